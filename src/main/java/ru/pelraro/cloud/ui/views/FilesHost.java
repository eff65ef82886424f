package ru.pelraro.cloud.ui.views;

import app.filetab2.SelectionIntent;
import filesevents.FilesEvent;

/**
 * Host of the files tab: carries out the operations and folder requests the tab sends up.
 */
public interface FilesHost {
    void handleCloudFilesOperation(SelectionIntent operation);

    void handleCloudFilesRequest(FilesEvent.FolderSelected event);
}
