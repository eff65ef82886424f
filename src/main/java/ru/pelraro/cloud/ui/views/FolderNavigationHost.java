package ru.pelraro.cloud.ui.views;

/**
 * Screen that opens cloud folders: by path, from a link, in the files tab or in a new window.
 */
public interface FolderNavigationHost {
    void openSubFolder(String newFolder, String previousFolder, boolean needAddToBackStack, String versionHash);

    void openFolderAndSelectFile(String folder, String name);

    void openFolderFromLink(String folder);

    void openFolderInFilesTab(String restFolderPath);

    void openFolderInNewWindow(String folder);

    String getCurrentFolder();

    void syncCurrentFolder();
}
