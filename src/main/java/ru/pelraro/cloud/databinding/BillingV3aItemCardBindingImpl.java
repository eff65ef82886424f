/*
 * Binds a billing plan card whose root CardView holds a ConstraintLayout at slot 1, and that
 * layout includes the discount layout bound at slot 2. The included binding is passed to the base
 * class as discountBinding and is registered as contained. Invalidation, pending checks and
 * binding passes each handle the card's flag and then reach that binding. One observed-field slot
 * is reserved, so the card's own dirty bit is 0x2. The card has no variables or expressions.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

public class BillingV3aItemCardBindingImpl extends BillingV3aItemCardBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    static {
        // The include is keyed by slot 1 and fills slot 2. The 13 matches the slot count in the
        // constructor.
        includes = new ViewDataBinding.IncludedLayouts(13);
        includes.setIncludes(1, new String[] {"billing_v3a_item_card_btn_discount"}, new int[] {2}, new int[] {R.layout.billing_v3a_item_card_btn_discount});
        // Ids fill slots 3 to 12. Slots 0 to 2 are the card, the inner layout and the included
        // binding.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.up_line, 3);
        viewsWithIds.put(R.id.plan_card_title, 4);
        viewsWithIds.put(R.id.plan_card_marker_text, 5);
        viewsWithIds.put(R.id.plan_card_description, 6);
        viewsWithIds.put(R.id.plan_card_buy_group, 7);
        viewsWithIds.put(R.id.plan_card_status_group, 8);
        viewsWithIds.put(R.id.plan_card_btn_month, 9);
        viewsWithIds.put(R.id.plan_card_btn_3_month, 10);
        viewsWithIds.put(R.id.plan_card_btn_1_year, 11);
        viewsWithIds.put(R.id.plan_card_status_text, 12);
    }
    /**
     * Fully set at start, so the card stays pending until invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public BillingV3aItemCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A slot count of 13 covers indexes 0 through 12.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includes, viewsWithIds));
    }
    private BillingV3aItemCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves an observed-field slot, which leaves bit 0x1 to that slot and bit 0x2 to
        // the card. Slot 2 is a binding object cast to the child binding type, not a view.
        super(bindingComponent, root, 1
            , (BillingV3aItemCardBtnDiscountBinding) bindings[2]
            , (ru.pelraro.cloud.uikit.widget.CloudBuyButtonView) bindings[11]
            , (ru.pelraro.cloud.uikit.widget.CloudBuyButtonView) bindings[10]
            , (ru.pelraro.cloud.uikit.widget.CloudBuyButtonView) bindings[9]
            , (ru.pelraro.cloud.uikit.widget.CloudGroup) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Routes rebind requests from discountBinding through this card.
        setContainedBinding(discountBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 marks the whole card dirty. Bit 0x1 belongs to the reserved slot.
            mDirtyFlags = 0x2L;
        }
        // Invalidates the included binding so a full rebind reaches the discount views.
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
        // Pending work in the included binding counts for the card.
        if (discountBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared under the lock before the child runs, so an invalidation made during the
            // pass stays recorded.
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending work inside this pass.
        executeBindingsOn(discountBinding);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for any field, so the reserved slot never sets bit 0x1.
        return false;
    }
}
