/*
 * Supplies the image viewer's menu for a file opened from a document. It picks the documents menu
 * resources, hides the exclude and rename items when docId is Int.MIN_VALUE, and handles clicks on
 * both items. Exclude sends a delete request for the viewer's current file off the main thread,
 * keyed by docId and the file's hash as a UUID string. Rename opens ChangeDocTypeActivity. Both
 * read the file from the activity at click time.
 */
package ru.pelraro.cloud.imageviewer

import android.view.Menu
import ru.pelraro.cloud.R
import ru.pelraro.cloud.documents.repo.DocumentsRepository
import ru.pelraro.cloud.documents.ui.relink.ChangeDocTypeActivity
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.repositories.RepositoryInjection
import ru.pelraro.cloud.utils.MenuUtils
import ru.pelraro.cloud.utils.RxSchedulers
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.core.utils.UuidConverter
import team.vk.cloud.vpn.detect.api.data.VpnRepository

/**
 * A docId equal to Int.MIN_VALUE marks that no document is linked, and applyMenuFlags and
 * updateDeleteEnabled hide items on it.
 */
class ImageViewerDocumentsMenu @JvmOverloads constructor(
    private val activity: ImageViewerActivity,
    private val docId: Int,
    private val documentInteractor: DocumentsRepository = RepositoryInjection.getDocumentsRepository()
) : ViewerMenuController(activity, "documents") {

    private fun getCurrentFile(): CloudFile? {
        return activity.getCurrentFile()
    }

    /**
     * Returns false when there is no current file or once the request has started, and true only
     * when the file has no hash. Progress is shown before the request and hidden in doFinally, so
     * it goes away after either success or error.
     */
    private fun fetchDocumentPath(): Boolean {
        val currentFile = getCurrentFile() ?: return false

        activity.showProgress()

        // A null hash hides the progress indicator and returns here, because nothing
        // reaches the hide call below.
        val uuid = currentFile.hash?.let { UuidConverter.bytesToUuidString(it) } ?: run { activity.hideProgress(); return true }
        documentInteractor.deleteDocument(docId, uuid)
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.mainThread())
            .doFinally { activity.hideProgress() }
            .subscribe({ activity.showPropertiesFile(currentFile.fullPathName) }) { error ->
                activity.showDeleteDialog()
            }
        return false
    }

    /**
     * The provider is not read, and the same menu resource is returned on every call.
     */
    override fun getMenuForProvider(remoteParamsProvider: Provider<RemoteParams>): Int {
        return R.menu.image_viewer_documents
    }

    override fun getBaseMenuRes(): Int {
        return R.menu.image_viewer_documents_default
    }

    fun excludeDocument(): Boolean {
        return fetchDocumentPath()
    }

    override fun updateIconState() {}

    /**
     * For example, docId Int.MIN_VALUE hides the exclude item, while docId 7 leaves its visibility
     * unchanged. The open item follows isOpen in both cases.
     */
    override fun applyMenuFlags(menu: Menu?, isImage: Boolean, isVideo: Boolean, isOpen: Boolean) {
        if (docId == Int.MIN_VALUE) {
            menu?.findItem(R.id.image_viewer__documents__exclude)?.setVisible(false)
        }
        MenuUtils.setMenuItemVisible(R.id.open, menu, isOpen)
    }

    /**
     * Only the rename item is touched here: it is visible for docId 7 and hidden for
     * Int.MIN_VALUE.
     */
    override fun updateDeleteEnabled(menu: Menu?) {
        menu?.findItem(R.id.rename)?.setVisible(docId != Int.MIN_VALUE)
    }

    override fun handleMenuClick(
        position: Int,
        file: CloudFile?,
        fileFolder: String?,
        itemId: Int,
        vpnRepository: VpnRepository
    ): Boolean? {
        // The base class handles the click first and its result is returned unchanged. The two
        // items below act only as side effects, and their own return values are dropped.
        val result = super.handleMenuClick(position, file, fileFolder, itemId, vpnRepository)
        when (itemId) {
            R.id.image_viewer__documents__exclude -> fetchDocumentPath()
            R.id.rename ->
                getCurrentFile()?.let { file ->
                    ChangeDocTypeActivity.start(
                        activity,
                        docId,
                        file.hash?.let { UuidConverter.bytesToUuidString(it) },
                        file.fullPathName
                    )
                }
        }
        return result
    }
}
