// Stand-in for the VK push SDK's crash reporter repository (com.vk.push.core.data.repository; not served by any
// registry): where the SDK's parts hand the errors they recover from.
package com.vk.push.core.data.repository

interface CrashReporterRepository {

    /** Reports [error], which the caller has recovered from. */
    fun sendError(error: Throwable)
}
