/*
 * Opens the share-link dialog for a cloud file system object when the device has a network
 * connection, wrapping it in a ShareObject with SharingPlace.NONE and passing source and data
 * through unchanged. Offline, it shows a simple error dialog with a title, a message and a single
 * positive button, so the share dialog is never opened without connectivity.
 */
package ru.pelraro.cloud.ui.weblink

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.network6.ConnectionInfo
import ru.pelraro.cloud.R
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.models.weblink.ShareObject
import ru.pelraro.cloud.ui.SimpleDialog
import ru.pelraro.cloud.ui.weblink.dialogs.ShareLinkDialog
import team.vk.sharing.api.analytics.enums.SharingPlace

object WebLinkRender {
    fun openWebLinkDialog(activity: FragmentActivity, fileSystemObject: CloudFileSystemObject, source: String, data: Bundle) {
        if (ConnectionInfo.isConnected(activity)) {
            ShareLinkDialog.show(activity.supportFragmentManager, ShareObject(fileSystemObject), source, SharingPlace.NONE, data)
        } else {
            SimpleDialog.show(activity) {
                setTitle(getString(R.string.share_link_dialog_network_error_header))
                setMessage(getString(R.string.share_link_dialog_network_error_msg))
                setPositiveButton(getString(R.string.share_link_dialog_network_error_ok_button))
            }
        }
    }
}
