/*
 * Handles ac=tariff links that carry a size in the "value" parameter that parseSizeToMb can read.
 * It opens billing when billing is available and the promotion screen otherwise.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.deeplink.ParameterizedDeepLink
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.promotion.PromotionActivity
import ru.pelraro.utils.bundleOf

class TariffDeepLink(context: Context, private val billing: Billing) : ParameterizedDeepLink(
    host = context.getString(R.string.deeplink_feature_name),
    path = context.getString(R.string.deeplink_feature_desc),
    expectedParams = mapOf("ac" to "tariff")
) {

    /**
     * The base check must pass and "value" must parse; a missing or unparseable value rejects the
     * link.
     */
    override fun isOpenFolderUri(activity: AppCompatActivity?, uri: Uri?): Boolean =
        if (super.isOpenFolderUri(activity, uri)) {
            val sizeGb = uri?.getQueryParameter("value")?.let {
                it.parseSizeToMb()
            }
            sizeGb != null
        } else false

    override fun open(
        uri: Uri,
        activity: AppCompatActivity,
        fromPush: Boolean
    ): Boolean =
        uri.getQueryParameter("value")?.let { value ->
                value.parseSizeToMb()?.let { sizeGb ->
                    val openSource = Billing.OpenSource.DEEPLINK_TARIFF.analyticsValue
                    if (billing.isBillingAvailable()) {
                        // The billing path gets only the deep-link open source. The parsed size
                        // goes only to the promotion screen, together with the raw value string as
                        // "name".
                        billing.openBilling(activity, openSource, null)
                    } else {
                        PromotionActivity.start(
                            activity,
                            bundleOf(
                                "deepLink" to true,
                                "sizeGb" to sizeGb,
                                "name" to uri.getQueryParameter("value")
                            )
                        )
                    }
                    true
                }
        } ?: false
}
