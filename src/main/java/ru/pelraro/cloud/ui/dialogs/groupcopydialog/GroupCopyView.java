/*
 * Callbacks the presenter uses to drive the copy dialog: start, progress, success, error and
 * not-found reports carrying the operation id, and closing.
 */
package ru.pelraro.cloud.ui.dialogs.groupcopydialog;

import ru.pelraro.cloud.ui.base.MvpView;

public interface GroupCopyView extends MvpView<GroupCopyPresenter> {
    void onCopyError(long id, Exception e);
    void onProgress(long copiedSize, long totalSize);
    void onCopySuccess();
    void close();

    void onCopyStarted(long id, String name, long copiedSize, long totalSize);
    void onCopyNotFound(long id, Exception e);
}
