/*
 * Names the four settings-sheet pages as singletons, and @Stable tells Compose that equal pages
 * need no recomposition.
 */
package ru.pelraro.cloud.video.ui.imageviewer.options

import androidx.compose.runtime.Stable

@Stable
sealed interface VideoSettingsPage {
    object DefaultPage: VideoSettingsPage
    object SpeedsPage: VideoSettingsPage
    object QualityPage: VideoSettingsPage
    object RepeatPage: VideoSettingsPage
}
