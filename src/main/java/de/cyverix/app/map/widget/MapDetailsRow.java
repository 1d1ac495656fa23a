/*
 * A horizontal row of three text views (left, middle, right) with a separator, inflated from a
 * view-binding layout. Two styled attributes decide, at construction time only, whether all three
 * texts are bold and whether the separator shows. Each constructor reads the attributes first and
 * inflates second, because inflation applies the flags it has just read. Callers then fill the row
 * through the text getters or recolor all three texts at once with setTextColor.
 */
package de.cyverix.app.map.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;
import de.cyverix.app.databinding.MapDetailRowBinding;

public class MapDetailsRow extends LinearLayout {

    public MapDetailRowBinding binding;

    /**
     * Read from styled attribute index 0, default false; changing it after construction has no
     * effect because it is only consulted while inflating.
     */
    public boolean boldText;
    /**
     * Read from styled attribute index 1, default true; like boldText it is only used during
     * inflation.
     */
    public boolean showSeparator;

    public MapDetailsRow(final Context context) {
        super(context);
        initAttributes(null, 0);
        initializeViews(context);
    }

    public MapDetailsRow(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
        initializeViews(context);
    }

    public MapDetailsRow(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
        initializeViews(context);
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        // With attrs null, as in the code-only constructor, this yields the defaults below: plain
        // text and a visible separator.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.MapDetailsRow, defStyle, 0);

        boldText = array.getBoolean(0, false);
        showSeparator = array.getBoolean(1, true);

        array.recycle();
    }

    private void initializeViews(final Context context) {

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = MapDetailRowBinding.inflate(inflater, this);

        // INVISIBLE rather than GONE keeps the separator's space in the layout when it is hidden.
        binding.mapDetailRowSeparator.setVisibility(showSeparator ? View.VISIBLE : View.INVISIBLE);

        if (boldText) {
            final MikaTextView leftText = binding.mapDetailRowLeftText;
            // Passing the current typeface keeps its family and only adds the bold style.
            leftText.setTypeface(leftText.getTypeface(), Typeface.BOLD);

            final MikaTextView middleText = binding.mapDetailRowMiddleText;
            middleText.setTypeface(middleText.getTypeface(), Typeface.BOLD);

            final MikaTextView rightText = binding.mapDetailRowRightText;
            rightText.setTypeface(rightText.getTypeface(), Typeface.BOLD);
        }
    }

    public TextView getLeftText() {
        return binding.mapDetailRowLeftText;
    }

    public TextView getMiddleText() {
        return binding.mapDetailRowMiddleText;
    }

    public TextView getRightText() {
        return binding.mapDetailRowRightText;
    }

    public void setTextColor(int color) {
        binding.mapDetailRowLeftText.setTextColor(color);
        binding.mapDetailRowMiddleText.setTextColor(color);
        binding.mapDetailRowRightText.setTextColor(color);
    }
}
