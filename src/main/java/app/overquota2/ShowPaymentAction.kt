/*
 * Sends the user from an over-quota dialog to billing or, when billing is unavailable, to the
 * promotion screen with the size in gigabytes. Either way the hosting activity is then finished.
 */
package app.overquota2

import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.overquota.dialog.OverQuotaDialog
import ru.pelraro.cloud.promotion.PromotionActivity
import ru.pelraro.utils.bundleOf

class ShowPaymentAction(private val sizeGb: Int, private val billing: Billing, private val source: String): DialogAction {
    override fun apply(fragment: OverQuotaDialog) {
        // The whole step is skipped when the fragment has no activity.
        fragment.activity?.let {
            if (billing.isBillingAvailable()) {
                billing.openBilling(it, source, null)
                it.finish()
            } else {
                PromotionActivity.start(it, bundleOf("sizeGb" to sizeGb))
                it.finish()
            }
        }
    }
}
