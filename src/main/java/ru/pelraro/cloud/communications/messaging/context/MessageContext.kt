package ru.pelraro.cloud.communications.messaging.context

/**
 * A fact a message condition is checked against: the screen asking (source is its name) or a
 * state every screen shares (global).
 */
open class MessageContext(val source: String, val global: Boolean) {
    override fun toString(): String = source
}
