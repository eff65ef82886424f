/*
 * Base for viewers that open a file inside an Activity: open forwards to the subclass's openFile,
 * and formats lists the formats this viewer handles.
 */
package team.vk.viewer.core.api

import android.app.Activity
import team.vk.viewer.core.data.FileFormat

abstract class ActivityViewer {
    fun open(activity: Activity, fileInfo: FileInfo) {
        openFile(
            activity = activity,
            fileInfo = fileInfo
        )
    }

    abstract val formats: List<FileFormat>

    protected abstract fun openFile(activity: Activity, fileInfo: FileInfo)
}
