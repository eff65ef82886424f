/*
 * Gives the duplicates feature access to billing. Availability is passed straight through to
 * Billing, and the paywall intent targets BillingWebviewActivity with the source, a fixed
 * duplicates callback tag, UTM values and an optional tariff.
 */
package ru.pelraro.cloud.feature.duplicates

import android.app.Activity
import android.content.Intent
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.webview.data.models.UtmParams
import ru.pelraro.cloud.billing.webview.ui.BillingWebviewActivity
import team.vk.cloud.duplicates.impl.api.DuplicatesBillingDependencies

class DuplicatesBillingDependenciesImpl(
    private val billing: Billing
) : DuplicatesBillingDependencies {

    override fun isBillingAvailable(): Boolean = billing.isBillingAvailable()

    override fun createBillingIntent(
        activity: Activity,
        source: String,
        utmParams: Map<String, String>,
        tariffId: String
    ): Intent {
        // Keys missing from the map become null fields, so an empty map yields UtmParams with all
        // four values null.
        val utmParamsObj = UtmParams(
            utmParams["utm_source"],
            utmParams["utm_medium"],
            utmParams["utm_campaign"],
            utmParams["utm_term"]
        )
        val intent = Intent(activity, BillingWebviewActivity::class.java)
        intent.putExtra("analytics_key", source)
        // The callback tag is constant, so every intent built here carries the same tag whatever
        // the source is.
        intent.putExtra("BILLING_CALLBACK", "DUPLICATES_PAYWALL_CALLBACK")
        intent.putExtra("UTM_PARAMS", utmParamsObj)
        // An empty tariff id means no preselected tariff
        tariffId.ifEmpty { null }?.let { intent.putExtra("TARIFF_ID_KEY", it) }
        return intent
    }
}
