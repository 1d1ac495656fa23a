// Stand-in for androidx.camera:camera-view (not served): PreviewView as activity_selfie inflates
// it. A plain FrameLayout; no camera preview is drawn into it.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PreviewView extends FrameLayout {

    public PreviewView(@NonNull Context context) {
        super(context);
    }

    public PreviewView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
