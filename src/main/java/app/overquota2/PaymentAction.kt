/*
 * Opens billing for one fixed tariff from an over-quota dialog. The request is tagged with the
 * given source, and name is passed on as the UTM source.
 */
package app.overquota2

import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.webview.data.models.UtmParams
import ru.pelraro.cloud.overquota.dialog.OverQuotaDialog

class PaymentAction(
    private val billing: Billing,
    private val tariffId: String,
    private val source: String,
    private val name: String
) : DialogAction {
    override fun apply(fragment: OverQuotaDialog) {
        // Nothing happens if the fragment has no activity, and the activity is not finished
        // afterwards.
        fragment.activity?.let {
            billing.openBilling(
                it,
                source,
                Billing.Params(
                    tariffId = tariffId,
                    UtmParams(utmSource = name)
                )
            )
        }
    }
}
