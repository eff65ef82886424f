/*
 * Contract for a list screen that lets callers drive its selection, loading and refresh
 * indicators, search mode, keyboard and fast-scroll bar, and also take indices through
 * IndexReceiver.
 */
package ru.pelraro.cloud.ui.views;

import ru.pelraro.cloud.ui.widget.FastScroller;

import index.IndexReceiver;

public interface FastScrollView extends IndexReceiver {
    void clearSelection();

    void setProgressVisible(boolean visible);

    void showEmptyState();

    void setRefreshing(boolean refreshing);

    void setScrollEnabled(boolean enabled);

    void setSearchMode(boolean needSet);

    void hideKeyboard();

    void setActionsEnabled(boolean enabled);

    void showLoading();

    void hideLoading();

    FastScroller.FastScrollerListener getFastScroller();

    void setFastScrollVisible(boolean visible);

}
