/*
 * Joins two matchers under MatcherDeepLink for billing links. RequestPaymentHandler takes links
 * that start with a fixed request-payment prefix and carry a source. BillingOpenHandler takes
 * links with route=open-billing and gathers tariff, UTM, action, title and other query values into
 * Billing.Params. Each handler calls openBilling and returns true only while billing is available;
 * otherwise it returns false and opens nothing.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.deeplink2.DeeplinkMatcher
import app.deeplink2.QueryDeeplink
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.webview.data.models.UtmParams

class BillingDeeplink(
    context: Context,
    billing: Billing,
) : MatcherDeepLink(
    RequestPaymentHandler(billing),
    BillingOpenHandler(context, billing),
) {
    /**
     * Matches by a raw string prefix rather than by scheme and host, and opens billing with only a
     * source and no parameters.
     */
    private class RequestPaymentHandler(
        private val billing: Billing,
    ) : DeeplinkMatcher {

        override fun matches(deeplink: Uri): Boolean {
            val deeplinkStr = deeplink.toString()
            // This is a plain text prefix test, so any longer path that begins with the same text
            // also matches. The source only has to be present, and an empty value passes.
            return deeplinkStr.startsWith(PREFIX_STR) && deeplink.getQueryParameter("source") != null
        }

        override fun matchesWithActivity(deeplink: Uri, activity: AppCompatActivity): Boolean {
            // matches() has already ensured the source parameter is present
            val source = deeplink.getQueryParameter("source")!!
            return with(billing) {
                if (isBillingAvailable()) {
                    openBilling(activity, source, null)
                    true
                } else {
                    // False tells the caller the link was not handled when billing is unavailable.
                    false
                }
            }
        }

        private companion object {
            const val PREFIX_STR = "mail-space://request-payment"
        }
    }

    /**
     * Matching by host, path and route=open-billing is left to QueryDeeplink. This class only
     * builds the parameters and opens billing.
     */
    private class BillingOpenHandler(
        context: Context,
        private val billing: Billing,
    ) : QueryDeeplink(
        host = context.getString(R.string.deeplink_app_scheme),
        path = context.getString(R.string.deeplink_mail_scheme),
        parameters = mapOf("route" to "open-billing")
    ) {
        override fun matchesWithActivity(deeplink: Uri, activity: AppCompatActivity): Boolean {
            // With no source in the link, the analytics value of Billing.OpenSource.UNKNOWN is
            // used, so openBilling always gets a non-null source.
            val source = deeplink.getQueryParameter("source")
                ?: Billing.OpenSource.UNKNOWN.analyticsValue
            val tariffId = deeplink.getQueryParameter("tariffId")
            val utmParams = deeplink.parseUtm()
            val action = deeplink.getQueryParameter("action")
            val webAction = deeplink.getQueryParameter("action_name")
            val minTariff = deeplink.getQueryParameter("min_tariff")
            val customQuery = deeplink.getQueryParameter("custom_query")
            val titleQuery = deeplink.getQueryParameter("title")
            // Arguments are positional. titleQuery comes before webAction here, unlike the order
            // in which they are read above, so keep this order when editing.
            val params = Billing.Params(
                tariffId,
                utmParams,
                action,
                titleQuery,
                webAction,
                customQuery,
                minTariff,
            )

            return with(billing) {
                if (isBillingAvailable()) {
                    openBilling(activity, source, params)
                    true
                } else {
                    false
                }
            }
        }

        /**
         * Each field is null when its key is absent: for example, ?utm_source=push gives
         * UtmParams("push", null, null, null).
         */
        private fun Uri.parseUtm() = UtmParams(
            getQueryParameter("utm_source"),
            getQueryParameter("utm_medium"),
            getQueryParameter("utm_campaign"),
            getQueryParameter("utm_term"),
        )
    }
}
