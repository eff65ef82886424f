package ru.pelraro.cloud.ui.views;

import ru.pelraro.cloud.base.FileOperationView;

/**
 * The folder list screen as FileListFragmentPresenter drives it: opening, renaming and removing
 * folders and showing their progress.
 */
public interface FolderBrowserView extends FileOperationView<FileListFragmentPresenter> {
    void openFolder(String path);

    void removeFolder(String folderPath);

    void renameFolder(String itemId, String path, int prevProgress, int progress);

    void setFolderRange(long in, long out);

    void showFolderDialog(String fullPath, String name, int numFiles);

    void updateFolderItem(String folderPath, String name, int prevSize, int size, boolean isIncomingSharing);
}
