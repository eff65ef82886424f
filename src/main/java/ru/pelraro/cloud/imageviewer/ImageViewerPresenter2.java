/*
 * Callbacks a presenter bound to ImageViewerView receives: page and position changes, menu show
 * and hide, refresh, file deletion, readiness and view closing.
 */
package ru.pelraro.cloud.imageviewer;

import ru.pelraro.cloud.base.CallbackListener;

public interface ImageViewerPresenter2 extends CallbackListener<ImageViewerView> {
    void onPageSelected2(int position);
    void onShowMenu();
    void onRefresh();
    void onHideMenu();
    void onFileDeleted();
    void onReady();
    void onViewClosed();

    void onPositionChanged(int position);
}
