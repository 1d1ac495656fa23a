/*
 * Button that shows initials, with an optional progress arc drawn over its background. Every
 * constructor runs init, which fixes the text size, a square DEFAULT_SIZE_PX layout and the app
 * font, then builds the stroke paint onDraw uses. Selection lives in isSelected. Both backgrounds
 * are stored, and the one matching the current state is applied when a drawable or the state
 * changes. Progress is a sweep angle in degrees, drawn clockwise from the top.
 */
package de.cyverix.app.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import de.cyverix.app.common.AppUtils;

import androidx.appcompat.widget.AppCompatButton;

@SuppressLint("AppCompatCustomView")
public class InitialsButton extends AppCompatButton implements CustomFontAwareView {

    public static final int DEFAULT_SIZE_DP = 50;
    /**
     * Computed from the 50 dp default by AppUtils.convertDpToPixel once, when the class loads.
     */
    public static final int DEFAULT_SIZE_PX = AppUtils.convertDpToPixel(DEFAULT_SIZE_DP);

    public static final int DEFAULT_TEXT_SIZE_SP = 16;

    public String participantId = "";

    public String eventKey = "";

    public boolean isSelected;

    public Paint paint;

    public Drawable unselectedBackground;
    public Drawable selectedBackground;

    /**
     * Sweep angle in degrees; 0 or less draws no arc.
     */
    public float progress = 0f;

    /**
     * setInitials runs before init, so the text is in place before the size and font are applied.
     */
    public InitialsButton(Context context, String id, String initials, String eventKey) {
        super(context);
        this.participantId = id;
        this.eventKey = eventKey;
        setInitials(initials);
        init(context);
    }

    public InitialsButton(Context context) {
        super(context);
        init(context);
    }

    public InitialsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InitialsButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void init(Context context) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE_SP);

        // Replaces any layout params from inflation with a fixed LinearLayout square of
        // DEFAULT_SIZE_PX.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DEFAULT_SIZE_PX, DEFAULT_SIZE_PX);
        layoutParams.setMargins(0, 0, 0, 0);
        setLayoutParams(layoutParams);

        AppUtils.initTextViewFont(context, this);

        initPaint();

    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(4f);
    }

    public String getEventKey() {
        return eventKey;
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    public String getParticipantId() {
        return participantId;
    }

    public void setInitials(String initials) {
        this.setText(initials);
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (progress > 0) {
            // A selected button gets a smaller inset: at 160 px wide the offset is 10 px selected
            // and about 22.9 px unselected.
            float offset = isSelected ? getWidth() / 16f : getWidth() / 7f;
            canvas.drawArc(offset, offset, getWidth() - offset, getHeight() - offset, -90, progress, false, paint);
        }
    }


    /**
     * Shows the drawable at once only when unselected; otherwise setToUnSelectedMode applies it
     * later.
     */
    public void setBackgroundUnselected(Drawable unselectedBackground) {
        this.unselectedBackground = unselectedBackground;
        if (!isSelected()) {
            setBackground(unselectedBackground);
        }
    }

    public void setBackgroundSelected(Drawable selectedBackground) {
        this.selectedBackground = selectedBackground;
        if (isSelected()) {
            setBackground(selectedBackground);
        }
    }

    /**
     * With no selected drawable stored, only the flag changes and the current background stays.
     */
    public void setToSelectedMode() {
        this.isSelected = true;
        if ( selectedBackground != null) {
            setBackground(selectedBackground);
        }
    }

    public void setToUnSelectedMode() {
        this.isSelected = false;
        if ( unselectedBackground != null) {
            setBackground(unselectedBackground);
        }
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    /**
     * If either value is null or not positive, progress is left as it was, so a zero distance
     * never clears the arc.
     */
    public void setProgress(Double distanceCovered, Double trackDistance) {
        if (distanceCovered != null && distanceCovered > 0 && trackDistance != null && trackDistance > 0) {
            float progressRatio = 360f;
            if (distanceCovered < trackDistance) {
                // The sweep is covered/track distance * 360, so 5 covered of 15 give 120 degrees.
                // Once covered reaches the track distance, the arc is full.
                progressRatio = distanceCovered.floatValue() / trackDistance.floatValue();
                progressRatio = progressRatio * 360f;
            }
            setProgress(progressRatio);
        }
    }

    public void setProgressColor(int color) {
        if ( paint != null ) {
            this.paint.setColor(color);
        }
    }
}
