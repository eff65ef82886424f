package ru.pelraro.cloud.communications.messaging

import com.google.common.base.Optional

/**
 * Decides whether a message is due at the time now (seconds): too late after its relevance window,
 * not yet before it or while the calm period after the last shown message lasts.
 */
object NeedShowChecker {
    fun check(message: Message, lastShown: Optional<MessageFilter>, now: Long): NeedShowResponse {
        if (now > message.relevant.to) return NeedShowResponse.TOO_LATE
        if (now < message.relevant.from) return NeedShowResponse.NOT_YET
        val shownAt = lastShown.orNull()?.shownAt ?: 0L
        if (shownAt > 0L && now < shownAt + message.calm) return NeedShowResponse.NOT_YET
        return NeedShowResponse.SHOW
    }
}
