package ru.pelraro.cloud.mediafile.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Grid feature toggles packed into one Int (a snapshot context's snapshotCount carries them).
 * Bits 0..11 follow Flags; the remote-only toggles of create take the bits after them.
 */
@Parcelize
@JvmInline
value class GridFlags(val bits: Int) : Parcelable {

    companion object {
        private fun isSet(bits: Int, shift: Int) = bits and (1 shl shift) != 0

        private fun pack(vararg flags: Boolean): Int =
            flags.foldIndexed(0) { i, acc, on -> if (on) acc or (1 shl i) else acc }

        fun defaultBits(): Int = 0

        fun fromBooleans(
            isFastScrollEnabled: Boolean,
            isQuickSelectionEnabled: Boolean,
            isNewEmptyStateEnabled: Boolean,
            isDateContextInItem: Boolean,
            isShowDividersInGallery: Boolean,
            isPinchToZoomEnabled: Boolean,
            isNewGridOverlayIconsEnabled: Boolean,
            isNewUserAlbumsDesignEnabled: Boolean,
            isPeopleAlbumRedesignEnabled: Boolean,
            isObjectsAlbumRedesignEnabled: Boolean = false,
            isLocalAlbumCollectionsRedesignEnabled: Boolean = false,
            isWeblinkAlbumRedesignEnabled: Boolean = false,
        ) = GridFlags(
            pack(
                isFastScrollEnabled, isQuickSelectionEnabled, isNewEmptyStateEnabled, isDateContextInItem,
                isShowDividersInGallery, isPinchToZoomEnabled, isNewGridOverlayIconsEnabled,
                isNewUserAlbumsDesignEnabled, isPeopleAlbumRedesignEnabled, isObjectsAlbumRedesignEnabled,
                isLocalAlbumCollectionsRedesignEnabled, isWeblinkAlbumRedesignEnabled
            )
        )

        fun create(
            showFastScroll: Boolean,
            showAlbumsActionSelection: Boolean,
            newEmptyState: Boolean,
            showAlbumFavorite: Boolean,
            showSharedAlbumListInMoveBottomSheet: Boolean,
            showSharedAlbumListInMoveBottomSheetIgnoreMainTab: Boolean,
            showMembersInAlbumViewer: Boolean,
            showSwipeToRefreshInCustomAlbumList: Boolean,
            showNewUxForPersonAlbumContextMenu: Boolean,
            showObjectInfoInGridPeriodMonth: Boolean,
            showPromoLinkEditIsNeed: Boolean,
            useNewVectorVkColor: Boolean,
        ) = GridFlags(
            pack(showFastScroll, showAlbumsActionSelection, newEmptyState) or (pack(
                showAlbumFavorite, showSharedAlbumListInMoveBottomSheet,
                showSharedAlbumListInMoveBottomSheetIgnoreMainTab, showMembersInAlbumViewer,
                showSwipeToRefreshInCustomAlbumList, showNewUxForPersonAlbumContextMenu,
                showObjectInfoInGridPeriodMonth, showPromoLinkEditIsNeed, useNewVectorVkColor
            ) shl 12)
        )

        fun hasNewEmptyState(bits: Int) = isSet(bits, 2)
        fun hasNewUserAlbumsDesign(bits: Int) = isSet(bits, 7)
        fun hasPeopleAlbumRedesign(bits: Int) = isSet(bits, 8)
        fun hasObjectsAlbumRedesign(bits: Int) = isSet(bits, 9)
        fun hasLocalAlbumCollectionsRedesign(bits: Int) = isSet(bits, 10)
        fun hasWeblinkAlbumRedesign(bits: Int) = isSet(bits, 11)
        fun hasDateContextInItem(bits: Int) = isSet(bits, 3)
        fun hasShowDividersInGallery(bits: Int) = isSet(bits, 4)
    }
}

fun hasNewEmptyState(bits: Int) = GridFlags.hasNewEmptyState(bits)
fun hasPeopleAlbumRedesign(bits: Int) = GridFlags.hasPeopleAlbumRedesign(bits)
fun hasObjectsAlbumRedesign(bits: Int) = GridFlags.hasObjectsAlbumRedesign(bits)
fun hasWeblinkAlbumRedesign(bits: Int) = GridFlags.hasWeblinkAlbumRedesign(bits)
fun hasDateContextInItem(bits: Int) = GridFlags.hasDateContextInItem(bits)
fun hasShowDividersInGallery(bits: Int) = GridFlags.hasShowDividersInGallery(bits)
