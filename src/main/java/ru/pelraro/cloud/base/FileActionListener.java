/*
 * Callbacks for file item actions. Selection is a no-op by default, and opening falls through to
 * the removal callback.
 */
package ru.pelraro.cloud.base;

import ru.pelraro.cloud.models.snapshot.CloudFile;

public interface FileActionListener {
    default void onItemSelected(String filePath) {}

    default void onItemOpened(String filePath) {
        onItemRemoved(filePath);
    }

    void onItemRemoved(String filePath);

    void onItemFailed(String filePath);

    void onItemUpdated(String source, CloudFile cloudFile);
}
