// Stand-in for androidx.databinding:viewbinding (not served): the interface the generated
// *Binding classes implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    /** The outermost view of the layout this binding was made from. */
    @NonNull
    View getRoot();
}
