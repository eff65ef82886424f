package ru.pelraro.cloud.communications.messaging

import model.ValueObject

/**
 * A stored message with the time (seconds) it was shown, 0 when it has not been shown.
 */
data class MessageFilter(val shownAt: Long, val message: Message) : ValueObject
