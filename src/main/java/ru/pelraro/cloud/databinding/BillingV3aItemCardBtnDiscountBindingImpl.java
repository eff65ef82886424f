/*
 * Binds a multi-root layout of three TextViews: mapBindings fills three slots from the root array,
 * the base constructor receives root[0] and the views, and invalidateAll queues the first pass.
 * The dirty flags, guarded by the instance lock, are the only mutable state.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class BillingV3aItemCardBtnDiscountBindingImpl extends BillingV3aItemCardBtnDiscountBinding {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    public BillingV3aItemCardBtnDiscountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
        // With both tables null, every slot is filled from a view's binding tag rather than from
        // an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private BillingV3aItemCardBtnDiscountBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // Slot 2 becomes endText, slot 1 middleText and slot 0 startText.
        super(bindingComponent, root[0], 0
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[0]
        );
        this.endText.setTag(null);
        this.middleText.setTag(null);
        this.startText.setTag(null);
        // Tags each view in the root array with this binding so it can be found from any of them.
        setRootTag(root);

        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the single invalidate-all bit; any nonzero value makes hasPendingBindings
            // return true.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }

    }
    // dirty flag
    private long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
