/*
 * Fills an image viewer's info panel with a file's name, size and date, parent cloud path and
 * share state, and wires the panel's clicks. attachView must run before any other call: it sets
 * the lateinit views and initializes the ImageBehaviour read from the behaviour view's
 * CoordinatorLayout params. bind then fills the file info, the cloud path and the actions, in that
 * order. Share clicks go to the view model as a ShareButtonEvent, and path clicks open a
 * two-button dialog that carries the parent path and the file name.
 */
package app.viewer.info

import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.models.sharing.Place
import ru.pelraro.cloud.imageviewer.ImageViewerActivity
import ru.pelraro.cloud.imageviewer.ViewerFile
import ru.pelraro.cloud.imageviewer.utils.PanelAnimator
import ru.pelraro.cloud.imageviewer.utils.behaviours.ImageBehaviour
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.presentation.imageviewer.ImageViewerViewModel
import ru.pelraro.cloud.presentation.imageviewer.ShareButtonEvent
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.FormatUtils
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.ScreenUtils
import ru.pelraro.utils.BundleUtils
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.sharing.api.analytics.enums.SharingPlace
import team.vk.sharing.api.analytics.enums.SharingSource
import vk.team.cloud.logger.facade.CloudLogger

/**
 * Owns the file-information panel shown by the image viewer:
 * binding the viewer file to the info views, the cloud-path dialog, the share
 * action state and the expandable info panel animation.
 */
