/*
 * Decides which billing screen to open for a request, then opens it. The public entry points build
 * a BillingRequest and pass it to handleBillingRequest. That method gets a Context from an
 * activity or fragment and works through a fixed order: sidebar tracking and the sidebar promo,
 * the over-quota screen, the general promo unless ignored, then the three-button launcher. The
 * launcher chooses between the billing provider, an A/B three-tabs screen and the three-button
 * screen.
 */
package ru.pelraro.cloud.ui.billing

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.webview.data.models.UtmParams
import ru.pelraro.cloud.overquota.OverQuotaTariffActivity
import ru.pelraro.cloud.ui.billing.BillingRequest.DefaultBillingRequest
import ru.pelraro.cloud.ui.billing.BillingRequest.OpenTariffRequest
import ru.pelraro.cloud.ui.billing.general.BillingScreen
import ru.pelraro.cloud.ui.billing.three_btn.BillingThreeBtnActivity
import ru.pelraro.cloud.ui.billing.three_tabs.BillingThreeTabsActivity
import ru.pelraro.cloud.ui.views.billing.BillingActivity
import ru.pelraro.cloud.ui.views.billing.ab.BillingAbTest
import ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager
import team.vk.cloud.core.arch.provider.Provider

class BillingBoot(
    private val billing: Billing,
    private val promoTariffsManagerProvider: Provider<PromoTariffsManager>
) {

    /**
     * Puts the tracker id, the source and the request extras into the arguments and records the
     * open event. It then opens the billing provider if available, with a null source sent as
     * "unknown". Otherwise it opens the three-tabs screen for A/B variant "C" or the three-button
     * screen for any other variant. It returns true in every case.
     */
    private fun launchBillingThreeBtn(
        context: Context,
        trackerId: String?,
        source: String?,
        additionArgs: Bundle,
        utmParams: UtmParams?
    ): Boolean {
        val args = Bundle().apply {
            putString("EXTRA_EXP_ID", trackerId)
            putString("EXTRA_SOURCE", source)
            // Added after the two fixed keys, so a request extra with the same key replaces them.
            putAll(additionArgs)
        }
        Analytics.trackThreeTariffOpen(source, BillingScreen.THREE_BTN)
        when {
            billing.isBillingAvailable() -> billing.openBilling(
                context,
                source ?: "unknown",
                params = Billing.Params(utmParams = utmParams)
            )

            BillingAbTest.variant == "C" -> BillingThreeTabsActivity.start(
                context,
                args
            )

            else -> BillingThreeBtnActivity.start(context, args)
        }
        return true
    }

    /**
     * A new PromoTariffsManager is taken from the provider on each call. Callers treat a true
     * result as the promo having been shown and stop there.
     */
    private fun showPromoTariffs(context: Context, source: String): Boolean {
        return promoTariffsManagerProvider
            .get()
            .showPromo(context, source, onTariffs = true)
    }

    /**
     * Same as openBillingScreenWithPromoFlag with its defaults: the promo is not ignored and there
     * is no UTM campaign.
     */
    fun openBilling(
        screenObject: Any,
        trackerId: String?,
        source: String
    ) {
        openBillingScreenWithPromoFlag(screenObject, trackerId, source)
    }

    fun openBillingScreen(
        screenObject: Any,
        trackerId: String?,
        source: String,
        openTariff: String? = null,
        fromSidebar: Boolean = false,
        ignorePromo: Boolean = false,
        utmCampaign: String = ""
    ) {
        // A non-null openTariff, for example "pro", gives an OpenTariffRequest. That type never
        // carries fromSidebar, so the flag is dropped in this case. A null openTariff gives a
        // DefaultBillingRequest.
        val billingRequest: BillingRequest = openTariff?.let {
            OpenTariffRequest(
                screenObject = screenObject,
                expId = trackerId,
                source = source,
                openTariff = it,
                ignorePromo = ignorePromo,
                utmCampaign = utmCampaign
            )
        } ?: DefaultBillingRequest(
            screenObject = screenObject,
            expId = trackerId,
            source = source,
            fromSidebar = fromSidebar,
            ignorePromo = ignorePromo,
            utmCampaign = utmCampaign,
        )
        handleBillingRequest(billingRequest)
    }

    fun openBillingScreenWithPromoFlag(
        screenObject: Any,
        trackerId: String?,
        source: String,
        ignorePromo: Boolean = false,
        utmCampaign: String = "",
    ) {
        openBillingScreen(
            screenObject = screenObject,
            trackerId = trackerId,
            source = source,
            openTariff = null,
            ignorePromo = ignorePromo,
            fromSidebar = false,
            utmCampaign = utmCampaign
        )
    }


    fun handleBillingRequest(billingRequest: BillingRequest) {
        val screenContextHolder = ScreenContextHolder(billingRequest.screenObject)
        // Returns without doing anything when no Context is available, for example a fragment that
        // is not attached.
        screenContextHolder.context ?: return

        if (billingRequest.fromSidebar) Analytics.getInstance().trackBillingFromSidebar()

        // The sidebar promo is tried even when ignorePromo is set, because this check does not
        // read that flag.
        if (billingRequest.fromSidebar &&
            showPromoTariffs(screenContextHolder.context!!, billingRequest.source)
        ) return

        // The over-quota screen takes priority over the general promo that follows.
        if (OverQuotaTariffActivity.startIfNeeded(screenContextHolder.context!!)) return

        if (!billingRequest.ignorePromo &&
            showPromoTariffs(screenContextHolder.context!!, billingRequest.source)
        ) return
        // An empty campaign gives null; "spring" gives UtmParams with utmCampaign "spring".
        val url =
            if (billingRequest.utmCampaign.isNotEmpty()) UtmParams(utmCampaign = billingRequest.utmCampaign)
            else null
        if (launchBillingThreeBtn(
                context = screenContextHolder.context!!,
                trackerId = billingRequest.expId,
                source = billingRequest.source,
                additionArgs = billingRequest.toBundle(),
                utmParams = url
            )
        ) {
            return
        }
        if (billing.isBillingAvailable()) {
            billing.openBilling(
                screenContextHolder.context!!, billingRequest.source,
                Billing.Params(utmParams = url)
            )
            return
        }
        BillingActivity.launch(
            screenContextHolder.context,
            billingRequest.expId,
            billingRequest.source,
            billingRequest.toBundle()
        )
    }

    /**
     * Takes the Context from a Fragment or uses a Context directly. Any other object throws
     * UnsupportedOperationException, which reaches the caller of handleBillingRequest.
     */
    private class ScreenContextHolder(activityOrFragment: Any) {
        var context: Context? = null
        private var fragment: Fragment? = null

        init {
            when (activityOrFragment) {
                is Fragment -> {
                    fragment = activityOrFragment
                    context = activityOrFragment.context
                }

                is Context -> {
                    context = activityOrFragment
                }

                else -> {
                    throw UnsupportedOperationException()
                }
            }
        }
    }
}
