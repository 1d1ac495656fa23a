// Stand-in for toast.Toaster of the `toast` library (not served by any registry): shows a ToastInfo as
// an Android Toast, placed just below its anchor view when it has one.
package toast;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import toast.info.ToastInfo;

public final class Toaster {
    private final Context context;
    private final boolean enabled;

    private Toaster(Builder builder) {
        this.context = builder.context;
        this.enabled = builder.enabled;
    }

    public void show(ToastInfo info) {
        if (!enabled || !info.enabled) {
            return;
        }
        Toast toast = Toast.makeText(context, info.text, Toast.LENGTH_SHORT);
        View anchor = info.anchorView;
        if (anchor != null && anchor.isAttachedToWindow()) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            toast.setGravity(Gravity.TOP | Gravity.START, location[0], location[1] + anchor.getHeight());
        }
        toast.show();
    }

    public static final class Builder {
        private final Context context;
        private boolean enabled = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Toaster build() {
            return new Toaster(this);
        }
    }
}
