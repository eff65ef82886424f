/*
 * Static helpers that produce a fresh random UUID string or return the session id held by
 * SessionId.
 */
package app.identity

import java.util.UUID

object IdUtils {

    @JvmStatic
    fun randomUuid(): String =
        UUID.randomUUID().toString()

    @JvmStatic
    fun getSessionId(): String {
        return SessionId.getSessionId()
    }
}
