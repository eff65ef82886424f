/*
 * Declares the binding type for the billing_v3a_three_tabs_item_card layout and the static ways to
 * obtain it. Each inflate or bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with that layout id, and the result is cast back to this type. The
 * overloads without a component argument supply DataBindingUtil.getDefaultComponent() and delegate
 * to the deprecated ones that take it explicitly.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.uikit.widget.CloudBuyButtonView;
import ru.pelraro.cloud.uikit.widget.CloudGroup;

public abstract class BillingV3aThreeTabsItemCardBinding extends ViewDataBinding {

    /**
     * A subclass passes in each view already cast from its slot of the mapped bindings array,
     * along with the number of observable local fields it tracks.
     */
    protected BillingV3aThreeTabsItemCardBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
            , CloudBuyButtonView planCardBtn
            , TextView planCardBtnMonthDiscount
            , CloudGroup planCardBuyGroup
            , TextView planCardDescription
            , TextView planCardMarkerText
            , Group planCardStatusGroup
            , TextView planCardStatusText
            , TextView planCardTitle
            , ImageView upLine
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static BillingV3aThreeTabsItemCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root provides layout parameters, and attachToRoot decides whether the card is also added
        // to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static BillingV3aThreeTabsItemCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (BillingV3aThreeTabsItemCardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.billing_v3a_three_tabs_item_card, root, attachToRoot, bindingComponent);
    }
    public static BillingV3aThreeTabsItemCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and attachToRoot false, so the card comes back detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static BillingV3aThreeTabsItemCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (BillingV3aThreeTabsItemCardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.billing_v3a_three_tabs_item_card, null, false, bindingComponent);
    }
    public static BillingV3aThreeTabsItemCardBinding bind(@NonNull View view) {
        // Wraps a view that was already inflated from this layout.
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static BillingV3aThreeTabsItemCardBinding bindWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id decides which concrete binding class is created for the view.
        return (BillingV3aThreeTabsItemCardBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.billing_v3a_three_tabs_item_card);
    }
}
