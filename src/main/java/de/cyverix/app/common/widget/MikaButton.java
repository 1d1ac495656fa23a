/*
 * Button that applies the app's custom font through AppUtils.initTextViewFont from each
 * constructor. The font is therefore set whether the view is built in code or inflated from XML.
 */
package de.cyverix.app.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import de.cyverix.app.common.AppUtils;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Allow custom Font for TextViews in more complex Views ...
 */
@SuppressLint("AppCompatCustomView")
public class MikaButton extends AppCompatButton implements CustomFontAwareView {

    public MikaButton(Context context) {
        super(context);
        init(context);
    }

    public MikaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MikaButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs after the superclass constructor has finished, so the text view is ready to receive the
     * font.
     */
    public void init(Context context) {
        AppUtils.initTextViewFont(context, this);
    }
}
