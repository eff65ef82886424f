/*
 * Throwable callback used as an Rx error hook; each call constructs a SilentErrorLogger from
 * LocationHelper.
 */
package com.vk.location

import geo.LocationHelper

internal object SilentErrorHandler : ((Throwable) -> Unit) {
    override fun invoke(error: Throwable) {
        SilentErrorLogger(LocationHelper)
    }
}
