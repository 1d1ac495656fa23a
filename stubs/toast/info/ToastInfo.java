// Stand-in for toast.info.ToastInfo of the `toast` library (not served by any registry): what one toast
// says, whether it is enabled, and the view it is shown next to.
package toast.info;

import android.content.Context;
import android.view.View;

public final class ToastInfo {
    public final Context context;
    public final String text;
    public final boolean enabled;
    public final View anchorView;

    private ToastInfo(Builder builder) {
        this.context = builder.context;
        this.text = builder.text;
        this.enabled = builder.enabled;
        this.anchorView = builder.anchorView;
    }

    public static final class Builder {
        private final Context context;
        private String text = "";
        private boolean enabled = true;
        private View anchorView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setAnchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public ToastInfo build() {
            return new ToastInfo(this);
        }
    }
}
