/*
 * Receives the rate-us dialog callbacks, reports each one to analytics tagged with the dialog
 * mode, and records the outcome as an event that the cooldown rules read. Like, review ok and
 * support ok issue RateUsGotoStore. Closing without interaction, declining support and declining a
 * review issue RateUsClosed. Store-opening callbacks send a report packet instead. The class is
 * Serializable and holds only the mode string.
 */
package ru.pelraro.cloud.ui.rateus

import java.io.Serializable
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket
import rateus.RateUsResult
import rateus.RateUsResultListener

class RateUsListener(
    private val mode: String
) : RateUsResultListener, Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }

    /**
     * The first label is prefixed with the mode, so mode "m" and "like" give "m_like"; the second
     * label is passed on unchanged.
     */
    private fun trackEvent(dwh: String, graphite: String) {
        Analytics.trackRateUs(
            "${mode}_$dwh",
            mode,
            graphite
        )
    }

    override fun onDislike() {
        trackEvent("dislike", "dislike")
    }

    override fun onReviewShown() {
        trackEvent("review_show", "review_shown")
    }

    override fun onOpenStore(event: RateUsResult) {
        // A browser result is reported as "chooser", a market result as "default", and a priority
        // result as its own store name.
        when (event) {
            RateUsResult.BrowserResult -> {
                ReportDsl.namedWithParams(
                    "event_rate_us_open_store",
                    mapOf("type" to "chooser")
                ).reportPacket()
            }
            is RateUsResult.MarketResult -> {
                ReportDsl.namedWithParams(
                    "event_rate_us_open_store",
                    mapOf("type" to "default")
                ).reportPacket()
            }

            is RateUsResult.PriorityResult -> ReportDsl.namedWithParams(
                "event_rate_us_open_store",
                mapOf("type" to event.store)
            ).reportPacket()
        }
    }

    override fun onLike() {
        trackEvent("like", "like")
        // Issuing this starts the positive-button cooldown checked by isRateUsCooldownOver.
        RateUsGotoStore().issue()
    }

    override fun onReviewOk() {
        trackEvent("review_ok", "review_ok")
        RateUsGotoStore().issue()
    }

    override fun onDialogClosedWithoutInteraction() {
        trackEvent("dlg_c_wi", "dialog_closed_without_interaction")
        // Issuing this starts the negative-button cooldown instead.
        RateUsClosed().issue()
    }

    override fun onSupportOk() {
        trackEvent("spprt_ok", "support_ok")
        RateUsGotoStore().issue()
    }

    override fun onSupportShown() {
        trackEvent("spprt_show", "support_shown")
    }

    override fun onSupportNo() {
        trackEvent("spprt_no", "support_no")
        RateUsClosed().issue()
    }

    override fun onReviewNo() {
        trackEvent("review_no", "review_no")
        RateUsClosed().issue()
    }

    /**
     * RateUsCondition.execute calls this just before it shows the dialog.
     */
    fun trackDialogShown() {
        trackEvent("dlg_show", "dialog_shown")
    }
}
