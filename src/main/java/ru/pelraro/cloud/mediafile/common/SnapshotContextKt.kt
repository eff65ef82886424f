package ru.pelraro.cloud.mediafile.common

import icons.IconRes
import app.account.model.NavigationAction
import ru.pelraro.cloud.mediafile.integration.SnapshotContext
import ru.pelraro.cloud.R
import team.vk.cloud.albums.ui.AlbumStrings

/**
 * The gallery uses 5 columns and every other navigation type uses 3.
 */
val SnapshotContext.spanCount: Int
    get() {
        return when (type) {
            is NavigationAction.Gallery -> 5
            else -> 3
        }
    }

/**
 * && binds tighter than ||. Duplicates are therefore always previewable, while the gallery is
 * previewable only when dividers are shown.
 */
val SnapshotContext.isPreviewable: Boolean
    get() = hasShowDividersInGallery(snapshotCount) && type is NavigationAction.Gallery ||
            type is NavigationAction.Duplicates

val SnapshotContext.isSelectable: Boolean
    get() {
        return when {
            type is NavigationAction.AlbumNodesAction -> false
            type is NavigationAction.AlbumAvatarAction -> false
            else -> true
        }
    }

@Suppress("MoveVariableDeclarationIntoWhen")
val SnapshotContext.iconRes: Int
    get() {
        // Copying to a local lets the smart cast to NameAction work for type.name.
        val type = this.type

        return when {
            type is NavigationAction.Gallery -> IconRes.gallery
            type is NavigationAction.NameAction -> {
                when (type.name) {
                    "VIDEO" -> IconRes.video
                    "FAVOURITE" -> IconRes.favourite
                    "CONTROL" -> IconRes.control
                    "SCREENSHOTS" -> IconRes.screenshots
                    else -> IconRes.album
                }
            }
            else -> IconRes.album
        }
    }

/**
 * The title string the grid's top bar shows for this snapshot: the gallery's section title, the built-in albums' titles as
 * app/albums/util/AlbumTitles.kt names them, and that mapping's untitled fallback for every other snapshot.
 */
fun SnapshotContext.titleRes(): Int {
    val type = this.type
    return when {
        type is NavigationAction.Gallery -> R.string.gallery_title
        type is NavigationAction.NameAction -> when (type.name) {
            "VIDEO" -> AlbumStrings.video
            "FAVOURITE" -> AlbumStrings.favourite
            "CONTROL" -> AlbumStrings.control
            "SCREENSHOTS" -> AlbumStrings.screenshots
            else -> AlbumStrings.untitledAlbum
        }
        else -> AlbumStrings.untitledAlbum
    }
}

/** The grid toggles the snapshot carries in snapshotCount, read as Flags. */
val SnapshotContext.displayOptions: Flags
    get() = Flags.fromBits(snapshotCount)
