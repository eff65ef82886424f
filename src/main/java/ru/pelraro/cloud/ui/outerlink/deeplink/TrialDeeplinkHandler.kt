/*
 * Handles actions links matched through actionAliases, opening billing with trial parameters, or a
 * trial screen for the given product when billing is unavailable. Both entry points go through
 * handleIntent, which checks the link, logs through trialSource and needs a Product in the
 * product_key extra.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.domains.product.Product
import ru.pelraro.cloud.promo.trial.AnalyticsSource
import ru.pelraro.cloud.promo.trial.TrialScreenActivity
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class TrialDeeplinkHandler(
    context: Context,
    private val billing: Billing,
) : ParamsDeepLink(
    context.getString(R.string.app_host),
    context.getString(R.string.deeplink_actions),
    actionAliases
) {

    override fun handleIntent(intent: Intent, activity: AppCompatActivity): Boolean {
        if (!isOpenFolderUri(activity, intent.data)) return false

        trialSource.logDebug("valid ${intent.data}")

        // Without a Product extra the link is still consumed: the method returns true without
        // opening anything.
        val product = intent.getSerializableExtra("product_key") as? Product
                ?: return true

        trialSource.logDebug("product $product")

        val source = Billing.OpenSource.TRIAL
        val params = Billing.Params(RemoteParams.getInstance().trialTouchUsePriceWithDiscount)
        val analyticsName = source.analyticsValue

        if (billing.isBillingAvailable()) {
            billing.openBilling(activity, analyticsName, params)
        } else {
            TrialScreenActivity.startWithProduct(
                activity,
                product,
                false,
                AnalyticsSource(4, false, false)
            )
        }

        return true
    }

    override fun open(uri: Uri, activity: AppCompatActivity, fromPush: Boolean): Boolean {
        // The intent built here carries no extras, so this path stops at the product check in
        // handleIntent.
        return handleIntent(Intent(Intent.ACTION_VIEW, uri), activity)
    }
}
