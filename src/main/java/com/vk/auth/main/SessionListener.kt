/*
 * Callback contract that hands a received session identifier to its implementer.
 */
package com.vk.auth.main

import androidx.annotation.Keep

@Keep
interface SessionListener {
    fun onSessionReceived(sessionId: String)
}
