/*
 * Builds the archive preview screen state from the media item passed in saved state, and turns
 * user events into one-shot open-file actions. On creation it reads the item and maps it to an
 * ArchiveInfo. It then publishes either a Success state or an error state, so the Loading state
 * from buildInitialState is replaced straight away in init. Later, Retry, Back and OpenClicked all
 * read the current Success state and emit an OpenFile action, so they do nothing unless init
 * reached Success. Dismiss goes to ViewerClickRegistry instead of emitting an action.
 */
package ru.pelraro.cloud.ui.viewer.archive.preview

import androidx.lifecycle.SavedStateHandle
import app.archive.preview.ArchivePreviewState
import app.archive.preview.LoadState
import app.archive.preview.PreviewAction
import app.archive.preview.PreviewEvent
import ru.pelraro.cloud.models.item.CloudMediaItem
import ru.pelraro.cloud.models.item.CloudMediaItemDeepLink
import ru.pelraro.cloud.models.item.CloudMediaItemSha1
import ru.pelraro.cloud.ui.mediaviewer.main.ViewerClickRegistry
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import team.vk.cloud.viewer.archive.models.ArchiveInfo
import vk.team.cloud.logger.facade.CloudLogger
import javax.inject.Inject

class ArchivePreviewViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle
) : BaseViewModel<ArchivePreviewState, PreviewEvent, PreviewAction>() {

    /**
     * Runs once per view model instance, so the saved state keys must already be set by whoever
     * opens this screen.
     */
    init {
        val mediaData = savedStateHandle.get<CloudMediaItem>("EXTRA_C_MEDIA_DATA")
        val archiveInfo = mediaData?.toArchiveInfo()
        
        // A null item and an item of an unsupported subclass both end in the same error state,
        // marked as not a network error.
        if (mediaData != null && archiveInfo != null) {
            // isInfected is evaluated only here, after toArchiveInfo has accepted the item, so its
            // error branch for other subclasses is never reached from init.
            setArchiveContent(archiveInfo, mediaData.fullPath, mediaData.size, mediaData.modifiedTime, mediaData.name, mediaData.isInfected())

        } else {
            setState {
                copy(state = LoadState.NetworkError(isNetworkError = false))
            }
        }
    }

    /**
     * Owned files (CloudMediaItemSha1) become HomeFile with attributes and sha1, and deep-link
     * items become PublicFile with a mime type. Any other subclass is logged and yields null.
     */
    private fun CloudMediaItem.toArchiveInfo(): ArchiveInfo? {
        return when (this) {
            is CloudMediaItemSha1 -> ArchiveInfo.HomeFile(name, parent, size, attributes, modifiedTime, sha1)
            is CloudMediaItemDeepLink -> ArchiveInfo.PublicFile(name, parent, mimeType, modifiedTime, size)
            else -> {
                CloudLogger.d("ArchivePreviewViewModel") {
                    "Unknown media item type"
                }
                return null
            }
        }
    }

    /**
     * Returns null while the state is Loading or an error, which turns every caller into a no-op
     * in those states.
     */
    private fun getLoadedState(): LoadState.Success? =
        (state.value.state as? LoadState.Success)

    private fun sendContentEffect() {
        val content = getLoadedState() ?: return
        sendEffect(PreviewAction.OpenFile(content.archiveInfo, content.isPublicFile, content.cloudFileName, content.filePath))
    }

    private fun setArchiveContent(
        archiveInfo: ArchiveInfo,
        filePath: String,
        fileSizeBytes: Long,
        modifiedTime: Long,
        cloudFileName: String,
        infected: Boolean
    ) {
        // The public flag comes from the saved state key is_public, not from the item, and is read
        // with a non-null assertion, so that key must be present whenever the item maps
        // successfully.
        setState {
            copy(
                state = LoadState.Success(
                    archiveInfo = archiveInfo,
                    filePath = filePath,
                    isPublicFile = savedStateHandle.get<Boolean>("is_public")!!,
                    cloudFileName = cloudFileName,
                    fileSizeBytes = fileSizeBytes,
                    modifiedTime = modifiedTime,
                    isInfected = infected
                )
            )
        }
    }

    /**
     * Retry, Back and OpenClicked share one path, and each re-sends the same OpenFile action built
     * from the current Success state.
     */
    override suspend fun handleEvent(event: PreviewEvent) {
        when (event) {
            is PreviewEvent.Retry -> sendContentEffect()
            is PreviewEvent.Back -> sendContentEffect()
            is PreviewEvent.Dismiss -> ViewerClickRegistry.performClick()
            is PreviewEvent.OpenClicked -> sendContentEffect()
            // The save button shows only when the state allows saving, which this model never sets.
            is PreviewEvent.SaveToCloudClicked -> Unit
        }
    }

    override fun buildInitialState() = ArchivePreviewState(state = LoadState.Loading)

    /**
     * For owned files the flag comes from the attribute check, and for deep-link items it is the
     * isExternal value.
     */
    private fun CloudMediaItem.isInfected(): Boolean {
        return when (this) {
            is CloudMediaItemSha1 -> this.hasAttributeFlag()
            is CloudMediaItemDeepLink -> this.isExternal
            else -> error("Unknown media item type")
        }
    }

    companion object
}
