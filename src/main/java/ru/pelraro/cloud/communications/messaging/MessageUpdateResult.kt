package ru.pelraro.cloud.communications.messaging

/**
 * Result of loading messages: [Fresh] from the server or [Cache] with the reason no fresh list came.
 */
interface MessageUpdateResult {
    val value: List<Message>
}
