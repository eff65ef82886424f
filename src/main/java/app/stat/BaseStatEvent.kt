/*
 * Sealed base of stat events, non-blocking by default.
 */
package app.stat

sealed class BaseStatEvent : StatEvent {
    override val isBlocking: Boolean = false
}
