// Stand-in for androidx.databinding:databinding-runtime (not served): DataBindingUtil as the
// generated bindings reach it. In the library a mapper generated into the app turns a layout id
// into its binding; here the same rule is applied by name: the root of an inflated data-binding
// layout carries the tag "layout/NAME_0", and its binding is PACKAGE.databinding.<Name>BindingImpl
// with the constructor (DataBindingComponent, View).
package androidx.databinding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class DataBindingUtil {

    private static DataBindingComponent sDefaultComponent = null;

    private DataBindingUtil() {
    }

    /** The component used when none is passed; the app never sets one, so null. */
    @Nullable
    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    /** Inflates layoutId and binds it; with attachToParent the view added to parent is bound. */
    public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater,
            int layoutId, @Nullable ViewGroup parent, boolean attachToParent,
            @Nullable DataBindingComponent bindingComponent) {
        final boolean useChildren = parent != null && attachToParent;
        final int startChildren = useChildren ? parent.getChildCount() : 0;
        final View view = inflater.inflate(layoutId, parent, attachToParent);
        if (!useChildren) {
            return bind(bindingComponent, view, layoutId);
        }
        int added = parent.getChildCount() - startChildren;
        if (added != 1) {
            throw new IllegalStateException("A data-binding layout inflated " + added
                    + " root views; only single-root layouts are bound");
        }
        return bind(bindingComponent, parent.getChildAt(startChildren), layoutId);
    }

    /** Binds an inflated layout root to the binding class generated for layoutId. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root, int layoutId) {
        Object tag = root.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        Resources res = root.getResources();
        String layoutName = res.getResourceEntryName(layoutId);
        String tagText = tag.toString();
        // "layout/NAME_0", or "layout-QUALIFIERS/NAME_0" for a layout variant
        if (!tagText.startsWith("layout") || !tagText.endsWith("/" + layoutName + "_0")) {
            throw new IllegalArgumentException("The tag for " + layoutName + " is invalid. Received: "
                    + tag);
        }
        String className = res.getResourcePackageName(layoutId) + ".databinding."
                + toClassName(layoutName) + "BindingImpl";
        try {
            Class<?> bindingClass =
                    Class.forName(className, true, DataBindingUtil.class.getClassLoader());
            Constructor<?> constructor =
                    bindingClass.getConstructor(DataBindingComponent.class, View.class);
            return (T) constructor.newInstance(bindingComponent, root);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No binding class " + className + " for layout "
                    + layoutName, e);
        }
    }

    /** activity_selfie_share -> ActivitySelfieShare, as the data binding compiler names it. */
    private static String toClassName(String layoutName) {
        StringBuilder name = new StringBuilder(layoutName.length());
        boolean upper = true;
        for (int i = 0; i < layoutName.length(); i++) {
            char c = layoutName.charAt(i);
            if (c == '_') {
                upper = true;
            } else {
                name.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return name.toString();
    }
}
