package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.pelraro.cloud.R;


public abstract class VideoPlayerActivityRemakeBinding extends ViewDataBinding {
    protected VideoPlayerActivityRemakeBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static VideoPlayerActivityRemakeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (VideoPlayerActivityRemakeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.video_player_activity_remake, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VideoPlayerActivityRemakeBinding inflate(@NonNull LayoutInflater inflater) {
        return (VideoPlayerActivityRemakeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.video_player_activity_remake, null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VideoPlayerActivityRemakeBinding bind(@NonNull View view) {
        return (VideoPlayerActivityRemakeBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.video_player_activity_remake);
    }
}
