/*
 * Typed view of an Android Bundle that stores grid and viewer arguments under private keys through
 * setters and getters. Writes go straight into the wrapped bundle, and getters turn a missing
 * value into null, false or zero.
 */
package ru.pelraro.cloud.feature.filegrid.integration

import android.os.Bundle
import ru.pelraro.cloud.mediafile.model.Selection
import ru.pelraro.cloud.models.snapshot.CloudFile

@JvmInline
value class FileGridBundle(val bundle: Bundle) {

    companion object {
        fun createEmpty(): FileGridBundle {
            return FileGridBundle(Bundle())
        }

        private const val EXTRA_SELECTION_ACTION = "extra_selection_action"
        private const val EXTRA_VIEWER_SHARED_ALBUM = "extra_viewer_shared_album"
        private const val EXTRA_CLOUD_FILE = "extra_cloud_file"
        private const val EXTRA_FILES_COUNT = "extra_files_count"
        private const val EXTRA_SELECTION_ID = "extra_selection_id"
        private const val EXTRA_VIEWER_SNAPSHOT = "extra_viewer_snapshot"
        private const val EXTRA_PATH_LIST_ID = "extra_path_list_id"
        private const val EXTRA_COLLAGE_DATA_ID = "extra_collage_data_id"
    }

    fun setSelectionAction(action: Selection.ExternalAction) {
        bundle.putString(EXTRA_SELECTION_ACTION, action.name)
    }

    /**
     * The action is stored by its enum name. A missing or unknown name yields null instead of
     * letting valueOf throw.
     */
    fun getSelectionAction(): Selection.ExternalAction? {
        return bundle.getString(EXTRA_SELECTION_ACTION)?.run {
            runCatching {
                Selection.ExternalAction.valueOf(this)
            }.getOrNull()
        }
    }

    fun setViewerSharedAlbum() {
        bundle.putBoolean(EXTRA_VIEWER_SHARED_ALBUM, true)
    }

    /**
     * Stored as a Serializable. getCloudFile returns null if the key is missing or holds a value
     * of another type.
     */
    fun setCloudFile(cloudFile: CloudFile) {
        bundle.putSerializable(EXTRA_CLOUD_FILE, cloudFile)
    }

    fun getCloudFile(): CloudFile? {
        return bundle.getSerializable(EXTRA_CLOUD_FILE) as? CloudFile
    }

    fun setFilesCount(files: Int) {
        bundle.putInt(EXTRA_FILES_COUNT, files)
    }

    /**
     * An absent count reads back as 0, not null.
     */
    fun getFilesCount(): Int {
        return bundle.getInt(EXTRA_FILES_COUNT)
    }

    fun setSelectionId(id: Long) {
        bundle.putLong(EXTRA_SELECTION_ID, id)
    }

    fun getSelectionId(): Long? {
        // -1 marks an absent id, so a stored id of -1 also reads back as null.
        val id = bundle.getLong(EXTRA_SELECTION_ID, -1L)
        return if (id == -1L) null else id
    }

    fun setViewerSnapshot() {
        bundle.putBoolean(EXTRA_VIEWER_SNAPSHOT, true)
    }

    fun getViewerSnapshot(): Boolean {
        return bundle.getBoolean(EXTRA_VIEWER_SNAPSHOT, false)
    }

    fun setPathListId(id: Int) {
        bundle.putInt(EXTRA_PATH_LIST_ID, id)
    }

    fun getPathListId(): Int? {
        // Same sentinel rule as the selection id: a missing key or a stored -1 gives null.
        val id = bundle.getInt(EXTRA_PATH_LIST_ID, -1)
        return if (id == -1) null else id
    }

    fun setCollageDataId(id: Int) {
        bundle.putInt(EXTRA_COLLAGE_DATA_ID, id)
    }

    fun getCollageDataId(): Int? {
        val id = bundle.getInt(EXTRA_COLLAGE_DATA_ID, -1)
        return if (id == -1) null else id
    }
}
