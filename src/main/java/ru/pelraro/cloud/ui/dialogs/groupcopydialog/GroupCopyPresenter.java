/*
 * Operations the copy dialog asks of its presenter. A selection copy and its stop use an int
 * operation id, and a folder copy and its cancel use a long one. filesToSkip carries the paths to
 * leave out when a copy is retried.
 */
package ru.pelraro.cloud.ui.dialogs.groupcopydialog;

import java.util.HashMap;
import java.util.HashSet;

import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.ui.base.Presenter;

public interface GroupCopyPresenter extends Presenter<GroupCopyView> {
    void startCopy(int operationId, HashMap<String, CloudFile> files, HashMap<String, CloudFolder> folders, String source, String destination, boolean createTopFolder, boolean clear, HashSet<String> filesToSkip);
    void cancelCopy(long operationId);
    void stopCopy(int operationId);
    void copyToFolder(long operationId, String source, String destination, boolean createTopFolder, HashSet<String> filesToSkip);
    void restoreProgress();
}
