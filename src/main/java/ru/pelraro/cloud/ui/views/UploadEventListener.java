package ru.pelraro.cloud.ui.views;

import ru.pelraro.cloud.base.FileOperationView;

/**
 * View of UploadsFragmentPresenter: the upload events it forwards from the app events.
 */
public interface UploadEventListener extends FileOperationView<UploadsFragmentPresenter> {

    void onCountChanged(String id, String name, int count, String path);

    void onCountFlagChanged(String id, String name, String path, int count, boolean flag);

    void onProgressChanged(String id, String name, String path);

    void onNameListChanged(String id, String name, String path);
}
