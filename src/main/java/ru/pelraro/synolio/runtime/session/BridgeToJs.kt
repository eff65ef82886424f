/*
 * Declares session-keyed calls into JavaScript: closing sessions and handling action URIs.
 */
package ru.pelraro.synolio.runtime.session

import com.eygraber.uri.Uri

interface BridgeToJs {

    fun closeSession(sessionId: String, onComplete: (Throwable?) -> Unit)

    fun handleAction(sessionId: String, uri: Uri): Boolean
}
