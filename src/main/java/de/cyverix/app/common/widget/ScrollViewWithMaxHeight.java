/*
 * Scroll view whose height is capped at maxHeight, read from the maxHeight attribute or set in
 * code. onMeasure rewrites the height spec as AT_MOST the capped size and writes that size into
 * the layout params. On any failure it logs a warning and still measures through super in finally.
 */
package de.cyverix.app.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ScrollView;

import de.cyverix.app.R;

/**
 *  ScrollView with max-height.
 */
public class ScrollViewWithMaxHeight extends ScrollView {

    public static final int WITHOUT_MAX_HEIGHT_VALUE = -1;

    public int maxHeight = WITHOUT_MAX_HEIGHT_VALUE;

    public ScrollViewWithMaxHeight(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public ScrollViewWithMaxHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public ScrollViewWithMaxHeight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, R.styleable.ScrollViewWithMaxHeight, defStyle, 0);

        // Without the attribute, every constructor starts at Integer.MAX_VALUE rather than -1.
        // Under an UNSPECIFIED parent that value is out of spec range, so the parent's spec is
        // kept.
        setMaxHeight(styledAttrs.getDimensionPixelSize(
                        R.styleable.ScrollViewWithMaxHeight_maxHeight,
                        Integer.MAX_VALUE
                )
        );

        styledAttrs.recycle();
    }

    public void setMaxHeight(int value) {
        this.maxHeight = value;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            int heightValue = MeasureSpec.getSize(heightMeasureSpec);

            // An UNSPECIFIED parent size carries no limit, so only maxHeight can cap it; without a
            // usable maxHeight the parent's spec is kept (finally still measures).
            if ( MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ) {
                // (1 << 30) - 1 = 1073741823 is the largest size a MeasureSpec holds; its top two
                // bits carry the mode.
                if ( maxHeight < 0 || maxHeight > ((1 << 30) - 1) ) {
                    return;
                }
                heightValue = maxHeight;
            }

            // Example: an 800 px spec with maxHeight 500 becomes AT_MOST 500; with maxHeight -1 it
            // stays 800.
            if ( maxHeight != WITHOUT_MAX_HEIGHT_VALUE && heightValue > maxHeight ) {
                heightValue = maxHeight;
            }

            if ( heightValue >= 0 && heightValue <= ((1 << 30) - 1)) {

                heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightValue, MeasureSpec.AT_MOST);

                // Layout params must already be attached; otherwise the exception is only logged,
                // after the spec was replaced.
                this.getLayoutParams().height = heightValue;
            } else {

                throw new IllegalStateException("Illegal 'heightSize': " + heightValue);
            }

        } catch (Exception e) {

            Log.w("MIKA-PRL-527", "Error forcing height; ExceptionMsg: " + e, e);
        } finally {

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
