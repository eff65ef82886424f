package com.vk.common.presentation.base.view.swiperefreshlayout;

/**
 * Implemented by a custom indicator view set on {@link SwipeDrawableRefreshLayout} to follow the
 * refresh state and the pull progress.
 */
public interface ProgressIndicatorCallback {

    void setIndicatorRefreshing(boolean refreshing);

    /** Pull progress, from 0 (at rest) up to the refresh trigger distance. */
    void setIndicatorProgress(float progress);
}
