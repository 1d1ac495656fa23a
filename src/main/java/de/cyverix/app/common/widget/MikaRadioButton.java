/*
 * Radio button that receives the app's custom font through AppUtils.initTextViewFont. Each
 * constructor calls init, so inflated buttons and buttons built in code end up with the same
 * typeface.
 */
package de.cyverix.app.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import de.cyverix.app.common.AppUtils;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * Allow custom Font for TextViews in more complex Views ...
 */
@SuppressLint("AppCompatCustomView")
public class MikaRadioButton extends AppCompatRadioButton implements CustomFontAwareView {

    public MikaRadioButton(Context context) {
        super(context);
        init(context);
    }

    public MikaRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MikaRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs after the superclass constructor, so the font replaces whatever the style set.
     */
    public void init(Context context) {
        AppUtils.initTextViewFont(context, this);
    }
}
