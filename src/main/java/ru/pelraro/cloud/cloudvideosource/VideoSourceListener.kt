/*
 * Loading and playback callbacks; each defaults to a no-op, so implementers override selectively.
 */
package ru.pelraro.cloud.cloudvideosource

interface VideoSourceListener {
    fun onStartLoading(){}
    fun onSourceError(reason: String){}
    fun onFinishLoading(isError: Boolean = false){}
    fun onPlaybackStarted(){}
    fun onPlaybackStopped(){}
}
