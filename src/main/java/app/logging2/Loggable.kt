package app.logging2

/**
 * Simple interface that tells whether the implementer can be logged to.
 */
interface Loggable {
    /** @return true in case the implementer can be logged to. */
    fun isLoggable(): Boolean
}
