package ru.pelraro.cloud.communications.messaging

/**
 * Picks the message to show from candidates: the highest priority, the first one on a tie.
 */
object MessageSelector {
    fun select(messages: List<Message>): Message? = messages.maxByOrNull { it.priority }
}
