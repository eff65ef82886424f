/*
 * Implemented by an Activity to expose the host that findHost returns.
 */
package com.vk.core.view.components.snackbar

interface SnackbarHostProvider {
    val hostState: SnackbarHostState2
}
