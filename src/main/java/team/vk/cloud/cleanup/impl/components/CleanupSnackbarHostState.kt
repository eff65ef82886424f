/*
 * Shows one snackbar at a time by holding a mutex for the whole display, and exposes the message
 * being shown while it is on screen.
 */
package team.vk.cloud.cleanup.impl.components

import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CleanupSnackbarHostState {
    private val mutex = Mutex()
    val snackbarHostState = SnackbarHostState()

    /**
     * Throws when no snackbar is showing; read it only while showSnackbar is suspended.
     */
    val currentMessage: CleanupSnackbarMessage get() = checkNotNull(currentMessageInternal)
    private var currentMessageInternal: CleanupSnackbarMessage? = null

    suspend fun showSnackbar(snackbarMessage: CleanupSnackbarMessage): SnackbarResult =
        mutex.withLock {
            currentMessageInternal = snackbarMessage

            try {
                snackbarHostState.showSnackbar(
                    message = snackbarMessage.text,
                    actionLabel = snackbarMessage.actionLabel,
                    duration = snackbarMessage.duration,
                )
            } finally {
                // Cleared in finally, so a finished or cancelled call leaves no stale message
                // behind.
                currentMessageInternal = null
            }
        }
}
