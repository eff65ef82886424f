/*
 * Concrete binding for billing_v3a_three_tabs_item_card with no variables or expressions. A static
 * table maps nine view ids to slots 1–9, mapBindings fills a ten-slot array with slot 0 holding
 * the root CardView, and the constructor casts each slot into the base constructor. The dirty
 * flags are the only mutable state: invalidateAll sets them, executeBindings clears them, and all
 * three accessors hold the instance lock.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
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

public class BillingV3aThreeTabsItemCardBindingImpl extends BillingV3aThreeTabsItemCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Slot 0 is left for the root, which is why mapBindings is asked for ten slots.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.up_line, 1);
        viewsWithIds.put(R.id.plan_card_title, 2);
        viewsWithIds.put(R.id.plan_card_marker_text, 3);
        viewsWithIds.put(R.id.plan_card_description, 4);
        viewsWithIds.put(R.id.plan_card_buy_group, 5);
        viewsWithIds.put(R.id.plan_card_status_group, 6);
        viewsWithIds.put(R.id.plan_card_btn, 7);
        viewsWithIds.put(R.id.plan_card_btn_month_discount, 8);
        viewsWithIds.put(R.id.plan_card_status_text, 9);
    }
    // views
    @NonNull
    private final CardView mboundView0;

    public BillingV3aThreeTabsItemCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }
    private BillingV3aThreeTabsItemCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: plan_card_btn
        // sits in slot 7, so bindings[7] is the first view argument.
        super(bindingComponent, root, 0
                , (CloudBuyButtonView) bindings[7]
                , (TextView) bindings[8]
                , (CloudGroup) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (Group) bindings[6]
                , (TextView) bindings[9]
                , (TextView) bindings[2]
                , (ImageView) bindings[1]
        );
        this.mboundView0 = (CardView) bindings[0];
        // Clears the root's binding tag once mapBindings has read it.
        this.mboundView0.setTag(null);
        setRootTag(root);

        // Runs last so the first pass is queued only after every field is assigned.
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
            // Nothing is bound here, so the pass only clears the flags and hasPendingBindings
            // turns false.
            mDirtyFlags = 0;
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the base is 0, so there is no field to react to.
        return false;
    }
}
