package ru.pelraro.cloud.mediafile.common

import icons.IconRes
import app.account.model.NavigationAction
import ru.pelraro.cloud.mediafile.integration.SnapshotContext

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

/** The grid toggles the snapshot carries in snapshotCount, read as Flags. */
val SnapshotContext.displayOptions: Flags
    get() = Flags.fromBits(snapshotCount)
