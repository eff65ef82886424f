/*
 * Routes effects from the file grid view model to the fragment's legacy handlers, converting each
 * effect's bundle with toLegacyEvent before the handler sees it.
 */
package ru.pelraro.cloud.feature.filegrid.ui

import ru.pelraro.cloud.feature.filegrid.integration.toLegacyEvent
import ru.pelraro.cloud.mediafile.ui.FileGridEffect
import ru.pelraro.cloud.mediafile.ui.FileGridViewModel

/**
 * Подписывает UI на эффекты `FileGridViewModel`.
 */
internal suspend fun MediaFileGridFragment.collectFileGridEffects() {
    // Suspends for as long as the events stream keeps emitting; effects outside the three matched
    // types are ignored.
    fileGridViewModel.events.collect { effect ->
        when (effect) {
            is FileGridEffect.ItemsUpdated -> openMediaViewerFromLegacyEvent(effect.bundle.toLegacyEvent())
            is FileGridEffect.SelectionChanged -> handleExternalActionLegacy(effect.bundle.toLegacyEvent())
            is FileGridEffect.LoadFailed -> showUserAlbumSelectionLegacy(effect.bundle.toLegacyEvent())
            else -> Unit
        }
    }
}
