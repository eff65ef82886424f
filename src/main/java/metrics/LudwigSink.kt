package metrics

import ludwig.LudwigAnalyticsWrapper

/** Process-wide holder of the captcha analytics set at SDK start; null when the host gave none. */
object LudwigSink {
    @Volatile
    private var analytics: LudwigAnalyticsWrapper? = null

    fun setAnalytics(analytics: LudwigAnalyticsWrapper?) {
        this.analytics = analytics
    }
}
