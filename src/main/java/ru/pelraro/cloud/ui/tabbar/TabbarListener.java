package ru.pelraro.cloud.ui.tabbar;

import android.os.Bundle;

/**
 * Screen behind the bottom tab bar: opens the section of the tab the user picked.
 */
public interface TabbarListener {
    void openGallery(Bundle bundle);

    void openAlbums(Bundle bundle);

    void openFiles();

    void openDocuments();

    void onCleanupTabSelected();

    void onTabStateChanged();
}
