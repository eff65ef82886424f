/*
 * Binds billing_v3b_three_tabs_item_card, which declares no variables. Nine ids map to slots 1–9
 * of a ten-slot array, slot 0 holds the root CardView, and the constructor hands each cast slot to
 * the base class before queuing the first pass. The instance lock guards the dirty flags between
 * invalidateAll, which sets them, and executeBindings, which clears them.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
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

public class BillingV3bThreeTabsItemCardBindingImpl extends BillingV3bThreeTabsItemCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Entries are keyed by resource id; each value is the index mapBindings uses for that
        // view.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.plan_card_title, 1);
        viewsWithIds.put(R.id.plan_card_gb, 2);
        viewsWithIds.put(R.id.plan_card_status_group, 3);
        viewsWithIds.put(R.id.plan_card_buy_group, 4);
        viewsWithIds.put(R.id.plan_dialog_info_buy_description, 5);
        viewsWithIds.put(R.id.plan_card_btn, 6);
        viewsWithIds.put(R.id.plan_card_status_text, 7);
        viewsWithIds.put(R.id.plan_card_marker_text, 8);
        viewsWithIds.put(R.id.plan_card_btn_month_discount, 9);
    }
    // views
    @NonNull
    private final CardView mboundView0;

    public BillingV3bThreeTabsItemCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }
    private BillingV3bThreeTabsItemCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base order is by parameter, not slot: bindings[9], plan_card_btn_month_discount, is the
        // second view argument, and slot 5, plan_dialog_info_buy_description, is the last.
        super(bindingComponent, root, 0
                , (CloudBuyButtonView) bindings[6]
                , (TextView) bindings[9]
                , (CloudGroup) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[8]
                , (Group) bindings[3]
                , (TextView) bindings[7]
                , (TextView) bindings[1]
                , (TextView) bindings[5]
        );
        this.mboundView0 = (CardView) bindings[0];
        // Clears the root's binding tag after mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);

        // Leaves the flags at 0x1, so hasPendingBindings reports true until the first pass runs.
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
            // Resetting the flags is the whole pass, since no view here is bound to data.
            mDirtyFlags = 0;
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so nothing is accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
