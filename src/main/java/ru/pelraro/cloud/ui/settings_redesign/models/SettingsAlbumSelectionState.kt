/*
 * Three states for an album's selection mark, including an in-progress LOADING state.
 */
package ru.pelraro.cloud.ui.settings_redesign.models

enum class SettingsAlbumSelectionState {
    SELECTED,
    LOADING,
    NOT_SELECTED
}
