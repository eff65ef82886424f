/*
 * Carries instant-purchase parameters through a Bundle and starts a purchase on a billing
 * fragment. PurchaseData.fromBundle rebuilds the parameters only when all four extras are present,
 * and clearFromBundle strips them so they are not read again. resumePurchase passes the rebuilt
 * data to launchPurchase. launchPurchase gives the fragment a synthetic activity result and marks
 * the purchase in progress. It records analytics and a preference even when the fragment is null.
 */
package ru.pelraro.cloud.ui.views.billing

import android.content.Intent
import android.os.Bundle
import ru.pelraro.cloud.billing.domains.product.Product
import ru.pelraro.cloud.utils.Preferences

class BillingLauncher {
    data class PurchaseData(
        val product: Product,
        val isYear: Boolean,
        val tapSource: String,
        val hitSource: String
    ) {
        companion object {
            @JvmStatic
            fun clearFromBundle(bundle: Bundle?): Bundle? {
                // Removes the four keys that fromBundle reads and returns the same bundle. A null
                // bundle gives null.
                if (bundle != null) {
                    bundle.remove("EXTRA_INSTANT_BUY_TYPE_HIT_SOURCE")
                    bundle.remove("EXTRA_INSTANT_BUY_TYPE_TAP_SOURCE")
                    bundle.remove("EXTRA_INSTANT_BUY_SUBSCRIPTION")
                    bundle.remove("EXTRA_INSTANT_BUY_IS_YEAR")
                    return bundle
                }
                return null
            }

            @JvmStatic
            fun fromBundle(bundle: Bundle): PurchaseData? {
                val product = bundle.getSerializable("EXTRA_INSTANT_BUY_SUBSCRIPTION") as Product?
                val isYear = bundle.getBoolean("EXTRA_INSTANT_BUY_IS_YEAR")
                val hitSource = bundle.getString("EXTRA_INSTANT_BUY_TYPE_HIT_SOURCE")
                val tapSource = bundle.getString("EXTRA_INSTANT_BUY_TYPE_TAP_SOURCE")
                // getBoolean returns false for a missing key, so containsKey is what tells an
                // absent flag apart from false.
                if (product != null && hitSource != null && tapSource != null &&
                    bundle.containsKey("EXTRA_INSTANT_BUY_IS_YEAR")
                ) {
                    return PurchaseData(product, isYear, tapSource, hitSource)
                }
                return null
            }
        }
    }

    companion object {
        @JvmStatic
        fun launchPurchase(
            annual: Product,
            isYear: Boolean,
            tapYearButton: String,
            yearButtonList: String,
            fragment: BillingFragment?
        ) {
            val intent = Intent()
            intent.putExtra("BUY_ELEMENT", annual)
            intent.putExtra("EXTRA_BUY_TYPE_YEAR", isYear)
            if (fragment != null) {
                // Request code 1234 and result code -1 (Activity.RESULT_OK) are passed directly.
                // The product goes under BUY_ELEMENT and the period flag under
                // EXTRA_BUY_TYPE_YEAR.
                fragment.onActivityResult(1234, -1, intent)
                fragment.setPurchaseInProgress(true)
                if (fragment.activity is LastClickedSubscriptionHolder) {
                    (fragment.activity as LastClickedSubscriptionHolder).setLastClickedSubscription(annual)
                }
            }
            BillingAnalyticsHelper.reportTapYearButton(tapYearButton)
            Preferences.getInstance().setYearButtonList(yearButtonList)
        }

        @JvmStatic
        fun resumePurchase(data: PurchaseData, fragment: BillingFragment?) {
            // Argument order matters: tapSource becomes tapYearButton for analytics, and hitSource
            // becomes yearButtonList for preferences.
            launchPurchase(data.product, data.isYear, data.tapSource, data.hitSource, fragment)
        }
    }
}
