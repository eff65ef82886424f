/*
 * Lists the panels the clear-space screen shows, one at a time.
 */
package ru.pelraro.cloud.ui.settings.views.clearspace

enum class ClearSpaceState {
    LoadingState,
    AutouploadState,
    EmptyState,
    ClearSpaceState,
    PermissionNeededState
}
