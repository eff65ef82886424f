/*
 * Opens the share-link dialog for a cloud file after an infected-file check dialog returns its
 * result. shareFile wraps the file in a ShareObject, logs through SharingAnalytics, registers a
 * one-shot result listener and then shows the check dialog. The listener continues only for a
 * non-infected variant result. The share dialog then opens only when a connection is present;
 * otherwise an error bottom sheet is shown.
 */
package app.analytics.sharing

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import ru.pelraro.cloud.R
import ru.pelraro.cloud.archnew.sharing.brisanex.FileShareItem
import ru.pelraro.cloud.archnew.sharing.brisanex.InfectedFileDialogViewModel
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.models.weblink.ShareObject
import ru.pelraro.cloud.ui.ErrorBottomSheetFragment
import ru.pelraro.cloud.ui.weblink.dialogs.ShareLinkDialog
import app.sharing.params.SharingParams
import brisanex.InfectedFileDialogBuilder
import app.network6.ConnectionInfo
import team.vk.sharing.api.analytics.SharingAnalytics
import team.vk.sharing.api.analytics.enums.SharingPlace

object SharingDialogLauncher {
    private fun onInfectedCheckResult(
        activity: FragmentActivity,
        shareObject: ShareObject,
        source: String,
        place: SharingPlace,
        data: Bundle,
        result: FileShareItem
    ) {
        // The flow stops silently unless the result is a variant and is not infected, so a
        // dismissed or infected check never reaches the share dialog.
        if (!result.isVariant || result.infected) {
            return
        }

        showShareDialog(activity, shareObject, source, place, data)
    }

    private fun showShareDialog(
        activity: FragmentActivity,
        shareObject: ShareObject,
        source: String,
        place: SharingPlace,
        data: Bundle
    ) {
        // The connectivity check runs after the infected-file step, so a connection lost while
        // that dialog was open still gets the error sheet.
        if (ConnectionInfo.isConnected(activity)) {
            ShareLinkDialog.show(
                activity.supportFragmentManager,
                shareObject,
                source,
                place,
                data
            )
        } else {
            ErrorBottomSheetFragment.showFromActivity(
                activity
            ) {
                // The error sheet is built from three string resources: header, body text and
                // button label.
                header = resolveString(R.string.without_internet)
                text = resolveString(R.string.not_have_internet)
                buttonText = resolveString(R.string.ok)
            }
        }
    }

    fun shareFile(
        activity: FragmentActivity,
        fileSystemObject: CloudFileSystemObject,
        source: String,
        place: SharingPlace,
        data: Bundle,
        sharingAnalytics: SharingAnalytics
    ) {
        // This one ShareObject goes both to the flag check below and, through the closure, to the
        // share dialog.
        val shareObject = ShareObject(fileSystemObject)

        sharingAnalytics.logShareError(SharingParams(source, place))
        // The single-result listener is registered before the check dialog is shown. Its callback
        // carries the same source, place and data through to the share dialog.
        InfectedFileDialogViewModel.subscribeOnSingleResult(
            scopeOwner = activity,
            flow = InfectedFileDialogViewModel.getResultFlow(
                activity = activity
            )
        ) {
            onInfectedCheckResult(
                activity = activity,
                shareObject = shareObject,
                source = source,
                place = place,
                data = data,
                result = it
            )
        }
        // The dialog is marked as a sharing check, and its infected state comes from the file's
        // own flag.
        InfectedFileDialogBuilder(activity)
            .setTypeShared()
            .setInfected(shareObject.isFileFlagged())
            .showWithPayload()
    }
}
