package ru.pelraro.cloud.mediafile.ui

import android.os.Bundle

/**
 * One-off effects of the file grid: navigation requests carry their arguments in a bundle, the
 * rest are snackbar and feedback triggers.
 */
sealed interface FileGridEffect {
    data class ItemsUpdated(val bundle: Bundle) : FileGridEffect
    data class SelectionChanged(val bundle: Bundle) : FileGridEffect
    data class LoadFailed(val bundle: Bundle) : FileGridEffect
    data class OpenCollageEditor(val bundle: Bundle) : FileGridEffect
    data class SelectionModeChanged(val enabled: Boolean) : FileGridEffect
    data class CollageError(val error: Throwable) : FileGridEffect
    data class StorageMessage(val flag: Boolean) : FileGridEffect
    data class Added(val count: Int) : FileGridEffect
    data class Trashed(val count: Int) : FileGridEffect
    data class FilesDeleted(val count: Int) : FileGridEffect
    data class MediaFileUpdateSingle(val count: Int) : FileGridEffect
    data class MediaFileUpdateCount(val count: Int) : FileGridEffect
    data object AvatarClicked : FileGridEffect
    data object SearchClicked : FileGridEffect
    data object ScrollToTop : FileGridEffect
}
