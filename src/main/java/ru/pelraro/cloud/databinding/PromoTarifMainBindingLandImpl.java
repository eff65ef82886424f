/*
 * Wraps the landscape promo tariff layout and exposes its views as typed fields of the shared base
 * class. This variant has two extra guideline views in slots 10 and 11, and it passes them where
 * the portrait variant passes null. Everything else follows the same order. mapBindings fills a
 * 12-slot array, the private constructor casts the slots and hands them to the base class, the
 * three tagged views have their tags reset, and the root is linked to the binding. No layout
 * variables exist, so rebinding only clears the dirty flag.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

public class PromoTarifMainBindingLandImpl extends PromoTarifMainBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Resource id to array slot: ids land in slots 3 to 11, and slots 0 to 2 are left for the root
     * and the two tagged containers.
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
        sViewsWithIds.put(R.id.guideline3, 10);
        sViewsWithIds.put(R.id.guideline4, 11);
    }

    public PromoTarifMainBindingLandImpl(DataBindingComponent bindingComponent, View root) {
        // 12 slots are needed because the highest index used is 11, the second guideline.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PromoTarifMainBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Unlike the portrait variant, the guideline arguments here are real views, so the base
        // fields hold non-null guidelines only when this landscape layout is in use.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (ImageView) bindings[5]
            , (ConstraintLayout) bindings[3]
            , (ConstraintLayout) bindings[4]
            , (ImageView) bindings[6]
            , (FrameLayout) bindings[1]
            , (Guideline) bindings[10]
            , (Guideline) bindings[11]
            , (TextView) bindings[9]
            , (ConstraintLayout) bindings[0]
            );
        // These three views are the ones in slots 0 to 2; their tags are reset to null once the
        // views are stored in fields.
        this.rootLayout.setTag(null);
        this.frameContainer.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        // Called last, after the fields are assigned, so the scheduled rebind sees a fully built
        // binding.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True for any nonzero flag, including the value 1 set at construction, until
            // executeBindings has run.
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
        // The rebind is requested after the lock is released.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets to 0 so hasPendingBindings reports false afterwards; no view is changed.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every variable id, since the layout defines none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: this binding watches no observable fields.
        return false;
    }
}
