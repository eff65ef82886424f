/*
 * Opens files that the viewer config maps to R7_WEB_VIEW through the R7 feature API and decides
 * whether editing is allowed. canOpen matches the viewer type and blocks on a config load if
 * nothing is cached. open gets the edit flag from BillingHelper and the promo status, then passes
 * a full file model. canOpenFile and openFileFromSource let callers outside the home list use the
 * same path with default params and an empty registry.
 */
package ru.pelraro.cloud.ui.fileopener.home.openers

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.runBlocking
import ru.pelraro.cloud.models.item.CloudMediaItem
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.treedb.FileState
import ru.pelraro.cloud.ui.fileopener.home.FileOpener
import ru.pelraro.cloud.ui.fileopener.home.FileOpenerRegistry
import ru.pelraro.cloud.ui.fileopener.home.HomeFileOpenParams
import ru.pelraro.cloud.viewer.config.model.ViewerType
import ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.r7office.domain.feature.IR7OfficeFeatureApi
import team.vk.cloud.r7office.domain.feature.R7OfficeModel
import userpayment.UserBillingStatus

class R7FileOpener(
    private val viewerConfigProvider: ViewerConfigProvider,
    private val r7OfficeFeature: IR7OfficeFeatureApi,
    private val paramsProvider: Provider<RemoteParams>,
    private val billingHelper: BillingHelper,
    private val r7EditPromoInteractor: UserBillingStatus
) : FileOpener {

    override fun canOpen(
        file: CloudFile,
        openParams: HomeFileOpenParams
    ): Boolean {
        val item = CloudMediaItem.fromCloudFile(file)
        // When no config is cached, runBlocking loads it on the calling thread, so a call from the
        // main thread waits until the load finishes.
        val config = viewerConfigProvider.cachedConfig
            ?: runBlocking {
                viewerConfigProvider.loadConfig()
            }
        return config.findViewerType(item) == ViewerType.R7_WEB_VIEW
    }

    fun isR7Extension(file: CloudMediaItem): Boolean {
        val params = paramsProvider.get()
        // The list is split on commas without trimming. With "docx, xlsx" the entries are "docx"
        // and " xlsx", so an extension of xlsx does not match.
        val extensions = params.r7PublicExtensions.split(",")
        return extensions.contains(file.extension)
    }

    override fun open(
        activity: FragmentActivity,
        file: CloudFile,
        openParams: HomeFileOpenParams,
        delegate: FileOpenerRegistry
    ) {
        // Editing needs BillingHelper to pass and the promo interactor to report not available.
        // For example, openFileFromSource with source "documents" always gives canEdit false.
        val canEdit = billingHelper.canOpen(
            file = file,
            openParams = openParams
        ) && !r7EditPromoInteractor.isAvailable()
        // A null source or path becomes an empty string. A trashed file is sent with web links
        // disabled, and canShare reads the remote flag at open time.
        r7OfficeFeature.open(
            context = activity,
            model = R7OfficeModel(
                canEdit = canEdit,
                extension = file.fileExtension,
                source = openParams.source.orEmpty(),
                name = file.name,
                nodeId = file.hash,
                path = file.fullPathName.orEmpty(),
                attributes = file.flags,
                mimeType = file.kind,
                modifiedTime = file.date,
                size = file.size.toLong(),
                parentFolder = file.folder.path,
                sha1 = file.sha1,
                isWebLinkEnabled = !file.isTrashed,
                type = R7OfficeModel.Source.PRIVATE,
                canShare = paramsProvider.get().r7EditorShareEnabled
            )
        )
    }

    fun canOpenFile(file: CloudFile): Boolean {
        return canOpen(
            file = file,
            openParams = createOpenParams(null)
        )
    }

    fun openFileFromSource(activity: FragmentActivity, source: String?, file: CloudFile) {
        open(
            activity = activity,
            file = file,
            openParams = createOpenParams(source),
            delegate = createEmptyDelegate()
        )
    }

    private fun createEmptyDelegate(): FileOpenerRegistry {
        return FileOpenerRegistry(emptyList())
    }

    /**
     * These defaults give an empty actualFolder and no search or file info. The source only
     * reaches BillingHelper's documents check and the model's source field.
     */
    private fun createOpenParams(source: String?): HomeFileOpenParams {
        return HomeFileOpenParams(
            source = source,
            actualFolder = "",
            sortType = 0,
            fileInfo = null,
            state = FileState.DOWNLOADING,
            isFromSearch = false,
            nameSearchFilter = null
        )
    }
}
