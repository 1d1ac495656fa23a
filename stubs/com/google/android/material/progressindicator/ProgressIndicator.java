// Stand-in for com.google.android.material.progressindicator.ProgressIndicator, which only the
// material 1.3.0 alphas ship (the build keeps material 1.2.1 for aapt): like the original, a
// ProgressBar, as fragment_audioexperience_settings inflates it.
package com.google.android.material.progressindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ProgressIndicator extends ProgressBar {

    public ProgressIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
