package tiles

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.cleanup.header.cleanupHeaderBlock
import collections.CleanupCollectionsSection
import team.vk.cloud.cleanup.impl.collections.CleanupCollection
import team.vk.cloud.cleanup.impl.hub.CleanupHubItem
import team.vk.cloud.cleanup.impl.media.CleanupMediaSection
import team.vk.cloud.cleanup.impl.media.CleanupMediaSectionShimmer
import team.vk.cloud.cleanup.impl.root.CleanupViewState
import team.vk.cloud.cleanup.impl.root.MediaSectionState
import team.vk.cloud.cleanup.impl.root.TilesState
import team.vk.cloud.cleanup.impl.snapshot.CleanupMediaType

/**
 * The hub list: the header block (with the auto-upload banner), the media section and the
 * collections section of a content state, one list item each. The empty state has no sections,
 * so nothing is listed for it; [onManualUploadCtaClick] and [onEnableAutoUploadClick] are accepted
 * for it.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun CleanupHubTiles(
    state: CleanupViewState,
    onManualUploadClick: () -> Unit,
    onAutoUploadOnboardingClick: () -> Unit,
    onMediaTypeClick: (CleanupMediaType) -> Unit,
    onCollectionClick: (CleanupCollection) -> Unit,
    onManualUploadCtaClick: () -> Unit,
    onEnableAutoUploadClick: () -> Unit,
    onEnableAutoUploadFromBannerClick: () -> Unit,
    onDismissAutoUploadBanner: () -> Unit,
    listState: LazyListState,
) {
    LazyColumn(
        state = listState,
        modifier = Modifier.fillMaxSize(),
    ) {
        if (state is CleanupViewState.Content) {
            item(key = CleanupHubItem.HEADER.name) {
                cleanupHeaderBlock(
                    banner = state.banner,
                    header = state.header,
                    onCleanupClick = onManualUploadClick,
                    onOnboardingClick = onAutoUploadOnboardingClick,
                    onEnableAutoUploadClick = onEnableAutoUploadFromBannerClick,
                    onDismissBannerClick = onDismissAutoUploadBanner,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            item(key = CleanupHubItem.MEDIA.name) {
                when (val media = state.mediaSection) {
                    is MediaSectionState.MediaSectionContent -> CleanupMediaSection(
                        photos = media.photos,
                        videos = media.videos,
                        onMediaClick = onMediaTypeClick,
                        modifier = Modifier.fillMaxWidth(),
                    )
                    MediaSectionState.MediaSectionLoading -> CleanupMediaSectionShimmer(
                        modifier = Modifier.fillMaxWidth(),
                    )
                    MediaSectionState.MediaSectionHidden -> Unit
                }
            }
            item(key = CleanupHubItem.COLLECTIONS.name) {
                val collections = state.collectionsSection
                if (collections is TilesState.ContentTiles) {
                    CleanupCollectionsSection(
                        tiles = collections.tiles,
                        onCollectionClick = onCollectionClick,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
        }
    }
}
