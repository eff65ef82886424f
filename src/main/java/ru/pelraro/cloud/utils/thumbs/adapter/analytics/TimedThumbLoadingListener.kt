/*
 * Provides the base listener that stores a start time, optionally setting it at construction. Its
 * WithUri callbacks are empty, so the inherited onSuccess and onFailure end in no-ops unless a
 * subclass overrides them.
 */
package ru.pelraro.cloud.utils.thumbs.adapter.analytics

open class TimedThumbLoadingListener(
    startImmediately: Boolean,
    private val name: String,
    private val uri: String
) : ThumbLoadingListener {
    /**
     * Stays null until startTiming runs and is only written there.
     */
    private var startTime: Long? = null
    fun getUri() = uri

    init {
        // ViewThumbLoadingListener passes false, so its override is not run from this init.
        if (startImmediately) startTiming()
    }

    override fun onSuccess(origin: ThumbLoadingListener.Origin) {
        super.onSuccess(origin)
    }

    override fun onFailure(error: Throwable) {
        super.onFailure(error)
    }

    override fun onSuccessWithUri(origin: ThumbLoadingListener.Origin, uri: String?) {

    }

    override fun onFailureWithUri(error: Throwable, uri: String?) {

    }

    override fun startTiming() {
        startTime = System.currentTimeMillis()
    }


}
