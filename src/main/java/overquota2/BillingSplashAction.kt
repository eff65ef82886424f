/*
 * Splash action that opens billing for a fixed tariff, sets the UTM campaign to name, and then
 * closes the host activity.
 */
package overquota2

import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.webview.data.models.UtmParams
import ru.pelraro.cloud.overquota.splash.OverquotaSplashScreenFragment

class BillingSplashAction(
    private val billing: Billing,
    private val tariffId: String,
    private val source: String,
    private val name: String
) : SplashAction {

    override fun execute(fragment: OverquotaSplashScreenFragment) {
        // Nothing happens if the fragment is detached and has no activity.
        fragment.activity?.let {
            billing.openBilling(
                it,
                source,
                params = Billing.Params(
                    tariffId = tariffId,
                    utmParams = UtmParams(
                        utmCampaign = name
                    )
                )
            )
            // Finishing after openBilling removes the splash activity once billing has been
            // requested.
            it.finish()
        }
    }
}
