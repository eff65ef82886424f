/*
 * Finds the snackbar host for a Context by resolving its Activity and reading hostState. The
 * result is null unless that Activity implements SnackbarHostProvider.
 */
package com.vk.core.view.components.snackbar

import android.content.Context
import com.vk.core.extensions.getActivity

fun findHost(context: Context?): SnackbarHostState2? =
    findHostFromContext(context)

private fun findHostFromContext(context: Context?): SnackbarHostState2? {
    val activity = context?.getActivity()
    return (activity as? SnackbarHostProvider)?.hostState
}
