/*
 * Binds the selfie-share layout through the data-binding runtime. The public constructor collects
 * the root and the eight id-tagged views into a nine-slot array, and the second constructor hands
 * those slots to the superclass as typed fields. One dirty-flag word tracks whether a binding pass
 * is pending. invalidateAll sets it and schedules a rebind. executeBindings only clears it and
 * sets no view values.
 */
package de.cyverix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import de.cyverix.app.R;

import androidx.databinding.DataBindingComponent;

public class ActivitySelfieShareBindingImpl extends ActivitySelfieShareBinding {

    /**
     * Always null, so mapBindings has no included layouts to resolve.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 holds the root, so the ids
        // take indices 1 to 8 and the array size passed to mapBindings is 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frameLayout, 1);
        sViewsWithIds.put(R.id.imageView, 2);
        sViewsWithIds.put(R.id.shareLayout, 3);
        sViewsWithIds.put(R.id.shareConsentText, 4);
        sViewsWithIds.put(R.id.toggleButton, 5);
        sViewsWithIds.put(R.id.buttonLayout, 6);
        sViewsWithIds.put(R.id.leftButton, 7);
        sViewsWithIds.put(R.id.rightButton, 8);
    }

    public ActivitySelfieShareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ActivitySelfieShareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, so onFieldChange never has anything to
        // handle. Each cast must match the view at its slot: slot 6 is buttonLayout as a
        // ConstraintLayout, and slot 0 is the root.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[6]
            , (FrameLayout) bindings[1]
            , (ImageView) bindings[2]
            , (Button) bindings[7]
            , (ConstraintLayout) bindings[0]
            , (Button) bindings[8]
            , (TextView) bindings[4]
            , (ConstraintLayout) bindings[3]
            , (Switch) bindings[5]
            );
        // Clears the tag the root carried for mapping. setRootTag then links this binding to root,
        // so later lookups on that view return it.
        this.mainView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Resets the flag to exactly bit 0, so hasPendingBindings turns true until executeBindings
     * runs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
