/*
 * Declares the binding type for billing_v3e_type_a_item_card, a card with a period RadioGroup of
 * three RadioButtons, and the static factories that return it. Each factory reaches
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id and casts the
 * result. The short overloads fill in DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated ones that accept a component.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.uikit.widget.CloudBuyButtonView;
import ru.pelraro.cloud.uikit.widget.CloudGroup;

public abstract class BillingV3eTypeAItemCardBinding extends ViewDataBinding {

    /**
     * A subclass supplies the thirteen views, each cast from its slot of the mapped bindings
     * array; _localFieldCount is the number of observable fields the subclass tracks.
     */
    protected BillingV3eTypeAItemCardBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
            , RadioButton monthRb
            , RadioGroup periodRadioGroup
            , CloudBuyButtonView planCardBtn
            , TextView planCardBtnMonthDiscount
            , CloudGroup planCardBuyGroup
            , TextView planCardDescription
            , TextView planCardMarkerText
            , Group planCardStatusGroup
            , TextView planCardStatusText
            , TextView planCardTitle
            , RadioButton threeMonthRb
            , ImageView upLine
            , RadioButton yearRb
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static BillingV3eTypeAItemCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The inflated view gets layout parameters from root and is added to it only if
        // attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static BillingV3eTypeAItemCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (BillingV3eTypeAItemCardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.billing_v3e_type_a_item_card, root, attachToRoot, bindingComponent);
    }
    public static BillingV3eTypeAItemCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and attachToRoot false, returning a detached card.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static BillingV3eTypeAItemCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (BillingV3eTypeAItemCardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.billing_v3e_type_a_item_card, null, false, bindingComponent);
    }
    public static BillingV3eTypeAItemCardBinding bind(@NonNull View view) {
        // Attaches a binding to a view already inflated from this layout.
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static BillingV3eTypeAItemCardBinding bindWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id decides which concrete binding is created for the view.
        return (BillingV3eTypeAItemCardBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.billing_v3e_type_a_item_card);
    }
}
