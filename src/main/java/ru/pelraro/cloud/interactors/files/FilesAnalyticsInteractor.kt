/*
 * Turns user actions on cloud files into analytics calls on FilesAnalytics. Most events derive
 * shared fields from a CloudMediaItem: the type name, the SHA-1 hex, the extension, the size and
 * an allowed flag. The open-file and open-viewer events first ask PublicInfoService about the
 * public link on the injected scope and I/O dispatcher. They hash the item's path only when that
 * link reports ownership. The other events forward their arguments at once. The download event
 * reads an item stored earlier by setCurrentItem, so that call must come first.
 */
package ru.pelraro.cloud.interactors.files

import androidx.lifecycle.MutableLiveData
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.pelraro.cloud.analytics.FilesAnalytics
import ru.pelraro.cloud.analytics.FilesAnalytics.TypeContent
import ru.pelraro.cloud.models.item.CloudMediaItem
import ru.pelraro.cloud.models.item.CloudMediaItemSha1
import ru.pelraro.cloud.models.treedb.FileStateCodes
import ru.pelraro.cloud.models.weblink.ShareObject
import ru.pelraro.cloud.stories.data.network.models.StoryCoverDTO
import ru.pelraro.cloud.stories.ui.viewer.StoryOpenViewerContract
import ru.pelraro.cloud.utils.FileNameUtils
import ru.pelraro.cloud.utils.HashUtils
import ru.pelraro.cloud.utils.SHA1
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.cLogE

