/*
 * Drives the media viewer's two action panels: a bottom panel with one or two buttons, and a
 * toolbar with save and send buttons. bind must run for each item, because it records whether the
 * item uses the PDF viewer, whether ViewerActionPolicy allows actions, and whether the item is an
 * external deep link. Until bind has run, setPanelsVisible does nothing, because isActionAllowed
 * starts out false. Every button leads to an InfectedFileDialogBuilder dialog carrying a
 * MediaViewerMenuAction payload, except when the bottom panel opens a local file directly.
 */
package ru.pelraro.cloud.ui.mediaviewer.main

import android.os.Build
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import ru.pelraro.cloud.R
import ru.pelraro.cloud.models.item.CloudMediaItemDeepLink
import ru.pelraro.cloud.models.treedb.FileStateCodes
import ru.pelraro.cloud.presentation.cmediaviewer.main.request.LocalFileMediaRequest
import ru.pelraro.cloud.presentation.cmediaviewer.main.request.MediaViewerRequest
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.isViewableMimeType
import ru.pelraro.cloud.viewer.config.model.ViewerType
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import brisanex.InfectedFileDialogBuilder
import viewer.ViewerItem

/**
 * Инкапсулирует UI-управление панелями MediaViewer: кнопки действий, тулбар и их видимость.
 */
