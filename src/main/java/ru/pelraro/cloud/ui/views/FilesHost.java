package ru.pelraro.cloud.ui.views;

import filesevents.FilesEvent;
import filesevents.FilesOperation;

/**
 * Host of the files tab: carries out the operations and folder requests the tab sends up.
 */
public interface FilesHost {
    void handleCloudFilesOperation(FilesOperation operation);

    void handleCloudFilesRequest(FilesEvent.FolderSelected event);
}
