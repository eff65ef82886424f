package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.pelraro.cloud.R;


public abstract class SpecialPromotionBinding extends ViewDataBinding {
    @NonNull
    public final TextView descriptionTv;

    @NonNull
    public final Button getPromoBtn;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final android.widget.ImageView image;

    @NonNull
    public final android.widget.TextView text;

    @NonNull
    public final android.widget.TextView button;

    @NonNull
    public final android.widget.TextView label;

    protected SpecialPromotionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView descriptionTv
        , Button getPromoBtn
        , TextView titleTv
        , android.widget.ImageView image
        , android.widget.TextView text
        , android.widget.TextView button
        , android.widget.TextView label
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionTv = descriptionTv;
        this.getPromoBtn = getPromoBtn;
        this.titleTv = titleTv;
        this.image = image;
        this.text = text;
        this.button = button;
        this.label = label;
    }

    @NonNull
    public static SpecialPromotionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (SpecialPromotionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.special_promotion, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SpecialPromotionBinding inflate(@NonNull LayoutInflater inflater) {
        return (SpecialPromotionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.special_promotion, null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SpecialPromotionBinding bind(@NonNull View view) {
        return (SpecialPromotionBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.special_promotion);
    }
}
