package team.vk.cloud.cleanup.impl.components

import androidx.compose.material.SnackbarDuration

/**
 * Immutable snackbar payload used by [CleanupSnackbarHostState].
 */
data class CleanupSnackbarMessage(
    val text: String,
    val kind: CleanupSnackbarKind = CleanupSnackbarKind.Default,
    val actionLabel: String? = null,
    val duration: SnackbarDuration = SnackbarDuration.Short,
)
