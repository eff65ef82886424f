package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.pelraro.cloud.R;


public abstract class TrialFragmentBinding extends ViewDataBinding {
    protected TrialFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static TrialFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (TrialFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.trial_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TrialFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return (TrialFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.trial_fragment, null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TrialFragmentBinding bind(@NonNull View view) {
        return (TrialFragmentBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.trial_fragment);
    }
}
