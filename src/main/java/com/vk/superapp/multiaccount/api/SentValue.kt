/*
 * Exposes the current id data and a load call that reports through success or error callbacks.
 * STUB returns empty data and never invokes either callback.
 */
package com.vk.superapp.multiaccount.api

interface SentValue {
    val value: MultiAccountIdData

    fun load(onSuccess: (MultiAccountIdData) -> Unit, onError: (Throwable) -> Unit)

    companion object {
        val STUB: SentValue = object : SentValue {
            override fun load(onSuccess: (MultiAccountIdData) -> Unit, onError: (Throwable) -> Unit) = Unit
            override val value: MultiAccountIdData = MultiAccountIdData.empty
        }
    }
}
