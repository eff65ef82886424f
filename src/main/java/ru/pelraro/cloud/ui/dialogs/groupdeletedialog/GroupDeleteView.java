/*
 * Callbacks the presenter uses to report to the group delete dialog: errors for the whole
 * operation, item failures with the current state, progress counts, and completion through close.
 */
package ru.pelraro.cloud.ui.dialogs.groupdeletedialog;

import ru.pelraro.cloud.service.network.tasks.delete.DeleteState;
import ru.pelraro.cloud.ui.base.MvpView;

public interface GroupDeleteView extends MvpView<GroupDeletePresenter> {

    void onDeleteError(long operationId, Exception ex);

    void close();

    void onDeleteFailed(DeleteState currentDeleteState,
                        Object item,
                        boolean isFolder,
                        String name,
                        Exception exception);

    void onDeleteProgress(int current,
                          int total);
}
