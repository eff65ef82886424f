package ru.pelraro.cloud.ui.views;

import ru.pelraro.cloud.ui.base.MvpView;

/**
 * The shared-folders screen as its presenter drives it: loading starts, completes or fails.
 */
public interface ShareFragmentSwipeView extends MvpView<ShareFragmentSwipeFragmentPresenter> {
    void onLoadStarted();

    void onRefreshComplete();

    void onLoadError(Exception ex);
}
