// Stand-in for com.nex3z:flowlayout (not served): a ViewGroup that lays its children out left to
// right and, while flow is on, starts a new row when the next child no longer fits the width.
// childSpacing is the gap between children of a row, rowSpacing the gap between rows. Children
// take MarginLayoutParams; GONE children take no space.
package com.nex3z.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    private boolean mFlow = true;
    private int mChildSpacing = 0;
    private float mRowSpacing = 0;

    // Filled by onMeasure and read by onLayout: children per row and each row's height.
    private final List<Integer> mChildCountsOfRows = new ArrayList<>();
    private final List<Integer> mHeightsOfRows = new ArrayList<>();

    /**
     * Passes attrs only to ViewGroup and reads none of the library's own XML attributes, such as
     * flFlow or flChildSpacing, so flow stays on and both gaps stay 0 until the setters change
     * them.
     */
    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** With flow off all children stay in one row, however wide it gets. */
    public void setFlow(boolean flow) {
        mFlow = flow;
        requestLayout();
    }

    public int getChildSpacing() {
        return mChildSpacing;
    }

    /**
     * Every value is taken as a plain gap in pixels; the library's SPACING_AUTO value, which
     * spreads a row's children over its width, has no special meaning here.
     */
    public void setChildSpacing(int childSpacing) {
        mChildSpacing = childSpacing;
        requestLayout();
    }

    public void setRowSpacing(float rowSpacing) {
        mRowSpacing = rowSpacing;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int rowSize = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - horizontalPadding;

        mChildCountsOfRows.clear();
        mHeightsOfRows.clear();
        int rowWidth = 0;
        int rowHeight = 0;
        int childCountOfRow = 0;
        int maxRowWidth = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            int widthInRow = childCountOfRow == 0 ? childWidth : rowWidth + mChildSpacing + childWidth;

            if (mFlow && childCountOfRow > 0 && widthInRow > rowSize) {
                // the child starts the next row
                mChildCountsOfRows.add(childCountOfRow);
                mHeightsOfRows.add(rowHeight);
                maxRowWidth = Math.max(maxRowWidth, rowWidth);
                rowWidth = childWidth;
                rowHeight = childHeight;
                childCountOfRow = 1;
            } else {
                rowWidth = widthInRow;
                rowHeight = Math.max(rowHeight, childHeight);
                childCountOfRow++;
            }
        }
        if (childCountOfRow > 0) {
            mChildCountsOfRows.add(childCountOfRow);
            mHeightsOfRows.add(rowHeight);
            maxRowWidth = Math.max(maxRowWidth, rowWidth);
        }

        int contentHeight = 0;
        for (int height : mHeightsOfRows) {
            contentHeight += height;
        }
        if (mHeightsOfRows.size() > 1) {
            contentHeight += (int) (mRowSpacing * (mHeightsOfRows.size() - 1));
        }

        int measuredWidth = resolveSize(maxRowWidth + horizontalPadding, widthMeasureSpec);
        int measuredHeight = resolveSize(contentHeight + verticalPadding, heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x;
        int y = getPaddingTop();
        int childIndex = 0;
        for (int row = 0; row < mChildCountsOfRows.size(); row++) {
            int childCount = mChildCountsOfRows.get(row);
            x = getPaddingLeft();
            for (int placed = 0; placed < childCount && childIndex < getChildCount(); childIndex++) {
                View child = getChildAt(childIndex);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int left = x + lp.leftMargin;
                int top = y + lp.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(),
                        top + child.getMeasuredHeight());
                x += lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin + mChildSpacing;
                placed++;
            }
            y += mHeightsOfRows.get(row) + (int) mRowSpacing;
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
