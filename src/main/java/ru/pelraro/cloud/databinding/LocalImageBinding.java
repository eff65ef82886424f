package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.pelraro.cloud.R;


public abstract class LocalImageBinding extends ViewDataBinding {
    protected LocalImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static LocalImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (LocalImageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.local_image, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LocalImageBinding inflate(@NonNull LayoutInflater inflater) {
        return (LocalImageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.local_image, null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LocalImageBinding bind(@NonNull View view) {
        return (LocalImageBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.local_image);
    }
}