class FilesAnalyticsInteractor(
    private val filesAnalytics: FilesAnalytics,
    private val infoApi: PublicInfoService,
    private val coroutineScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
) {
    companion object {
        /**
         * Placeholder sent wherever a value cannot be derived: no SHA-1, an unknown type, a folder
         * that is not owned, or a folder's name.
         */
        private const val NONE = "none"
    }

    /**
     * Stays empty until setCurrentItem runs, and LiveData's value setter must be called on the
     * main thread.
     */
    private val selectedItem = MutableLiveData<CloudMediaItem>()

    /**
     * Only items that carry a SHA-1 yield its hex string, and any other item reports "none".
     */
    private fun getSha1OrNone(mediaItem: CloudMediaItem): String {
        return if (mediaItem is CloudMediaItemSha1) {
            SHA1.SHA1toHEXString(mediaItem.sha1)
        } else {
            NONE
        }
    }

    // EPUB files count only while the EPUB reader feature is enabled
    private fun isTypeAllowed(mediaItem: CloudMediaItem): Boolean =
        when (FilesAnalytics.TypeContent.fromMimeType(mediaItem.mimeType)) {
            // Recognized EPUB content counts as allowed only while the remote EPUB reader flag is
            // on.
            TypeContent.EPUB -> RemoteParams.getInstance().isFeatureEpubReaderEnabled()
            // An unrecognized MIME type is never allowed, while every other recognized type is.
            null -> false
            else -> true
        }

    /**
     * Maps the MIME type to its analytics value, or to "none" when the type is not recognized.
     */
    private fun getTypeName(mediaItem: CloudMediaItem): String {
        return FilesAnalytics.TypeContent.fromMimeType(mediaItem.mimeType)
            ?.let { TypeContent.toAnalyticsValue(it) }
            ?: NONE
    }

    /**
     * Sends synchronously through trackCloseFile and, unlike sendOpenFileEvent, makes no ownership
     * lookup.
     */
    fun sendFileOpenEvent(
        place: String,
        mediaItem: CloudMediaItem,
        idPublic: String,
        story: StoryCoverDTO?,
        isLocal: Boolean,
        localPlace: String,
    ) {
        val type = getTypeName(mediaItem)
        val sha1 = getSha1OrNone(mediaItem)
        val extension = FileNameUtils.getExtension(mediaItem.name)
        val size = mediaItem.size
        // The path hash is sent whatever the ownership, so this field is never "none" here.
        val isFolderOwner = HashUtils.sha1HexOfString(mediaItem.fullPath)
        val isAllowed = isTypeAllowed(mediaItem)
        filesAnalytics.trackCloseFile(
            extension, sha1, idPublic, story,
            place, isLocal, localPlace, size, isFolderOwner, type, isAllowed
        )
    }

    fun sendPendingEvents() {
        filesAnalytics.trackCollageMenuItemClicked()
    }

    fun sendFileEvent(place: String, path: String, fileName: String) {
        filesAnalytics.trackDeleteFile(place, fileName, path)
    }

    fun sendShareEvent(place: String, sharedObject: ShareObject) {
        filesAnalytics.trackNewPublicLink(place, sharedObject)
    }

    /**
     * Returns at once, and the event is sent later from a coroutine, so its order relative to the
     * synchronous events is not fixed.
     */
    fun sendOpenFileEvent(
        place: String,
        mediaItem: CloudMediaItem,
        idPublic: String,
        storyData: StoryOpenViewerContract.StoryData?,
        isLocal: Boolean,
        localPlace: String
    ) {
        coroutineScope.launch(ioDispatcher) {
            // The lookup can fail, and the failure is caught so the event is still sent.
            val result = runCatching { infoApi.getWeblinkInfo(idPublic) }
            result.exceptionOrNull()?.let { throwable ->
                if (throwable !is CancellationException) {
                    cLogE(throwable) { "Error while getting public info" }
                }
            }
            // Only an owned link exposes the folder identity, and then only as a SHA-1 hash of the
            // full path; a failed lookup gives "none".
            val idFolder = if (result.getOrNull()?.isOwner() == true) {
                HashUtils.sha1HexOfString(mediaItem.fullPath)
            } else {
                NONE
            }
            val size = mediaItem.size
            val typeName = getTypeName(mediaItem)
            val sha1 = getSha1OrNone(mediaItem)
            val extension = FileNameUtils.getExtension(mediaItem.name)
            val isAllowed = isTypeAllowed(mediaItem)
            filesAnalytics.trackOpenFile(extension,sha1,idPublic,storyData,place,isLocal,localPlace,size,idFolder,typeName,isAllowed)
        }
    }

    /**
     * Makes the same ownership lookup as sendOpenFileEvent, and with the default idPublic the
     * lookup is made for "none".
     */
    fun sendOpenViewerEvent(
        idPublic: String = NONE,
        place: String,
        isArchive: Boolean = false,
        isEdit: Boolean = false,
        isFullRender: Boolean = true,
        isStories: Boolean = false,
        idStory: String? = null,
        typeStory: String? = null,
        mediaItem: CloudMediaItem
    ) {
        coroutineScope.launch(ioDispatcher) {
            val result = runCatching { infoApi.getWeblinkInfo(idPublic) }
            result.exceptionOrNull()?.let { throwable ->
                if (throwable !is CancellationException) {
                    cLogE(throwable) { "Error while getting public info" }
                }
            }
            val idFolder = if (result.getOrNull()?.isOwner() == true) {
                HashUtils.sha1HexOfString(mediaItem.fullPath)
            } else {
                NONE
            }
            // Reports the enum constant's toString form, or "none" for an unrecognized MIME type.
            val type = FilesAnalytics.TypeContent.fromMimeType(mediaItem.mimeType)?.toString()
                ?: NONE
            val extension = FileNameUtils.getExtension(mediaItem.name)
            val size = mediaItem.size
            filesAnalytics.trackOpenViewer(
                place, idPublic, type, isStories, isArchive,
                extension, size, idStory, isEdit, idFolder, typeStory, isFullRender
            )
        }
    }

    fun sendOpenFolderEvent(idPublic: String, fileName: String, place: String, isFolder: Boolean, isDeepLink: Boolean = false) {
        filesAnalytics.trackSaveInCloud(idPublic, place, fileName, isFolder, isDeepLink)
    }

    fun sendDownloadEvent(
        place: String,
        destination: String,
        typeDownload: String? = null,
        isFastVkSharing: Boolean = false
    ) {
        // Does nothing when no item has been set through setCurrentItem.
        selectedItem.value?.let { item ->
            val isFolder = FileStateCodes.isSystemState(item.mimeType)
            val type = if (isFolder) "folder" else "file"
            val name = if (isFolder) NONE else FileNameUtils.getExtension(item.name)
            filesAnalytics.trackSaveInDevice(
                place, type, name, destination, typeDownload, isFastVkSharing
            )
        }
    }

    /**
     * Must run on the main thread, because it assigns LiveData's value directly.
     */
    fun setCurrentItem(item: CloudMediaItem) {
        selectedItem.value = item
    }
}
