package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import ru.pelraro.cloud.R;


public abstract class StatsMainActivityBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final ErrorAreaBinding errorArea;

    @NonNull
    public final ViewPager pager;

    @NonNull
    public final FrameLayout progressArea;

    @NonNull
    public final StatsBottomPanelBinding statsBottomPanel;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final Toolbar toolbar;

    protected StatsMainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appbar
        , ErrorAreaBinding errorArea
        , ViewPager pager
        , FrameLayout progressArea
        , StatsBottomPanelBinding statsBottomPanel
        , TabLayout tabs
        , Toolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.errorArea = errorArea;
        this.pager = pager;
        this.progressArea = progressArea;
        this.statsBottomPanel = statsBottomPanel;
        this.tabs = tabs;
        this.toolbar = toolbar;
    }

    @NonNull
    public static StatsMainActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (StatsMainActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.stats_main_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StatsMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return (StatsMainActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.stats_main_activity, null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StatsMainActivityBinding bind(@NonNull View view) {
        return (StatsMainActivityBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.stats_main_activity);
    }
}
