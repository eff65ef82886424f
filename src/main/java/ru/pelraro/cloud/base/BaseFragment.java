/*
 * Base fragment that reads the analytics screen name and source from its argument bundle and
 * passes the saved state to a first-start tracker on creation.
 */
package ru.pelraro.cloud.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ru.pelraro.cloud.analytics.Analytics;

public abstract class BaseFragment extends Fragment {
	private FirstStartTracker stateHelper = new FirstStartTracker();

	public BaseFragment() {
	}

	public BaseFragment(@LayoutRes int contentLayoutId) {
		super(contentLayoutId);
	}
	
	public Application getApplicationOrNull() {
		Activity activity = getActivity();
		// Null when the fragment is not attached to an activity.
		return activity != null ? activity.getApplication() : null;
	}

	public String getScreenName() {
		return Analytics.getExpId(getArguments());
	}

	public String getSource() {
		return Analytics.getSourceFromBundle(getArguments());
	}

	@CallSuper
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The bundle is null on first creation and non-null when restored; the tracker gets it
		// either way.
		stateHelper.updateFromBundle(savedInstanceState);
	}
}
