/*
 * Promo screen that matches the name "CloudBillingScreen", ignoring case, and opens billing for
 * it.
 */
package ru.pelraro.cloud.ui.promo

import android.content.Context
import android.os.Bundle
import ru.pelraro.cloud.ui.billing.BillingBoot
import screens.ScreenManager

class BillingActivityScreen(private val billingBoot: BillingBoot) : ScreenManager.PromoScreen<String> {
    private val screenName = "CloudBillingScreen"
    override fun matches(value: String): Boolean {
        return screenName.equals(value, ignoreCase = true)
    }

    override fun open(value: String, context: Context, args: Bundle) {
        // The value and the args are ignored. Billing always opens with the fixed "none" and
        // source arguments.
        billingBoot.openBilling(context, "none", "BillingActivityPysh")
    }
}
