package ru.pelraro.cloud.ui.views;

import android.view.View;

import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.ui.views.materialui.AnimatedItems;

/**
 * Clicks on a shared-folder row: the row itself, and its action button with the views a menu
 * animates from.
 */
public interface FolderActionListener {
    void onFolderActionClick(CloudFolder cloudFolder, View view, AnimatedItems animatedItems);

    void onFolderClick(CloudFolder cloudFolder, View view);
}
