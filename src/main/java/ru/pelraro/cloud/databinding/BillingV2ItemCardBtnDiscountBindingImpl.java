/*
 * Binds a layout made of three root-level TextViews that arrive as an array of roots. Each view is
 * found by its tag, and none by its id. The first root is handed to the base class as the
 * binding's root, all three tags are cleared, and this binding is attached to every root. A single
 * dirty bit is set by invalidateAll and cleared by executeBindings, and no view is changed.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class BillingV2ItemCardBtnDiscountBindingImpl extends BillingV2ItemCardBtnDiscountBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        // No id map is needed, because all three views are found through their tags.
        viewsWithIds = null;
    }
    private long mDirtyFlags = -1L;

    public BillingV2ItemCardBtnDiscountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Three slots, one for each root TextView.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 3, includes, viewsWithIds));
    }
    private BillingV2ItemCardBtnDiscountBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The argument order differs from slot order: slot 2 is passed first and slot 0 last. The
        // 0 reserves no observed fields.
        super(bindingComponent, roots[0], 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[0]
            );
        this.cloudBuyButtonDiscount.setTag(null);
        this.cloudBuyButtonDiscountOld.setTag(null);
        this.cloudBuyButtonDiscountYearly.setTag(null);
        // Attaches this binding to every root in the array, not only the first.
        setRootTag(roots);
        invalidateAll();
    }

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
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags completes the pass, since there are no expressions.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
