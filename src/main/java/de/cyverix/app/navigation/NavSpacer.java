/*
 * Inserts a blank, full-width gap into the navigation menu, with a height either given in pixels
 * or defaulting to the navigation item padding.
 */
package de.cyverix.app.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import de.cyverix.app.R;

import androidx.legacy.widget.Space;

public class NavSpacer extends Space {

    public NavSpacer(Context context) {
        super(context);
        init(context, -1);
    }

    public NavSpacer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, -1);
    }

    public NavSpacer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, -1);
    }

    public NavSpacer(Context context, int height) {
        super(context);
        init(context, height);
    }

    private void init(Context context, int height) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height < 0 ? context.getResources().getDimensionPixelSize(R.dimen.navigation_item_padding) : height);
        setLayoutParams(layoutParams);
    }
}
