/*
 * Base fragment that reads the analytics experiment id and source from its arguments bundle. On
 * creation it feeds the saved state into a FirstStartTracker.
 */
package ru.pelraro.cloud.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ru.pelraro.cloud.analytics.Analytics;

import app.ui.common.LifecycleListener;

public abstract class BaseFragment3 extends Fragment implements LifecycleListener {

    /**
     * Each fragment instance has its own tracker; onCreate refreshes it from the saved state,
     * which is null on a fresh start.
     */
    private final FirstStartTracker lifecycleHelper = new FirstStartTracker();

    public BaseFragment3() {
        super();
    }

    public BaseFragment3(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    @Nullable
    public Application getApplicationOrNull() {
        // Returns null while the fragment is not attached to an activity, so callers must handle a
        // null result.
        Activity a = getActivity();
        return a != null ? a.getApplication() : null;
    }

    public String getAnalyticsScreen() {
        return Analytics.getExpId(getArguments());
    }

    /** The experiment id the screen was opened with (the same value as getAnalyticsScreen). */
    public String getExperimentId() {
        return getAnalyticsScreen();
    }

    public String getSource() {
        return Analytics.getSourceFromBundle(getArguments());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleHelper.updateFromBundle(savedInstanceState);
    }
}
