/*
 * Renders EvsaNix layouts for the duplicates feature and routes their clicks. Billing action links
 * are parsed into Billing.Params and open the paywall. Other links and the close button are pushed
 * as strings into one shared flow, which stateFlow exposes.
 */
package ru.pelraro.cloud.feature.duplicates

import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.webview.data.models.UtmParams
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper
import team.vk.cloud.duplicates.impl.api.DuplicatesEvsaNixViewProvider

class DuplicatesEvsaNixViewProviderImpl(
    private val cloudEvsaNixCloudHelper: EvsaNixCloudHelper,
    private val billing: Billing,
    private val scope: CoroutineScope
) : DuplicatesEvsaNixViewProvider {

    /**
     * No replay or buffer: emissions reach only collectors active at that moment and are dropped
     * when there are none.
     */
    private val actionFlow = MutableSharedFlow<String>()

    private fun buildUtmParams(uri: Uri) = UtmParams(
        uri.getQueryParameter("utm_source"),
        uri.getQueryParameter("utm_medium"),
        uri.getQueryParameter("utm_campaign"),
        uri.getQueryParameter("utm_term")
    )

    override val stateFlow: Flow<String>
        get() = actionFlow

    override fun createView(
        activity: FragmentActivity,
        config: String,
        params: Map<String, Any?>
    ): View? {
        val controller = cloudEvsaNixCloudHelper.createView(
            activity = activity,
            layout = config,
            onUrlClick = { url ->
                // Billing actions open the paywall; all other actions go to the flow subscribers
                if (url.contains("div-action://open_billing")) {
                    val uri = Uri.parse(url)
                    // E.g. a link with source=dup_banner&tariffId=t1 opens billing with source
                    // dup_banner and tariff t1; without source the UNKNOWN analytics value is
                    // used, and an absent tariffId stays null.
                    val openSource = uri.getQueryParameter("source") ?: Billing.OpenSource.UNKNOWN.analyticsValue
                    val tariffId = uri.getQueryParameter("tariffId")
                    val utmParams = buildUtmParams(uri)
                    val webAction = uri.getQueryParameter("action_name")
                    val customQuery = uri.getQueryParameter("custom_query")

                    val params = Billing.Params(
                        tariffId = tariffId,
                        utmParams = utmParams,
                        webAction = webAction,
                        customQuery = customQuery
                    )
                    // When billing is unavailable the click is dropped: nothing opens and nothing
                    // is emitted.
                    if (billing.isBillingAvailable()) {
                        billing.openBilling(activity, openSource, params)
                    }
                } else {
                    // emit is a suspend call, so the callback launches it in the injected scope
                    // instead of blocking the click handler.
                    scope.launch { actionFlow.emit(url) }
                }
            },
            onCloseClick = {
                scope.launch { actionFlow.emit("close") }
            }
        )
        // Each entry of params is bound as a layout variable on the created controller before its
        // view is returned.
        params.forEach { (key, value) ->
            controller.setVariable(key, value)
        }
        return controller.view
    }
}
