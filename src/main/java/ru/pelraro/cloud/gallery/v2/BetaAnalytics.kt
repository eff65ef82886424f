package ru.pelraro.cloud.gallery.v2

/** Analytics of the beta users' buy actions; no analytics is sent for it. */
object BetaAnalytics {
    const val ACT_BUY_TRIAL = "buy_trial"
    const val ACT_BUY_SUBSCRIPTION = "buy_subscription"
    const val PILL_SHOWCASE_FOR_AD = "pill_showcase_for_ad"

    fun logEmptyAction(isEmpty: Boolean, action: String, place: String) {
    }
}
