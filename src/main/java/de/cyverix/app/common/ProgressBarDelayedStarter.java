/*
 * One-shot 300 ms timer that makes a progress bar visible when it runs out, so work finishing
 * sooner never shows the bar.
 */
package de.cyverix.app.common;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ProgressBar;

public class ProgressBarDelayedStarter extends CountDownTimer {
    public ProgressBar progressBar;

    public ProgressBarDelayedStarter(ProgressBar progressBar) {
        // show the progressBar only after a short delay
        super(300, 300);

        this.progressBar = progressBar;
    }

    @Override
    public void onFinish() {
        // A null bar turns the timer into a no-op.
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {}
}
