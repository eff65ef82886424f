/*
 * Splash action that sends the user to billing when it is available and otherwise to
 * PromotionActivity with the storage size, then closes the host activity.
 */
package overquota2

import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.overquota.splash.OverquotaSplashScreenFragment
import ru.pelraro.cloud.promotion.PromotionActivity
import ru.pelraro.utils.BundleUtils

class PromotionSplashAction(
    private val sizeGb: Int,
    private val billing: Billing,
    private val source: String
) : SplashAction {

    override fun execute(fragment: OverquotaSplashScreenFragment) {
        fragment.activity?.run {
            // No Params are passed to billing, so sizeGb is used only in the PromotionActivity
            // branch, under the key "sizeGb".
            if (billing.isBillingAvailable()) {
                billing.openBilling(this, source, null)
            } else {
                PromotionActivity.start(
                    this,
                    BundleUtils.bundleOf("sizeGb" to sizeGb)
                )
            }
            finish()
        }
    }
}
