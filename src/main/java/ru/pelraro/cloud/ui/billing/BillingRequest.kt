/*
 * Describes one request to open billing: the activity or fragment to get a Context from, the
 * tracker id, the source and the flags read by BillingBoot.handleBillingRequest. The two
 * subclasses differ in their extras. The default request adds none, while the tariff request puts
 * its tariff name under EXTRA_OPEN_TARIFF, and these extras are merged into the screen's launch
 * arguments.
 */
package ru.pelraro.cloud.ui.billing

import android.os.Bundle
import ru.pelraro.utils.BundleUtils

sealed class BillingRequest(
    val screenObject: Any,
    val expId: String?,
    val source: String,
    val fromSidebar: Boolean = false,
    val ignorePromo: Boolean = false,
    val utmCampaign: String = "",
) {

    abstract fun toBundle(): Bundle

    class DefaultBillingRequest(screenObject: Any,
                                expId: String?,
                                source: String,
                                fromSidebar: Boolean = false,
                                ignorePromo: Boolean = false,
                                utmCampaign: String = "",
    ) :
        BillingRequest(screenObject, expId, source, fromSidebar, ignorePromo, utmCampaign) {
        override fun toBundle(): Bundle = BundleUtils.createBundle()
    }

    class OpenTariffRequest(
        screenObject: Any,
        expId: String?,
        source: String,
        private val openTariff: String,
        ignorePromo: Boolean = false,
        utmCampaign: String
    ) : BillingRequest(screenObject, expId, source, ignorePromo = ignorePromo, utmCampaign = utmCampaign) {
        override fun toBundle(): Bundle = BundleUtils.createBundle(
            "EXTRA_OPEN_TARIFF" to openTariff
        )
    }

}
