package ru.pelraro.cloud.mediafile.ui

import android.os.Bundle

/** Grid events that the hosting fragment handles outside the grid (viewer, actions, album picker). */
sealed interface FileGridExternalEvent {
    data class AddToUserAlbum(val fileGridBundle: Bundle) : FileGridExternalEvent
    data class OpenViewer(val fileGridBundle: Bundle) : FileGridExternalEvent
    data class Action(val fileGridBundle: Bundle) : FileGridExternalEvent
}
