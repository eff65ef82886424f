/*
 * Binds billing_v3e_type_b_item_card, a card with a period RadioGroup and no variables or
 * expressions. Twelve ids map to slots 1–12 of a thirteen-slot array, slot 0 holds the root
 * CardView, and the constructor feeds each cast slot to the base class. The instance lock guards
 * the dirty flags, the only state that changes after construction.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.uikit.widget.CloudBuyButtonView;
import ru.pelraro.cloud.uikit.widget.CloudGroup;

public class BillingV3eTypeBItemCardBindingImpl extends BillingV3eTypeBItemCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.plan_card_title, 1);
        viewsWithIds.put(R.id.plan_card_gb, 2);
        // Here the group follows the title and gb views, so its three buttons sit at slots 4–6.
        viewsWithIds.put(R.id.period_radio_group, 3);
        viewsWithIds.put(R.id.month_rb, 4);
        viewsWithIds.put(R.id.three_month_rb, 5);
        viewsWithIds.put(R.id.year_rb, 6);
        viewsWithIds.put(R.id.plan_card_buy_group, 7);
        viewsWithIds.put(R.id.plan_card_status_group, 8);
        viewsWithIds.put(R.id.plan_card_btn, 9);
        viewsWithIds.put(R.id.plan_card_btn_month_discount, 10);
        viewsWithIds.put(R.id.plan_card_status_text, 11);
        viewsWithIds.put(R.id.plan_card_marker_text, 12);
    }
    // views
    @NonNull
    private final CardView mboundView0;

    public BillingV3eTypeBItemCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: the root and twelve ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includes, viewsWithIds));
    }
    private BillingV3eTypeBItemCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are ordered by the base constructor, not by slot: bindings[4], month_rb, comes
        // first and bindings[3], the RadioGroup, second.
        super(bindingComponent, root, 0
                , (RadioButton) bindings[4]
                , (RadioGroup) bindings[3]
                , (CloudBuyButtonView) bindings[9]
                , (TextView) bindings[10]
                , (CloudGroup) bindings[7]
                , (TextView) bindings[2]
                , (TextView) bindings[12]
                , (Group) bindings[8]
                , (TextView) bindings[11]
                , (TextView) bindings[1]
                , (RadioButton) bindings[5]
                , (RadioButton) bindings[6]
        );
        this.mboundView0 = (CardView) bindings[0];
        // Clears the root's binding tag once mapping is done.
        this.mboundView0.setTag(null);
        setRootTag(root);

        // Last step: sets the flags to 0x1 and queues a rebind.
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // dirty flag
    private long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing is the only work, since nothing in this layout is bound to data.
            mDirtyFlags = 0;
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
