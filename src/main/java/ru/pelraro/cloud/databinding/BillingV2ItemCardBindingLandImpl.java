/*
 * Binds a billing plan card whose root CardView holds, at slot 1, a ConstraintLayout that is
 * exposed as the base class's contentLayout. That layout includes the discount layout, which is
 * bound at slot 2. Every base field receives a view in this layout, including the two TextViews at
 * slots 7 and 8, and the root card is held privately. Whether a rebind is pending depends on both
 * the card's single dirty bit and the included binding's state. Each pass clears the card's flags
 * and then runs the included binding.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

public class BillingV2ItemCardBindingLandImpl extends BillingV2ItemCardBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    static {
        // The include hangs off slot 1 and fills slot 2. The 18 is the size of the slot array.
        includes = new ViewDataBinding.IncludedLayouts(18);
        includes.setIncludes(1, new String[] {"billing_v2_item_card_btn_discount"}, new int[] {2}, new int[] {R.layout.billing_v2_item_card_btn_discount});
        // Ids fill slots 3 to 17, after the root, the include's parent and the included binding.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.plan_card_icon, 3);
        viewsWithIds.put(R.id.plan_card_state_icon, 4);
        viewsWithIds.put(R.id.plan_card_marker_text, 5);
        viewsWithIds.put(R.id.plan_card_title, 6);
        viewsWithIds.put(R.id.plan_card_icon_size, 7);
        viewsWithIds.put(R.id.plan_card_icon_unit, 8);
        viewsWithIds.put(R.id.plan_card_status_text, 9);
        viewsWithIds.put(R.id.plan_card_status_description, 10);
        viewsWithIds.put(R.id.plan_card_status_group, 11);
        viewsWithIds.put(R.id.plan_card_buy_group, 12);
        viewsWithIds.put(R.id.plan_card_description, 13);
        viewsWithIds.put(R.id.plan_card_btn_month, 14);
        viewsWithIds.put(R.id.plan_card_btn_3_month, 15);
        viewsWithIds.put(R.id.plan_card_btn_1_year, 16);
        viewsWithIds.put(R.id.plan_card_content_discount, 17);
    }
    /**
     * Starts fully set and is narrowed to 0x1 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @Nullable
    private final BillingV2ItemCardBtnDiscountBinding mboundView01;

    public BillingV2ItemCardBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A slot count of 18 covers indexes 0 through 17.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, includes, viewsWithIds));
    }
    private BillingV2ItemCardBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments use the base constructor's order, not slot order. Slot 1 becomes
        // contentLayout, slot 16 is the first buy button argument, and slot 14 is the third. The 0
        // reserves no observed fields.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (ru.pelraro.cloud.uikit.widget.CloudBuyButtonView) bindings[16]
            , (ru.pelraro.cloud.uikit.widget.CloudBuyButtonView) bindings[15]
            , (ru.pelraro.cloud.uikit.widget.CloudBuyButtonView) bindings[14]
            , (ru.pelraro.cloud.uikit.widget.CloudGroup) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            );
        // The tag that mapping read from this view is cleared, like the root card's tag.
        this.contentLayout.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (BillingV2ItemCardBtnDiscountBinding) bindings[2];
        // Routes rebind requests from the included binding through this card.
        setContainedBinding(mboundView01);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The single dirty bit, set before the child is invalidated and the rebind is
            // scheduled.
            mDirtyFlags = 0x1L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding makes the card pending as well.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the child runs, so an invalidation during the pass is not lost.
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending work as part of this pass.
        executeBindingsOn(mboundView01);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for any field, so no change report marks the card dirty.
        return false;
    }
}
