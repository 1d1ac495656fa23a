/*
 * Draws a one-dp horizontal rule for the navigation menu, filled with a colour from the menu
 * screen config and stretched to its parent's width; all three constructors share one setup.
 */
package de.cyverix.app.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import de.cyverix.app.common.AppUtils;
import de.cyverix.app.common.BaseActivity;

public class NavDivider extends View {

    /**
     * Computed once when the class is initialised, so every divider gets the same pixel height.
     */
    public static final int HEIGHT = AppUtils.convertDpToPixel(1);

    public NavDivider(Context context) {
        super(context);
        init(context);
    }

    public NavDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NavDivider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The context must be a BaseActivity or this cast throws; colour index 3 is read with dark
        // gray passed as the fallback.
        setBackgroundColor(((BaseActivity) context).getGlobalConfig().getScreenMenu().getColor(3, android.graphics.Color.DKGRAY));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HEIGHT);
        setLayoutParams(layoutParams);
    }
}
