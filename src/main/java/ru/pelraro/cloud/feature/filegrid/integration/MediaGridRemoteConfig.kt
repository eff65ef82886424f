/*
 * Builds the media grid's feature flags from remote configuration in one call, copying remote
 * parameters into GridFlags.create.
 */
package ru.pelraro.cloud.feature.filegrid.integration

import ru.pelraro.cloud.mediafile.common.GridFlags
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

object MediaGridRemoteConfig {

    /**
     * A stateless mapping of twelve flags, some read as RemoteParams properties and some through
     * its methods. Each flag is passed by name, so argument order does not matter.
     */
    fun fromRemoteParams(remoteParams: RemoteParams): GridFlags =
        GridFlags.create(
            showFastScroll = remoteParams.isMediaGridFastScrollEnabled,
            showAlbumsActionSelection = remoteParams.isAlbumsActionSelectionEnabled(),
            newEmptyState = remoteParams.isNewEmptyStateEnabled,
            showAlbumFavorite = remoteParams.isAlbumFavoriteEnabled(),
            showSharedAlbumListInMoveBottomSheet = remoteParams.isSharedAlbumListInMoveBottomSheetEnabled(),
            showSharedAlbumListInMoveBottomSheetIgnoreMainTab = remoteParams.isSharedAlbumListInMoveBottomSheetIgnoreMainTab(),
            showMembersInAlbumViewer = remoteParams.isMembersInAlbumViewerEnabled(),
            showSwipeToRefreshInCustomAlbumList = remoteParams.isSwipeToRefreshInCustomAlbumListEnabled(),
            showNewUxForPersonAlbumContextMenu = remoteParams.isNewUxForPersonAlbumContextMenuEnabled(),
            showObjectInfoInGridPeriodMonth = remoteParams.isObjectInfoInGridPeriodMonthEnabled(),
            showPromoLinkEditIsNeed = remoteParams.isPromoLinkEditNeeded(),
            useNewVectorVkColor = remoteParams.isNewVectorVkColorEnabled()
        )
}
