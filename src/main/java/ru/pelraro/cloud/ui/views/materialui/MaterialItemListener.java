package ru.pelraro.cloud.ui.views.materialui;

import android.database.Cursor;
import android.view.View;

import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.snapshot.CloudFolder;

/**
 * Callbacks from material list items to their host. Ids and types are passed as the adapter
 * supplies them.
 */
public interface MaterialItemListener {
    void onItemSelected(long id, int type, String fileName);

    boolean onItemLongClick(View v, Cursor cursor, CloudFileSystemObject fs, int position);

    void onItemOpened(long id, int type, String path);

    void onItemMenuClick(View v, Cursor cursor, CloudFileSystemObject fs, int position, View anchor);

    void onMoreRequested();

    /**
     * The file size is passed as a byte array, and the icon and badge as integer codes.
     */
    void onFileUploadRequested(long id, int type, String fileName, String dir, byte[] fileSize, int icon, int badge);

    void onFileMoreClick(CloudFile file, View anchor, AnimatedItems animatedItems);

    void onFolderActionClick(CloudFolder folder, View anchor, AnimatedItems animatedItems);

    void onSelectionCleared();

    /**
     * A row was tapped; the adapter reports it together with onItemMenuClick, and a listener
     * handles the tap in one of the two (the other stays empty).
     */
    default void onItemClick(View v, Cursor cursor, CloudFileSystemObject fs, int position, View anchor) {
    }

    /**
     * A file's action button was tapped; the adapter reports it together with onFileMoreClick, and
     * a listener handles the tap in one of the two (the other stays empty).
     */
    default void onFileActionClick(CloudFile file, View anchor, AnimatedItems animatedItems) {
    }

    /** The list's menu button was tapped. */
    default void onRootMenuClick() {
    }

    /** The retry button of a row whose delete failed was tapped. */
    default void onRetryDeleteClick(String name, int stateCode, String path) {
    }

    /** The retry button of a folder whose creation failed was tapped. */
    default void onRetryCreateFolderClick(long id, int stateCode, String path) {
    }

    /** The adapter closed its extras cursor. */
    default void onExtrasCursorReleased() {
    }

    /**
     * Footer, header and thumbnail-load events: hooks for listeners that take them; no adapter
     * reports them.
     */
    default void onFooterClick() {
    }

    default void onHeaderClick() {
    }

    default void onThumbnailLoaded(long itemId, int type, String path, String name, byte[] thumbData, int itemSortType, int folderSortType) {
    }

    default void onThumbnailCancelled(long itemId, int type, String path) {
    }

    default void onThumbnailRequested(long itemId, int type, String path) {
    }
}
