/*
 * Models one receiver's share result, holding an infected flag and an optional serializable
 * payload. Both subclasses return their receiver id from key(), and isVariant tells them apart.
 */
package ru.pelraro.cloud.archnew.sharing.brisanex

import java.io.Serializable

sealed class FileShareItem private constructor(
    val infected: Boolean,
    private val payload: Serializable?,
) : ResultEvent {
    val isVariant by lazy {
        this is ReceiverEntryAlt
    }

    class ReceiverEntry(
        private val receiverId: String?,
        infected: Boolean,
        payload: Serializable?,
    ) : FileShareItem(infected, payload) {
        override fun key(): String? = receiverId
    }

    class ReceiverEntryAlt(
        private val receiverId: String?,
        infected: Boolean,
        payload: Serializable?,
    ) : FileShareItem(infected, payload) {
        override fun key(): String? = receiverId
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getPayload(): T {
        return payload as T
    }
}
