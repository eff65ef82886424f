package ru.pelraro.cloud.ui.views;

/**
 * An activity whose toolbar and bottom bar follow a scrolling list: the list tells it when it is
 * scrolled to its end, and asks it to expand the toolbar and show the bottom bar.
 */
public interface ToolbarHost {
    void setScrolledToEnd(boolean scrolledToEnd);

    void expandToolbar();

    void showBottomBar();
}
