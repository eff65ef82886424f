/*
 * Supplies an AppsFlyerConversionListener whose four callbacks take no action on attribution or
 * conversion results or failures.
 */
package ru.pelraro.cloud.ui.views

import com.appsflyer.AppsFlyerConversionListener

class AppsFlyerListener : AppsFlyerConversionListener {
    override fun onAttributionFailure(s: String) {}

    override fun onConversionDataSuccess(map: Map<String, Any>) {}

    override fun onConversionDataFail(s: String) {}

    override fun onAppOpenAttribution(map: Map<String, String>) {}
}
