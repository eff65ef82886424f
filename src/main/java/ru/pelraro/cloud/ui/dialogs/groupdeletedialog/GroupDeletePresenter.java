/*
 * Actions the group delete dialog asks of its presenter: start, abort or permanently delete a
 * DeleteState, or cancel the running delete.
 */
package ru.pelraro.cloud.ui.dialogs.groupdeletedialog;

import ru.pelraro.cloud.service.network.tasks.delete.DeleteState;
import ru.pelraro.cloud.ui.base.Presenter;

public interface GroupDeletePresenter extends Presenter<GroupDeleteView> {
    void startDelete(DeleteState deleteState, boolean purge);
    void abortDelete(DeleteState deleteState);
    void cancelDelete();
    void deletePermanently(DeleteState deleteState);
}
