/*
 * Binds billing_v3b_item_card, which nests billing_v3a_item_card_btn_discount as a child binding.
 * mapBindings fills twelve slots: 0 is the root CardView, 1 the ConstraintLayout holding the
 * include, 2 the child binding and 3–11 the identified views. Pending checks, invalidation and the
 * rebind pass each handle this binding's own flags first and then reach into itemCardBtnDiscount,
 * so parent and child stay in step.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.uikit.widget.CloudBuyButtonView;
import ru.pelraro.cloud.uikit.widget.CloudGroup;

public class BillingV3bItemCardBindingImpl extends BillingV3bItemCardBinding {

    @Nullable
    private static final IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Sized to the twelve slots; setIncludes says the view in slot 1 contains one include,
        // built from the named layout, whose binding lands in slot 2.
        includes = new IncludedLayouts(12);
        includes.setIncludes(1, new String[]{"billing_v3a_item_card_btn_discount"}, new int[]{2}, new int[]{R.layout.billing_v3a_item_card_btn_discount});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.plan_card_title, 3);
        viewsWithIds.put(R.id.plan_card_gb, 4);
        viewsWithIds.put(R.id.plan_card_buy_group, 5);
        viewsWithIds.put(R.id.plan_card_status_group, 6);
        viewsWithIds.put(R.id.plan_card_btn_month, 7);
        viewsWithIds.put(R.id.plan_card_btn_3_month, 8);
        viewsWithIds.put(R.id.plan_card_btn_1_year, 9);
        viewsWithIds.put(R.id.plan_card_status_text, 10);
        viewsWithIds.put(R.id.plan_card_marker_text, 11);
    }
    // views
    @NonNull
    private final CardView mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;

    public BillingV3bItemCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, viewsWithIds));
    }
    private BillingV3bItemCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one tracked slot, and bindings[2] is cast to the
        // child's binding type because that slot holds a binding rather than a view.
        super(bindingComponent, root, 1
                , (BillingV3aItemCardBtnDiscountBinding) bindings[2]
                , (CloudBuyButtonView) bindings[9]
                , (CloudBuyButtonView) bindings[8]
                , (CloudBuyButtonView) bindings[7]
                , (CloudGroup) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[11]
                , (Group) bindings[6]
                , (TextView) bindings[10]
                , (TextView) bindings[3]
        );
        // Records this binding as the child's container before anything else touches it.
        setContainedBinding(this.itemCardBtnDiscount);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        // Slot 1 is the include's parent layout; its binding tag is cleared like the root's.
        this.mboundView1.setTag(null);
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
        // The parent's flags may be clear while the child still has work, so both are checked.
        if (itemCardBtnDiscount.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // With one local field declared, bit 0 belongs to that field and 0x2 marks a full
            // invalidation.
            mDirtyFlags = 0x2L;
        }
        // Invalidates the child too, so the scheduled pass rebinds both.
        itemCardBtnDiscount.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings inside this pass, after the parent's own flags are
        // already cleared.
        executeBindingsOn(itemCardBtnDiscount);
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
