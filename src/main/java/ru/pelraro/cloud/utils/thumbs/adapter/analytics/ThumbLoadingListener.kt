/*
 * Defines a listener in which the one-argument success and failure calls default to the WithUri
 * variants with a null uri. Implementers supply those two variants and startTiming.
 */
package ru.pelraro.cloud.utils.thumbs.adapter.analytics

/**
 * Receives thumbnail loading results and timing start events.
 */
interface ThumbLoadingListener {

    fun onSuccess(origin: Origin) {
        onSuccessWithUri(origin, null)
    }

    fun onFailure(error: Throwable) {
        onFailureWithUri(error, null)
    }

    fun onSuccessWithUri(origin: Origin, uri: String?)

    fun onFailureWithUri(error: Throwable, uri: String?)

    fun startTiming()

    enum class Origin {
        NET,
        CACHE,
        MEMORY,
        UNKNOWN,
        LOCAL
    }
}
