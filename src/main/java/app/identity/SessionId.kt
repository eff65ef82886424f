/*
 * Holds one random UUID, created when the object is first accessed, and returns it on every call.
 */
package app.identity

internal object SessionId {

    private var sessionId: String = IdUtils.randomUuid()

    fun getSessionId(): String {
        return sessionId
    }
}
