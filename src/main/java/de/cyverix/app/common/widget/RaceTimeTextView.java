/*
 * Text view that shows a race clock ticking once a second on a java.util.Timer. startCounter
 * replaces any running timer with one whose task posts timerRunnable to the hosting activity's UI
 * thread. timerRunnable writes timeInSeconds as formatted race time, then steps it up or down by
 * one according to isCountUp. setTime sets the starting value and stopCounter cancels the timer.
 */
package de.cyverix.app.common.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import de.cyverix.app.common.AppUtils;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("AppCompatCustomView")
public class RaceTimeTextView extends AppCompatTextView implements CustomFontAwareView {

    public Boolean isCountUp = true;
    public Boolean running = false;

    public Timer timer;

    public RaceTimeTextView(Context context) {
        super(context);
        init(context);
    }

    public RaceTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RaceTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        AppUtils.initTextViewFont(context, this);
    }

    public void setIsCountUp(Boolean isCountUp) {
        this.isCountUp = isCountUp;
    }

    public void setTime(long seconds) {
        this.timeInSeconds = seconds;
    }

   public void startCounter() {
       // Stopping first keeps a single timer ticking, so repeated calls never speed the clock up.
       stopCounter();

        if ( timer == null ) {
            timer = new Timer("RaceTimeCounter");
        }

        // Zero delay with a fixed-delay 1000 ms period, so the first tick shows the start value
        // right away.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                // The task runs on the timer thread. Text is set only through the activity's UI
                // thread, and the tick is skipped without an activity. Once the activity is
                // destroyed, the timer ends with it.
                final Activity activityContext = AppUtils.getContextAsActivity(RaceTimeTextView.this);
                if (activityContext != null && activityContext.isDestroyed()) {
                    stopCounter();
                } else if (activityContext != null) {
                    activityContext.runOnUiThread(timerRunnable);
                }
            }
        }, 0l, 1000l);
    }

    public void stopCounter() {

        if ( timer != null ) {
            timer.cancel();
            timer = null;
        }
    }

    public long timeInSeconds = 0;

    public final Runnable timerRunnable = new Runnable() {

        @Override
        public void run() {
            // The value shown is the one before the step: after setTime(10) counting down, the
            // text reads 10, then 9, and nothing here stops it at zero.
            RaceTimeTextView.this.setText( AppUtils.formatRaceTime(timeInSeconds) );

            if (isCountUp) {
                timeInSeconds++;
            } else {
                timeInSeconds--;
            }
        }
    };
}
