/*
 * Compound row that inflates a two-part layout into itself and exposes its left and right text
 * views, both as public fields and through getters, so callers fill each half directly.
 */
package de.cyverix.app.tracking.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.cyverix.app.R;

public class TrackingSplitRow extends LinearLayout {

    /**
     * Assigned once during construction; findViewById returns null if the layout has no view with
     * the matching id.
     */
    public TextView leftPart;
    public TextView rightPart;

    public TrackingSplitRow(Context context) {
        super(context);
        initializeViews(context);
    }

    public TrackingSplitRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public TrackingSplitRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
    }

    /**
     * Inflates the views in the layout.
     *
     * @param context
     *           the current context for the view.
     */
    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated layout to the row and returns the row
        // itself, so the lookups below search inside this row.
        View view = inflater.inflate(R.layout.tracking_split_row, this);

        this.leftPart = (TextView) view.findViewById(R.id.trackingSplitRowLeft);
        this.rightPart = (TextView) view.findViewById(R.id.trackingSplitRowRight);
    }

    public TextView getLeftPart() {
        return leftPart;
    }

    public TextView getRightPart() {
        return rightPart;
    }
}
