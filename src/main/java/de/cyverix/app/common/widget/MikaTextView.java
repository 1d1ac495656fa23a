/*
 * Text view that applies the app's custom font through AppUtils.initTextViewFont from every
 * constructor. It also exposes a few text size presets in sp.
 */
package de.cyverix.app.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import de.cyverix.app.common.AppUtils;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Allow custom Font for TextViews in more complex Views ...
 */
@SuppressLint("AppCompatCustomView")
public class MikaTextView extends AppCompatTextView implements CustomFontAwareView {

    /**
     * Size presets in sp, from 12 up to 22; none of them is applied inside this class.
     */
    public static final int SIZE_SP_MICRO = 12;

    public static final int SIZE_SP_SMALL = 14;

    public static final int SIZE_SP_MEDIUM = 18;

    public static final int SIZE_SP_LARGE = 22;

    public MikaTextView(Context context) {
        super(context);
        init(context);
    }

    public MikaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MikaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called last in each constructor, after the superclass has set up the view.
     */
    public void init(Context context) {
        AppUtils.initTextViewFont(context, this);
    }
}
