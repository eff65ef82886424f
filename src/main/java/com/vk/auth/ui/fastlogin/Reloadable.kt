/*
 * Implementers reload on request, optionally forcing a users reload; the loader shows by default.
 */
package com.vk.auth.ui.fastlogin

internal interface Reloadable {
    fun reload(
        forceLoadUsers: Boolean,
        showLoader: Boolean = true
    )
}
