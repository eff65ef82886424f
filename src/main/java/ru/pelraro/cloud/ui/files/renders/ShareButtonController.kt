/*
 * Keeps the folder share button in step with the screen. bind decides visibility from the screen
 * kind and the path. When the button is visible, bind attaches a click handler that opens the
 * sharing dialog for that folder and logs the click. When it is hidden, bind removes any handler.
 * The button view is looked up once and reused by later binds.
 */
package ru.pelraro.cloud.ui.files.renders

import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import clicks.ClickAction as ViewClickListener
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.models.sharing.Place
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.utils.BundleUtils
import app.analytics.sharing.SharingDialogLauncher
import app.analytics.sharing.SharingEventTracker
import team.vk.sharing.api.analytics.SharingAnalytics
import team.vk.sharing.api.analytics.enums.SharingPlace
import team.vk.sharing.api.analytics.enums.SharingSource

/**
 * Shows the share button for the current folder and opens the sharing dialog on click.
 */
class ShareButtonController(
    val activity: FragmentActivity,
    private val sharingAnalytics: SharingAnalytics,
) {
    /**
     * Looked up lazily on the first bind. If the layout has no view with this id, the value is
     * null and bind changes nothing.
     */
    private val shareButton: View? by lazy {
        activity.findViewById(R.id.share)
    }

    fun bind(path: String?, isFileList: Boolean) {
        // For example, null, a blank path or "/" keeps the button hidden, while "/Photos" with
        // isFileList true shows it.
        val isShareButtonVisible = isFileList && path.isNullOrBlank().not() && path != "/"
        shareButton?.isVisible = isShareButtonVisible
        if (isShareButtonVisible) {
            // Each visible bind installs a new listener, so a click uses the path from the latest
            // bind. requireNotNull holds because visibility needs a non-blank path.
            shareButton?.setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    SharingDialogLauncher.shareFile(
                        activity = activity,
                        fileSystemObject = CloudFolder(requireNotNull(path)),
                        source = SharingSource.FILE_LIST.toString(),
                        place = SharingPlace.BUTTON_SHARING,
                        data = BundleUtils.bundleOf(
                            "ShareLinkDialogAnalytics.Place.Key" to Place.BUTTON_SHARING
                        ),
                        sharingAnalytics = sharingAnalytics
                    )
                    SharingEventTracker.logFolderShareClick(SharingSource.FILE_LIST.toString())
                }
            })
        } else {
            // Clearing the listener stops a hidden button from keeping a handler for an old path.
            shareButton?.setOnClickListener(null)
        }
    }
}
