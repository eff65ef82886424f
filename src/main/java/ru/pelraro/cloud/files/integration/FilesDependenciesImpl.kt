/*
 * Supplies the files feature with its data. loadFiles reads one cloud folder's nodes from the
 * CloudSdk singleton, corrects each node's modification time, classifies the node and attaches a
 * thumbnail source, then returns the whole list or a failure. The other methods pass on informer
 * and auto-upload indicator state. getAccountInfo joins the avatar URL, paid status, a remote
 * config flag and both indicators into one AccountInfo snapshot. The informer interactor is shared
 * by observePromoInformerState and getAccountInfo, and getAccountInfo loads its state before
 * reading it.
 */
package ru.pelraro.cloud.files.integration

import access.SourceAccessGate
import account.AccountInfo
import account.CloudNodeEntry
import account.Thumb2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import collections.toImmutableList
import app.mime.MimeTypes
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.feature.upload.uploadsdk.IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase
import ru.pelraro.cloud.lmdb.CloudNodeItem
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.lmdb.TreeNodeFileInfo
import ru.pelraro.cloud.lmdb.getModifiedTime
import ru.pelraro.cloud.lmdb.isFile
import ru.pelraro.cloud.lmdb.isFolder
import ru.pelraro.cloud.lmdb.isMountPoint
import ru.pelraro.cloud.lmdb.isSharedDir
import ru.pelraro.cloud.promotion.informerpoint.InformerPointInteractor
import ru.pelraro.cloud.remoteconfig.RemoteConfig
import ru.pelraro.cloud.ui.menuRedesign.MenuHelper
import team.vk.cloud.core.utils.ServerTimeUtils
import team.vk.cloud.files.api.domain.model.CloudNode
import team.vk.cloud.files.impl.common.dependencies.FilesDependencies
import team.vk.cloud.files.impl.thumbnail.ThumbnailConfigProvider

class FilesDependenciesImpl(
    private val informerPointInteractor: InformerPointInteractor,
    private val thumbnailConfigProvider: ThumbnailConfigProvider,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
    private val isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase: IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase,
    private val isUserPaidUseCase: SourceAccessGate
) : FilesDependencies {

    /**
     * Passed as the log tag to the paid-access check in getAccountInfo.
     */
    private val logTag = "FilesDependenciesImpl"

    /**
     * An exception from the SDK, the config load or the mapping turns the whole call into
     * Result.failure, and no partial list is returned. This includes the unknown-type throw below.
     */
    override suspend fun loadFiles(path: String): Result<List<CloudNodeEntry>> {
        return try {
            val cloudNodes = CloudSdk.getInstance().getCloudNodeList(path, -1L)
            // Loaded once per call and reused for the thumbnail decision on every node.
            val config = thumbnailConfigProvider.loadConfig()
            val nodes = cloudNodes.map { cNode ->
                val fixedCNode = cNode.copy(
                    fileInfo = cNode
                        .fileInfo
                        ?.let { info ->
                            // convert to milliseconds
                            val epochMillis = cNode.modifiedTime * 1000
                            // Rebuilds the file info with the node's modifiedTime in milliseconds,
                            // normalized by ServerTimeUtils when out of range, and keeps digest
                            // and taggerInfo. A node whose fileInfo is null keeps null. For
                            // example, modifiedTime 5 gives 5000 unless isOutOfRange(5000) holds.
                            TreeNodeFileInfo(
                                if (ServerTimeUtils.isOutOfRange(epochMillis)) {
                                    ServerTimeUtils.normalize(
                                        epochMillis
                                    )
                                } else epochMillis,
                                info.digest,
                                info.taggerInfo
                            )
                        }
                )
                // The checks run in order and the first true one wins, so a node that matches
                // several flags takes the earliest type. A node that matches none throws and fails
                // the whole load.
                val type = when {
                    fixedCNode.isFolder -> CloudNode.Type.FOLDER
                    fixedCNode.isFile -> CloudNode.Type.FILE
                    fixedCNode.isSharedDir -> CloudNode.Type.SHARED_FOLDER
                    fixedCNode.isMountPoint -> CloudNode.Type.MOUNT_POINT_FOLDER
                    else -> throw IllegalStateException("Unknown cloud node mime type.")
                }
                // thumb starts null and is filled in by the second pass below.
                CloudNodeItem(
                    node = fixedCNode,
                    type = type,
                    mimeType = MimeTypes.getMimeType(fixedCNode.name),
                    thumb = null
                )
            }
            // Only FILE items that the thumbnail config allows get a thumb. A remoteId gives a
            // MetabuilderThumb, otherwise the file digest gives a Sha1Thumb, and with neither the
            // thumb stays null.
            val listWithThumbs = nodes.map { item ->
                item.copy(
                    thumb = if (item.type == CloudNode.Type.FILE && config.isEnabledFor(item)) {
                        (
                                item.node.remoteId?.let { Thumb2.MetabuilderThumb(it) }
                                    ?: item.node.fileInfo?.digest?.let { Thumb2.Sha1Thumb(it) }
                                ) as Thumb2?
                    } else null
                )
            }
            Result.success(listWithThumbs.toImmutableList())
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override fun observePromoInformerState(): StateFlow<Boolean> {
        return informerPointInteractor.getInformerPointStateFlow()
    }

    override fun getAutoUploadTurnedOffIndicatorStateFlow(): Flow<Boolean> {
        // Each emission of the general auto-upload state triggers a fresh shouldShowIndicator
        // call, and the emitted value itself is ignored.
        return autoUploadSettingsRepository
            .observeGeneralAutoUploadState()
            .map { isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase.shouldShowIndicator() }
    }

    override suspend fun getAccountInfo(): AccountInfo {
        // Runs before the informer flow's current value is read below, so that read happens after
        // the load.
        informerPointInteractor.loadInformerPointState()
        return AccountInfo(
            imageUrl = MenuHelper.getAvatarUrl(),
            isUserPaid = isUserPaidUseCase.isSourceAllowed(logTag = logTag),
            isFreeAndDeletedUser = RemoteConfig.getInstance().isMarkedForDelete(false),
            shouldShowHelpCenterInformerPoint = informerPointInteractor
                .getInformerPointStateFlow()
                .value,
            shouldShowAutoUploadInformerPoint = isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase
                .shouldShowIndicator()
        )
    }
}
