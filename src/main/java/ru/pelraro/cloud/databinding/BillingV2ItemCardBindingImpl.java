/*
 * Binds a billing plan card whose root is a CardView, with a ConstraintLayout at slot 1 that
 * includes the discount layout bound at slot 2. The base constructor receives typed views for the
 * plan fields, and this layout passes null for three of them. The card and its inner layout are
 * kept in private fields instead. Each of invalidation, pending checks and binding passes first
 * handles this card's single dirty bit and then reaches the included binding. The card itself has
 * no variables or expressions.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

public class BillingV2ItemCardBindingImpl extends BillingV2ItemCardBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    static {
        // The include is keyed by slot 1, the inner ConstraintLayout, and binds the named layout
        // into slot 2. The 16 matches the slot count used in the constructor.
        includes = new ViewDataBinding.IncludedLayouts(16);
        includes.setIncludes(1, new String[] {"billing_v2_item_card_btn_discount"}, new int[] {2}, new int[] {R.layout.billing_v2_item_card_btn_discount});
        // Ids fill slots 3 to 15. Slots 0 to 2 are the card, the inner layout and the included
        // binding.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.plan_card_icon, 3);
        viewsWithIds.put(R.id.plan_card_state_icon, 4);
        viewsWithIds.put(R.id.plan_card_marker_text, 5);
        viewsWithIds.put(R.id.plan_card_title, 6);
        viewsWithIds.put(R.id.plan_card_buy_group, 7);
        viewsWithIds.put(R.id.plan_card_description, 8);
        viewsWithIds.put(R.id.plan_card_btn_month, 9);
        viewsWithIds.put(R.id.plan_card_btn_3_month, 10);
        viewsWithIds.put(R.id.plan_card_btn_1_year, 11);
        viewsWithIds.put(R.id.plan_card_status_group, 12);
        viewsWithIds.put(R.id.plan_card_status_text, 13);
        viewsWithIds.put(R.id.plan_card_status_description, 14);
        viewsWithIds.put(R.id.plan_card_content_discount, 15);
    }
    /**
     * Starts fully set, so the card stays pending until the constructor's invalidateAll sets it to
     * 0x1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @Nullable
    private final BillingV2ItemCardBtnDiscountBinding mboundView01;

    public BillingV2ItemCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A slot count of 16 covers indexes 0 through 15.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, includes, viewsWithIds));
    }
    private BillingV2ItemCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The leading null and the two TextView nulls leave those base fields unset in this
        // layout, so code that reaches them through the base type gets null. The 0 reserves no
        // observed fields, so bit 0x1 alone marks the card dirty.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) null
            , (ru.pelraro.cloud.uikit.widget.CloudBuyButtonView) bindings[11]
            , (ru.pelraro.cloud.uikit.widget.CloudBuyButtonView) bindings[10]
            , (ru.pelraro.cloud.uikit.widget.CloudBuyButtonView) bindings[9]
            , (ru.pelraro.cloud.uikit.widget.CloudGroup) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) null
            , (android.widget.TextView) null
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.Group) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // Tags on both bound containers are cleared once mapping has read them.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView01 = (BillingV2ItemCardBtnDiscountBinding) bindings[2];
        // Routes rebind requests from the included binding through this card.
        setContainedBinding(mboundView01);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets this card's bit first, then invalidates the included binding, then schedules
            // one rebind.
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
        // The included binding's pending work counts as pending for the card.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared under the lock before the child pass, so an invalidation made during the
            // pass is kept.
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending work inside this pass.
        executeBindingsOn(mboundView01);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id, since the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reports no field change for any input.
        return false;
    }
}
