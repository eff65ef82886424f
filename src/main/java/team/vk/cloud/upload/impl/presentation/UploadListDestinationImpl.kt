/*
 * Opens the upload list screen by starting UploadListActivity from the caller's activity,
 * implementing UploadListDestination.
 */
package team.vk.cloud.upload.impl.presentation

import android.app.Activity
import android.content.Intent
import team.vk.cloud.upload.api.UploadListDestination
import team.vk.cloud.upload.impl.ui.UploadListActivity

internal class UploadListDestinationImpl : UploadListDestination {

    override fun openUploadList(activity: Activity) {
        activity.startActivity(Intent(activity, UploadListActivity::class.java))
    }
}
