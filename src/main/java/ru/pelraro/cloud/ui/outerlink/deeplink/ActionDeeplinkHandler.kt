/*
 * Handles actions links whose route parameters are route=action, opening the billing flow when
 * billing is available and the promotion screen otherwise. The host and path come from string
 * resources and are handed, with ROUTE_PARAMS, to ParamsDeepLink.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.promotion.PromotionActivity
import ru.pelraro.utils.bundleOf

/**
 * deeplink to open billing or the promotion screen
 */
class ActionDeeplinkHandler(
    context: Context,
    private val billing: Billing,
) : ParamsDeepLink(
    context.getString(R.string.app_host),
    context.getString(R.string.deeplink_actions),
    ROUTE_PARAMS
) {

    /**
     * Every matched link is consumed, since both branches fall through to return true; neither the
     * uri nor fromPush changes what is opened.
     */
    override fun open(uri: Uri, activity: AppCompatActivity, fromPush: Boolean): Boolean {
        val source = Billing.OpenSource.DEEPLINK_TARIFF
        val analyticsName = source.analyticsValue

        if (billing.isBillingAvailable()) {
            billing.openBilling(activity, analyticsName, null)
        } else {
            PromotionActivity.start(
                activity,
                bundleOf(
                    "deepLink" to true,
                    "promotion" to true
                )
            )
        }

        return true
    }

    companion object {
        private val ROUTE_PARAMS = mapOf("route" to "action")
    }
}
