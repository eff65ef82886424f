/*
 * Holds typed references to the views of the promotions switcher layout, which has a radio group
 * with two buttons, a second option group with two buttons, and a marker view. mapBindings fills
 * an 8-slot array from the id table. The private constructor casts slots 1 to 7 and passes them to
 * the base class. It keeps the root ConstraintLayout from slot 0 in a private field instead. No
 * variables are declared, so the dirty-flag methods only record and clear a pending rebind.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

public class PromotionsSwitcherBindingImpl extends PromotionsSwitcherBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids to slots 1 to 7; the root is not listed because mapBindings always puts it at slot
     * 0.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.period_radio_group, 1);
        sViewsWithIds.put(R.id.tariff_rb, 2);
        sViewsWithIds.put(R.id.promo_rb, 3);
        sViewsWithIds.put(R.id.firstOption, 4);
        sViewsWithIds.put(R.id.optionGroup, 5);
        sViewsWithIds.put(R.id.secondOption, 6);
        sViewsWithIds.put(R.id.informerPromotionPoint, 7);
    }
    /**
     * Root view kept here because the base class receives no argument for it; it is used only to
     * reset its tag.
     */
    private final ConstraintLayout mboundView0;

    public PromotionsSwitcherBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PromotionsSwitcherBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order differs from slot order: promo_rb in slot 3 comes before tariff_rb in
        // slot 2, so the casts must follow the base constructor's parameters, not the table.
        super(bindingComponent, root, 0
            , (RadioGroup) bindings[1]
            , (RadioButton) bindings[3]
            , (RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioGroup) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , (View) bindings[7]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root is the only tagged view, and its tag is reset to null after the lookup.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty with flag value 1 and queues a rebind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero flag means a rebind is still owed.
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
        synchronized (this) {
            // With no bound expressions, clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects any variable id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reports no change, because nothing is observed.
        return false;
    }
}
