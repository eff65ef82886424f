/*
 * Throwable callback used as an Rx error hook; each call constructs an ErrorLogger from
 * LocationHelper.
 */
package com.vk.location

import geo.LocationHelper

internal object ErrorReporter : ((Throwable) -> Unit) {
    override fun invoke(error: Throwable) {
        ErrorLogger(LocationHelper)
    }
}
