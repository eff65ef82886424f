package ru.pelraro.cloud.cloudvideosource

/**
 * Load-timing tracker for one video source. CloudVideoSource reports through VideoSourceListener:
 * onPlaybackStopped fires once the base URL is loaded and onPlaybackStarted once the video info
 * is, so each callback maps onto one mark here.
 */
interface CloudVideoSourceTracker : VideoSourceListener {
    fun markLoadingStarted()
    fun markError(reason: String)
    fun finish(isError: Boolean)
    fun markBaseUrlLoaded()
    fun markVideoInfoLoaded()

    override fun onStartLoading() = markLoadingStarted()
    override fun onSourceError(reason: String) = markError(reason)
    override fun onFinishLoading(isError: Boolean) = finish(isError)
    override fun onPlaybackStopped() = markBaseUrlLoaded()
    override fun onPlaybackStarted() = markVideoInfoLoaded()
}
