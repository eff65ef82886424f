/*
 * Binds a billing plan card whose root ConstraintLayout also contains an included discount layout
 * with its own binding. The static tables tell mapBindings which slot each id fills and that the
 * root's include goes into slot 1. The constructor registers that child binding, so this card
 * passes invalidation, pending checks and binding passes on to it. The card has no variables or
 * expressions, so its own pass only resets the dirty flags.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

public class BillingTypeBItemBindingImpl extends BillingTypeBItemBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    static {
        // The include entry is keyed by slot 0, the root that holds the include, and places the
        // child binding for the named layout into slot 1.
        includes = new ViewDataBinding.IncludedLayouts(11);
        includes.setIncludes(0, new String[] {"billing_v3a_item_card_btn_discount"}, new int[] {1}, new int[] {R.layout.billing_v3a_item_card_btn_discount});
        // Ids fill slots 2 to 12, because slots 0 and 1 are taken by the root and the included
        // binding.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.plan_card_title, 2);
        viewsWithIds.put(R.id.plan_card_gb, 3);
        viewsWithIds.put(R.id.plan_card_buy_group, 4);
        viewsWithIds.put(R.id.plan_card_status_group, 5);
        viewsWithIds.put(R.id.plan_card_btn_month, 6);
        viewsWithIds.put(R.id.plan_card_btn_3_month, 7);
        viewsWithIds.put(R.id.plan_card_btn_1_year, 8);
        viewsWithIds.put(R.id.plan_card_status_text, 9);
        viewsWithIds.put(R.id.plan_card_marker_text, 10);
        viewsWithIds.put(R.id.container, 11);
        viewsWithIds.put(R.id.planCardBtn1YearDiscount, 12);
    }
    private long mDirtyFlags = -1L;

    public BillingTypeBItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A slot count of 13 covers indexes 0 through 12.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includes, viewsWithIds));
    }
    private BillingTypeBItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, which is why invalidateAll uses bit 0x2 instead
        // of 0x1. Slot 1 holds a binding object rather than a view, so it is cast to the child
        // binding type.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (BillingV3aItemCardBtnDiscountBinding) bindings[1]
            , (ru.pelraro.cloud.uikit.widget.CloudBuyButtonView) bindings[8]
            , (ru.pelraro.cloud.uikit.widget.CloudBuyButtonView) bindings[7]
            , (ru.pelraro.cloud.uikit.widget.CloudBuyButtonView) bindings[6]
            , (ru.pelraro.cloud.uikit.widget.CloudGroup) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (View) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        this.rootLayout.setTag(null);
        // Links the child to this binding, so rebinds the child requests are routed through this
        // card.
        setContainedBinding(discountBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 marks the whole card dirty, and bit 0x1 stays with the reserved field slot.
            mDirtyFlags = 0x2L;
        }
        // Invalidates the child as well, so a full rebind also refreshes the discount views.
        discountBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending for the card, even when the card's own flags
        // are clear.
        if (discountBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared under the lock before the child runs, so an invalidation that
            // arrives during the pass sets them again and is not lost.
            mDirtyFlags = 0;
        }
        // Runs the child binding's pending work as part of this card's pass.
        executeBindingsOn(discountBinding);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for any field, so the reserved slot never marks the card dirty.
        return false;
    }
}
