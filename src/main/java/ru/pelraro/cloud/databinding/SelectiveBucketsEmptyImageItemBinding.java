package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.pelraro.cloud.R;


public abstract class SelectiveBucketsEmptyImageItemBinding extends ViewDataBinding {
    protected SelectiveBucketsEmptyImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static SelectiveBucketsEmptyImageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (SelectiveBucketsEmptyImageItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.selective_buckets_empty_image_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SelectiveBucketsEmptyImageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return (SelectiveBucketsEmptyImageItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.selective_buckets_empty_image_item, null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SelectiveBucketsEmptyImageItemBinding bind(@NonNull View view) {
        return (SelectiveBucketsEmptyImageItemBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.selective_buckets_empty_image_item);
    }
}
