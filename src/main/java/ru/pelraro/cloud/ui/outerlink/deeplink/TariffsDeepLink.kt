/*
 * Handles the route tariffs by opening billing when it is available and the promotion screen
 * otherwise.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.promotion.PromotionActivity
import ru.pelraro.utils.bundleOf

class TariffsDeepLink(context: Context, private val billing: Billing) :
    ParamsDeepLink(
        context.getString(R.string.cloud_deeplink_scheme),
        context.getString(R.string.cloud_deeplink_authority),
        ROUTE_PARAMS
    ) {

    companion object {
        private val ROUTE_PARAMS = mapOf("route" to "tariffs")
    }

    override fun open(uri: Uri, activity: AppCompatActivity, fromPush: Boolean): Boolean {
        // The analytics value of DEEPLINK_TARIFF is the source passed to openBilling; it is used
        // only on the billing branch.
        val source = Billing.OpenSource.DEEPLINK_TARIFF.analyticsValue
        // Both branches end in returning true, so the link is consumed whether or not billing is
        // available.
        if (billing.isBillingAvailable()) {
            billing.openBilling(activity, source, null)
        } else {
            PromotionActivity.start(activity, bundleOf("deepLink" to true))
        }
        return true
    }
}