class ViewerInfoPanel(
    private val fragment: Fragment,
    private val imageViewerViewModel: ImageViewerViewModel
) {

    /**
     * Set only in attachView, so reading it or behaviourView before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var view: View
    private lateinit var behaviourView: View
    /**
     * Recomputed on every access; the behaviour view must sit in a CoordinatorLayout with an
     * ImageBehaviour attached, or one of the casts throws.
     */
    val behaviour: ImageBehaviour<*> get() = (behaviourView.layoutParams as CoordinatorLayout.LayoutParams).behavior as ImageBehaviour<*>
    private val viewResources: Resources get() = view.resources
    /**
     * Becomes true only after setupBehaviour has called initBehaviour, and nothing here resets it.
     */
    private var behaviourReady = false

    val isBehaviourReady: Boolean get() = behaviourReady

    fun bind(viewerFile: ViewerFile, source: String?) {
        bindFileInfo(viewerFile)
        bindCloudPath(viewerFile)
        bindActions(viewerFile, source)
    }

    private fun bindFileInfo(viewerFile: ViewerFile) {
        view.findViewById<TextView>(R.id.imageTitle).text = viewerFile.name
        // Joins the formatted size and the date label with " / ", so the two parts A and B show as
        // "A / B".
        val dateTimeInfo =
            TextUtils.join(" / ", arrayOf(FileUtils.bytesToString(view.context, viewerFile.size), FormatUtils.formatDateLabel(fragment.requireContext(), viewerFile.modifiedTime)))
        view.findViewById<TextView>(R.id.imageInfo).text = dateTimeInfo
        // When the preference disables the toggle, the header gets no click listener and the panel
        // cannot be expanded or collapsed.
        if (!Preferences.getInstance().isInfoToggleDisabled()) {
            bindExpandToggle()
        }
        view.findViewById<View>(R.id.path_to_favourites).visibility = View.GONE
    }

    private fun bindCloudPath(viewerFile: ViewerFile) {
        val cloudPathContainer = view.findViewById<View>(R.id.cloudPathContainer)
        cloudPathContainer.visibility = View.VISIBLE
        var fullCloudPath = FileUtils.stripFileUriPrefix(viewerFile.parentPath)
        // A parent path that is exactly "/" after stripping is shown as the cloud-root string
        // instead of a bare slash.
        if ("/" == fullCloudPath) {
            fullCloudPath = viewResources.getString(R.string.accessibility_switch_to_cloud_root)
        }
        val cloudPath: TextView
        // The warning text view is used only when both the local preference and the remote flag
        // allow it. The other text view is hidden so that only one path label is visible.
        if (Preferences.getInstance().isCloudPathWarningAllowed() && RemoteParams.getInstance().isCloudPathWarningEnabled()) {
            cloudPath = cloudPathContainer.findViewById(R.id.textCloudPathWarningDiv)
            cloudPathContainer.findViewById<View>(R.id.textCloudPath).visibility = View.GONE
        } else {
            cloudPath = cloudPathContainer.findViewById(R.id.textCloudPath)
            cloudPathContainer.findViewById<View>(R.id.textCloudPathWarningDiv).visibility = View.GONE
        }
        val linkView = cloudPathContainer.findViewById<View>(R.id.linkView)
        // Only regular paths show the link icon and make the container clickable to open the path
        // dialog.
        if (viewerFile.isRegularPath) {
            linkView.visibility = View.VISIBLE
            cloudPathContainer.setOnClickListener { showCloudPathDialog(viewerFile, it) }
        } else {
            linkView.visibility = View.GONE
        }
        cloudPath.text = fullCloudPath
        cloudPath.visibility = View.VISIBLE
    }

    private fun showCloudPathDialog(viewerFile: ViewerFile, it: View) {
        CloudLogger.logDebug(ViewerInfoPanel::class.java.name) { "1376 cloudPathContainer onClick" }

        // The dialog arguments carry the unstripped parentPath, unlike the label, which shows the
        // stripped path.
        val dgArguments = Bundle().apply {
            putString("EXT_FULL_CLOUD_PATH", viewerFile.parentPath)
            putString("EXT_FILE_NAME", viewerFile.name)
        }

        // The dialog's theme follows the is_night resource, and its title inserts the parent
        // folder's display name into the move_to_cloud_path format string.
        GeneralDialogs.create(viewResources.getBoolean(R.bool.is_night), false)
            .createTwoButtonDialogWithTitle(
                fragment.requireActivity(),
                String.format(
                    viewResources.getString(R.string.move_to_cloud_path),
                    CloudFileSystemObject.getDisplayName(fragment.requireContext(), viewerFile.parentPath)
                ),
                R.string.path_change_message,
                R.string.action_change_path,
                3,
                dgArguments
            )
    }

    private fun bindActions(viewerFile: ViewerFile, source: String?) {
        view.findViewById<View>(R.id.shareContainer).visibility = View.VISIBLE
        // The share button's initial text and icons come from viewerFile.isHidden.
        updateWebLinkState(viewerFile.isHidden)
        bindShareClick(viewerFile, source)
    }

    private fun setupBehaviour() {
        behaviour.apply {
            val activity = fragment.requireActivity()
            if (activity is ImageViewerActivity) {
                // The bottom offset comes from the activity's count only when the host is an
                // ImageViewerActivity; any other host skips it.
                setBottomOffset(activity.getCount())
            }
            initBehaviour()
            behaviourReady = true
        }
    }

    private fun bindExpandToggle() {
        view.findViewById<View>(R.id.layoutInfoHeader).setOnClickListener { toggleInfoPanel(it) }
    }

    private fun toggleInfoPanel(it: View) {
        val infoContainer = view.findViewById<View>(R.id.infoContainer)
        val infoBody = infoContainer.findViewById<View>(R.id.infoBody)
        // The current height is read before the PanelAnimator calls change the body's visibility,
        // and it is used as the start height of the animation.
        val containerHeight = infoContainer.height
        // A visible body collapses and shows the top arrow; a GONE or INVISIBLE body expands and
        // shows the bottom arrow.
        when (infoBody.visibility) {
            View.VISIBLE -> {
                val collapsedHeight = PanelAnimator.hideAndGetHeightDifference(infoContainer, infoBody)
                PanelAnimator.collapse(infoContainer, containerHeight, collapsedHeight, null)
                view.findViewById<ImageView>(R.id.expandInfoHeader).setImageResource(R.drawable.ic_arrow_gray_top)
            }

            View.GONE, View.INVISIBLE -> {
                val expandedHeight = PanelAnimator.showAndGetHeight(infoContainer, infoBody)
                PanelAnimator.expand(infoContainer, containerHeight, expandedHeight, null)
                view.findViewById<ImageView>(R.id.expandInfoHeader).setImageResource(R.drawable.ic_arrow_gray_bottom)
            }
        }
    }

    private fun bindShareClick(viewerFile: ViewerFile, source: String?) {
        view.findViewById<View>(R.id.shareContainer).setOnClickListener {
            // The click does nothing unless the file passes isVisibleFor(1) and has a regular
            // path. toCloudFile() must then be non-null, or the !! throws.
            if (viewerFile.isVisibleFor(1) && viewerFile.isRegularPath) {
                imageViewerViewModel.eventHandler(ShareButtonEvent.ShareButtonClicked(
                    viewerFile.toCloudFile()!!,
                    SharingPlace.VIEWER_INFO_CONTAINER,
                    SharingSource.IMAGE_VIEWER,
                    BundleUtils.bundleOf("ShareLinkDialogAnalytics.Place.Key" to Place.IMAGE_VIEWER),
                    source.orEmpty()
                ))
                // The analytics event is tracked only after the share event has been passed to the
                // view model.
                Analytics.getInstance().trackBlockWebLink()
            }
        }
    }

    fun updateWebLinkState(isWebLinkEnabled: Boolean) {
        // true selects the copy-link text with share_icon_on and private_icon_on; false selects
        // the share-link text with foto_private and icon_share_off.
        val stringId = if (isWebLinkEnabled) R.string.dialog_copy_link else R.string.dialog_share_link
        val icons = if (isWebLinkEnabled) Pair(R.drawable.share_icon_on,
            R.drawable.private_icon_on) else Pair(R.drawable.foto_private, R.drawable.icon_share_off)
        view.findViewById<TextView>(R.id.shareActionQuickPrice).setText(stringId)
        view.findViewById<ImageView>(R.id.shareActionIco).setImageResource(icons.first)
        // The second icon is applied only on tablet displays.
        if (ScreenUtils.hasTabletDisplay(fragment.requireContext())) {
            view.findViewById<ImageView>(R.id.sendLink).setImageResource(icons.second)
        }
    }

    fun setBehaviourHeight(width: Int, height: Int) {
        // Only the height is forwarded to the behaviour.
        behaviour.applyImageHeight(height)
    }

    fun attachView(view: View, behaviourViewId: Int) {
        this.view = view
        // behaviourView must be assigned before setupBehaviour, because the behaviour getter reads
        // its layout params.
        behaviourView = view.findViewById(behaviourViewId)
        this.view.findViewById<View>(R.id.nav_bar).visibility = View.GONE
        setupBehaviour()
        // Moves the alert message's top edge to the second value of the screen size in pixels.
        view.findViewById<View>(R.id.alertMessage).y = ScreenUtils.getScreenSizePixels(view.context)[1].toFloat()
    }
}
