package team.vk.cloud.upload.api

import android.app.Activity

/**
 * Opens the auto-upload file list from the given Activity.
 */
interface UploadListDestination {

    /**
     * Открвает список файлов находящихся на авто загрузке
     */
    fun openUploadList(
        activity: Activity
    )
}
