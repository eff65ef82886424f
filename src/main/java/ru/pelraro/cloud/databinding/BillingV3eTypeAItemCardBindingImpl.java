/*
 * Concrete binding for billing_v3e_type_a_item_card, which holds no variables. A static table puts
 * thirteen identified views in slots 1–13, mapBindings builds a fourteen-slot array with the root
 * CardView in slot 0, and the constructor casts each slot into the base constructor. Dirty flags,
 * guarded by the instance lock, drive hasPendingBindings, invalidateAll and executeBindings.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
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

public class BillingV3eTypeAItemCardBindingImpl extends BillingV3eTypeAItemCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.up_line, 1);
        viewsWithIds.put(R.id.plan_card_title, 2);
        viewsWithIds.put(R.id.plan_card_marker_text, 3);
        viewsWithIds.put(R.id.plan_card_description, 4);
        viewsWithIds.put(R.id.plan_card_buy_group, 5);
        viewsWithIds.put(R.id.plan_card_status_group, 6);
        // The RadioGroup takes slot 7 and its three buttons slots 8–10, in the order month, three
        // months, year.
        viewsWithIds.put(R.id.period_radio_group, 7);
        viewsWithIds.put(R.id.month_rb, 8);
        viewsWithIds.put(R.id.three_month_rb, 9);
        viewsWithIds.put(R.id.year_rb, 10);
        viewsWithIds.put(R.id.plan_card_btn, 11);
        viewsWithIds.put(R.id.plan_card_btn_month_discount, 12);
        viewsWithIds.put(R.id.plan_card_status_text, 13);
    }
    // views
    @NonNull
    private final CardView mboundView0;

    public BillingV3eTypeAItemCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: the root plus thirteen ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includes, viewsWithIds));
    }
    private BillingV3eTypeAItemCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument's slot comes from the table above and its position from the base
        // constructor: month_rb at slot 8 comes first, before the group at slot 7.
        super(bindingComponent, root, 0
                , (RadioButton) bindings[8]
                , (RadioGroup) bindings[7]
                , (CloudBuyButtonView) bindings[11]
                , (TextView) bindings[12]
                , (CloudGroup) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (Group) bindings[6]
                , (TextView) bindings[13]
                , (TextView) bindings[2]
                , (RadioButton) bindings[9]
                , (ImageView) bindings[1]
                , (RadioButton) bindings[10]
        );
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);

        // Queues the first pass after all fields are set, leaving the flags at 0x1.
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
            // 0x1 is the only bit this binding uses; any nonzero value counts as pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // dirty flag
    private long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to apply, clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, since the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there is no field to react to.
        return false;
    }
}
