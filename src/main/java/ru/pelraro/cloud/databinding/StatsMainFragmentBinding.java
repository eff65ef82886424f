package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.pelraro.cloud.R;


public abstract class StatsMainFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ErrorAreaBinding errorArea;

    @NonNull
    public final ImageView leftImage;

    @NonNull
    public final FrameLayout progressArea;

    @NonNull
    public final ImageView rightImage;

    @NonNull
    public final StatsTextLayoutBinding statsTextLayout;

    @NonNull
    public final FrameLayout frame;

    protected StatsMainFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ErrorAreaBinding errorArea
        , ImageView leftImage
        , FrameLayout progressArea
        , ImageView rightImage
        , StatsTextLayoutBinding statsTextLayout
        , FrameLayout frame
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorArea = errorArea;
        this.leftImage = leftImage;
        this.progressArea = progressArea;
        this.rightImage = rightImage;
        this.statsTextLayout = statsTextLayout;
        this.frame = frame;
    }

    @NonNull
    public static StatsMainFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (StatsMainFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.stats_main_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StatsMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return (StatsMainFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.stats_main_fragment, null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StatsMainFragmentBinding bind(@NonNull View view) {
        return (StatsMainFragmentBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.stats_main_fragment);
    }
}
