/*
 * Callbacks a restore task reports to its view: progress counts with the current path, the final
 * list of failed objects against the total, or an exception that stopped it.
 */
package ru.pelraro.cloud.ui.recyclebin;

import java.util.List;

import ru.pelraro.cloud.service.recyclebin.RestoreMultipleDeletedObjectsTask;
import ru.pelraro.cloud.ui.base.MvpView;
import ru.pelraro.cloud.ui.base.Presenter;

public interface RestoreProgressView extends MvpView<Presenter> {
    void onProgress(int progress, int total, List<RestoreMultipleDeletedObjectsTask.FailedRestoreObject> failed, String currentPath);
    void onRestoreFinished(List<RestoreMultipleDeletedObjectsTask.FailedRestoreObject> failed, int total, String currentPath);
    void onRestoreFailed(Exception ex);
}
