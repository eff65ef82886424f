package webbilling

import android.content.Context
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.webview.ui.BillingWebviewActivity

/**
 * Opens the web billing screen straight on a tariff, reporting the source's analytics value.
 */
object WebBillingNavigator {

    fun open(context: Context, source: Billing.OpenSource, tariffId: String?) {
        BillingWebviewActivity.start(
            null,
            context,
            source.analyticsValue,
            tariffId,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null
        )
    }
}
