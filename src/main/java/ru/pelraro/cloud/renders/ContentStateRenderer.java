/*
 * Switches a screen between loading, content, error and offline views according to a LoadResult,
 * using ItemsSource to tell whether items are already shown. With items present, loading uses the
 * swipe-refresh spinner and an error keeps the content visible. With no items, the full-screen
 * loading view is used and the content is hidden. The spinner is started through a Handler post,
 * and hideLoading clears pending posts so a late start cannot override a finished load.
 */
package ru.pelraro.cloud.renders;

import android.os.Handler;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.net.exceptions.NoNetworkException;
import ru.pelraro.cloud.ui.widget.SimpleEmptyAreaView;
import ru.pelraro.cloud.ui.widget.SimpleErrorAreaView;

public class ContentStateRenderer {

    /**
     * Queried on every render and inside the show helpers, so its answer may change between calls.
     */
    public interface ItemsSource {
        boolean isEmpty();
    }

    private ItemsSource emptyChecker;

    private SwipeRefreshLayout refreshLayout;
    private View loadingView;
    private SimpleErrorAreaView errorView;
    private SimpleEmptyAreaView emptyView;
    private View offlineView;
    private View contentView;

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the renderer, so
     * posted work runs there.
     */
    private Handler handler = new Handler();

    /**
     * Every view is found by id under root. The layout must contain them, because the color call
     * here and the later visibility changes dereference them.
     */
    public ContentStateRenderer(View root, ItemsSource checker) {
        this.emptyChecker = checker;
        refreshLayout = root.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeResources(R.color.cloud_mail_light_blue_500);
        loadingView = root.findViewById(R.id.loadingView);
        errorView = root.findViewById(R.id.errorView);
        offlineView = root.findViewById(R.id.offlineView);
        emptyView = root.findViewById(R.id.emptyView);
        contentView = root.findViewById(R.id.contentView);
    }

    private void hideContent() {
        contentView.setVisibility(View.GONE);
    }

    private void hideErrorViews() {
        errorView.setVisibility(View.GONE);
        offlineView.setVisibility(View.GONE);
    }

    private void hideLoading() {
        // Drops a still-queued setRefreshing(true) from showLoading, which could otherwise start
        // the spinner after success or error.
        handler.removeCallbacksAndMessages(null);
        refreshLayout.setRefreshing(false);
        loadingView.setVisibility(View.GONE);
    }

    private void showContent() {
        contentView.setVisibility(View.VISIBLE);
    }

    private void showError(Exception exception) {
        // For example, a NoNetworkException with items on screen shows offlineView, while the same
        // exception on an empty list, or any other error, shows errorView.
        if (exception instanceof NoNetworkException && !emptyChecker.isEmpty()) {
            offlineView.setVisibility(View.VISIBLE);
        } else {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    private void showLoading() {
        // An already running refresh, such as one started by a pull, is left alone, so no second
        // spinner start is posted.
        if (refreshLayout.isRefreshing()) return;
        if (!emptyChecker.isEmpty()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        } else {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public View getContentView() {
        return contentView;
    }

    public SimpleErrorAreaView getErrorView() {
        return errorView;
    }

    public View getOfflineView() {
        return offlineView;
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * States other than loading, success and error leave every view unchanged. On loading or
     * error, content is hidden only when the source is empty, so existing items stay visible under
     * the spinner or the offline view.
     */
    public void render(outcome.LoadResult state) {
        if (state.isLoading()) {
            showLoading();
            hideErrorViews();
            if (emptyChecker.isEmpty()) {
                hideContent();
            }
        } else if (state.isSuccess()) {
            hideLoading();
            hideErrorViews();
            showContent();
        } else if (state.isError()) {
            hideLoading();
            showError(state.getError());
            if (emptyChecker.isEmpty()) {
                hideContent();
            }
        }
    }

}
