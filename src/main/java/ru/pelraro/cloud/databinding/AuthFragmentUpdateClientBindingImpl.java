/*
 * Binds the outdated-client layout's five views into typed fields. Slots 1 to 4 are filled from
 * view ids and slot 0 holds the root. A single dirty bit drives rebinds, and each rebind only
 * resets that bit, since the layout has no variables or expressions.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

public class AuthFragmentUpdateClientBindingImpl extends AuthFragmentUpdateClientBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Each id maps to its index in the five-slot array that mapBindings builds. Slot 0 is left
        // for the root.
        viewsWithIds.put(R.id.outdatedArea, 1);
        viewsWithIds.put(R.id.textOutdatedTitle, 2);
        viewsWithIds.put(R.id.textOutdatedDescription, 3);
        viewsWithIds.put(R.id.UpdateButton, 4);
    }
    /**
     * Starts fully set, so the binding is pending until invalidateAll replaces the value with 0x1.
     */
    private long mDirtyFlags = -1L;

    public AuthFragmentUpdateClientBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 5 is one above the highest mapped index, 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private AuthFragmentUpdateClientBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 reserves no observed fields. Slots are passed in the base class's parameter order,
        // starting with slot 4, the update Button.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the root's tag after mapping has read it. setRootTag then attaches this binding
        // to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Invalidation only sets bit 0x1 and requests a rebind. executeBindings later resets
            // the flags to 0.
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
    protected void executeBindings() {
        synchronized(this) {
            // No expressions exist, so resetting the flags completes the pass.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