class MediaViewerControls(
    private val activity: FragmentActivity,
    private val remoteParamsProvider: Provider<RemoteParams>,
    rootView: View,
) {
    /**
     * Set by bind. When it is true, only the toolbar panel may be shown; when it is false, only
     * the primary panel may be shown.
     */
    private var isPdfViewer = false
    /**
     * True for an external deep-link item. Every dialog built here passes it to setInfected at
     * click time.
     */
    private var deepLink = false
    /**
     * Holds the policy result for the last bound item and gates setPanelsVisible.
     */
    private var isActionAllowed = false

    val primaryPanel = PrimaryActionsPanel(rootView)
    val toolbarPanel = ToolbarPanel(rootView)

    /**
     * Never shows both panels: false hides both, and true shows only the panel that matches
     * isPdfViewer.
     */
    private fun applyVisibility(isVisible : Boolean) {
        if (isPdfViewer) {
            toolbarPanel.setVisible(isVisible)
            primaryPanel.setVisible(false)
        } else {
            primaryPanel.setVisible(isVisible)
            toolbarPanel.setVisible(false)
        }
    }

    fun bind(viewerItem: ViewerItem, isPdf : Boolean) {
        // An UNSUPPORTED viewer type never counts as PDF, even when isPdf is true, so such an item
        // gets the primary panel.
        isPdfViewer = isPdf && viewerItem.viewerType != ViewerType.UNSUPPORTED
        isActionAllowed = ViewerActionPolicy(remoteParamsProvider, viewerItem).isActionRequired()
        val mediaItem = viewerItem.cloudMediaItem
        deepLink = mediaItem is CloudMediaItemDeepLink && mediaItem.isExternal

        if (isActionAllowed) {
            // The toolbar needs no per-item binding, because its listeners are set in
            // ToolbarPanel's init. Both panels keep their current visibility until
            // setPanelsVisible is called.
            if (isPdfViewer) return
            primaryPanel.bind(viewerItem)
        } else {
            // Hides both panels at once. Later setPanelsVisible calls are ignored until an item
            // with allowed actions is bound.
            applyVisibility(false)
        }
    }

    /**
     * Можно ли открыть файл во внутреннем просмотрщике.
     */
    fun isOpenableInViewer(viewerItem: ViewerItem): Boolean {
        val mediaItem = viewerItem.cloudMediaItem
        val type = viewerItem.viewerType
        // LEGACY items are judged by mime type, with the size cap applied only when isErrorState
        // holds for that mime type. Every other type is openable unless it is UNSUPPORTED, OVIDIUS
        // or R7_WEB_VIEW.
        return if (type == ViewerType.LEGACY) {
            // A non-positive remote value falls back to the constant; for example, 0 or -1 both
            // give 1048576.
            val maxSize = remoteParamsProvider.get().getMaxViewerFileSize().takeIf { it > 0 } ?: 1048576L
            if (FileStateCodes.isErrorState(mediaItem.mimeType)) {
                isViewableMimeType(mediaItem.mimeType) && mediaItem.size <= maxSize
            } else {
                isViewableMimeType(mediaItem.mimeType)
            }
        } else {
            type != ViewerType.UNSUPPORTED && type != ViewerType.OVIDIUS && type != ViewerType.R7_WEB_VIEW
        }
    }

    fun setPanelsVisible(isVisible : Boolean) {
        if (isActionAllowed) {
            applyVisibility(isVisible)
        }
    }

    /**
     * Bottom panel: a single save button for items the viewer can open, or open-with plus save for
     * all other items.
     */
    inner class PrimaryActionsPanel(
        rootView: View,
    ) {
        val root: View = rootView.findViewById(R.id.txPdfMenu)
        private val primaryButton: AppCompatButton = root.findViewById(R.id.menuCopy)
        private val secondaryButton: AppCompatButton = root.findViewById(R.id.menuCopySecond)

        fun bind(viewerItem: ViewerItem) {
            val openableInViewer = isOpenableInViewer(viewerItem)
            primaryButton.isVisible = true
            secondaryButton.isVisible = !openableInViewer

            // Listeners and texts are replaced on every bind, so the buttons always act for the
            // most recently bound item.
            if (openableInViewer) {
                primaryButton.setText(R.string.file_operation_save_to_cloud)
                primaryButton.setOnClickListener { onSaveToCloudClicked() }
            } else {
                primaryButton.setText(R.string.menu_open_with)
                primaryButton.setOnClickListener { onOpenWithClicked() }
                secondaryButton.setText(R.string.file_operation_save_to_cloud)
                secondaryButton.setOnClickListener { onSecondarySaveClicked() }
            }
        }

        fun setVisible(value : Boolean) {
            root.isVisible = value
        }

        private fun onSaveToCloudClicked() {
            saveToCloud()
        }

        private fun onOpenWithClicked() {
            openFile()
        }

        private fun onSecondarySaveClicked() {
            saveToCloud()
        }

        //Для неоткрываемого файла
        private fun openFile() {
            // Reads back the request that started the activity. With no extras the result is null,
            // which leads to the dialog branch below.
            val extras = activity.intent.extras
            val viewerItem = if (extras == null) {
                null
            } else if (Build.VERSION.SDK_INT >= 33) {
                // The typed getSerializable overload exists from API 33; older versions use the
                // untyped call with a safe cast.
                extras.getSerializable("EXTRA_MEDIA_REQUEST", MediaViewerRequest::class.java)
            } else {
                extras.getSerializable("EXTRA_MEDIA_REQUEST") as? MediaViewerRequest
            }

            // Only a local-file request is opened directly, through a content URI built from the
            // file's full path. Any other request, including null, shows the unlink dialog with
            // OPEN_WITH.
            if (viewerItem is LocalFileMediaRequest) {
                val localProvider = "content://ru.pelraro.cloud.filescache/files/"
                val localUri = "$localProvider${viewerItem.mediaItem.fullPath}"
                FileUtils.viewFile(activity, localUri, viewerItem.mediaItem.fullPath)
            } else {
                InfectedFileDialogBuilder(activity)
                    .setTypeUnlink()
                    .setInfected(deepLink)
                    .showWithPayload(MediaViewerMenuAction.OPEN_WITH)
            }
        }

        private fun saveToCloud() {
            InfectedFileDialogBuilder(activity)
                .setTypeUnlink()
                .setInfected(deepLink)
                .showWithPayload(MediaViewerMenuAction.SAVE_TO_CLOUD)
        }
    }

    /**
     * PDF toolbar: save shows the unlink dialog with SAVE_TO_CLOUD, and send shows the move-away
     * dialog with SEND.
     */
    inner class ToolbarPanel(
        rootView: View,
    ) {
        private val root: View = rootView.findViewById(R.id.tbPdfToolbar)
        val saveButton: View = root.findViewById(R.id.pdf_menu_save_button)
        val sendButton: ImageButton = root.findViewById(R.id.pdf_menu_send_button)

        /**
         * Listeners are set once, at construction. They read deepLink only when clicked, so each
         * dialog reflects the item bound most recently.
         */
        init {
            saveButton.setOnClickListener { onSaveClicked() }
            sendButton.setOnClickListener { onSendClicked() }
        }

        private fun onSaveClicked() {
            InfectedFileDialogBuilder(activity)
                .setTypeUnlink()
                .setInfected(deepLink)
                .showWithPayload(MediaViewerMenuAction.SAVE_TO_CLOUD)
        }

        private fun onSendClicked() {
            InfectedFileDialogBuilder(activity)
                .setTypeMoveAway()
                .setInfected(deepLink)
                .showWithPayload(MediaViewerMenuAction.SEND)
        }

        fun setVisible(value : Boolean) {
            root.isVisible = value
        }
    }

    /**
     * Decides whether the action panels are used for an item. An UNSUPPORTED viewer type always
     * gets them; any other type gets them only when the remote PDF-menu flag is off and the item
     * is neither a viewable EPUB nor a viewable zip archive. For example, a supported item with
     * isNeedShowPdfMenu true gives false, so bind hides both panels.
     */
    private class ViewerActionPolicy(
        private val remoteParamsProvider: Provider<RemoteParams>,
        private val viewerItem: ViewerItem,
    ) {
        private val cloudItem = viewerItem.cloudMediaItem

        /**
         * Each check fetches RemoteParams from the provider again, and also depends on the item's
         * mime type.
         */
        private fun isZipViewable(): Boolean =
            remoteParamsProvider.get().isZipArchivesViewerEnabled() &&
                listOf(911, 913, 912).contains(cloudItem.mimeType)

        private fun isEpubViewable(): Boolean =
            remoteParamsProvider.get().isFeatureEpubReaderEnabled() && cloudItem.mimeType == 122

        fun isActionRequired(): Boolean =
            if (viewerItem.viewerType == ViewerType.UNSUPPORTED) true
            else !remoteParamsProvider.get().isNeedShowPdfMenu() && !isEpubViewable() && !isZipViewable()
    }
}
