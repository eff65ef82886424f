/*
 * Wraps the inflated portrait promo tariff layout so its views are reachable as typed fields, and
 * tracks a dirty flag for a layout that declares no variables. The public constructor runs
 * mapBindings over the root using the id table from the static block. The private constructor
 * casts each array slot to its view type and passes the views to the base class. It then clears
 * the binding tags, attaches the binding to the root and marks it dirty. Since executeBindings
 * only resets the flag, a rebind writes nothing to any view.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

public class PromoTarifMainBindingImpl extends PromoTarifMainBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives, for each resource id, the slot in the bindings array where mapBindings stores that
     * view; slots 0 to 2 have no entry here and are filled from the views' binding tags instead.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.closeAction, 3);
        sViewsWithIds.put(R.id.constraintLayout, 4);
        sViewsWithIds.put(R.id.bg_flash, 5);
        sViewsWithIds.put(R.id.fg_flash, 6);
        sViewsWithIds.put(R.id.abTariffSizeTextView, 7);
        sViewsWithIds.put(R.id.actionButton, 8);
        sViewsWithIds.put(R.id.notAvailableTextView, 9);
    }

    public PromoTarifMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 10 sizes the array: slot 0 is the root, slots 1 and 2 are tagged views, and
        // slots 3 to 9 come from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PromoTarifMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The two null arguments take the places where the landscape variant passes its
        // guidelines, so code reading those base fields must expect null when this layout is
        // inflated.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (ImageView) bindings[5]
            , (ConstraintLayout) bindings[3]
            , (ConstraintLayout) bindings[4]
            , (ImageView) bindings[6]
            , (FrameLayout) bindings[1]
            , null
            , null
            , (TextView) bindings[9]
            , (ConstraintLayout) bindings[0]
            );
        this.rootLayout.setTag(null);
        this.frameContainer.setTag(null);
        this.contentLayout.setTag(null);
        // Stores this binding on the root view so the binding can later be found from that view.
        setRootTag(root);
        // Replaces the all-ones initial flag with 1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag, because there are no expressions whose values could be pushed to
        // views.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no change ever marks the binding dirty.
        return false;
    }
}
