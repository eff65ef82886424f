/*
 * Formats a multi-line debug text of the region decision's inputs and outcome; RegionChecker
 * builds it only inside a log message builder.
 */
package ru.pelraro.cloud.billing.regionchecker

class RegionCheckerDump(
    private val webBillingEnabled: Boolean,
    private val webBillingCurrencies: String,
    private val webBillingCountries: String,
    private val touchScreen: Boolean,
    private val storeCurrency: String,
    private val simRegion: String,
    private val wifiRegion: String,
    private val locale: String,
    private val checkResult: RegionChecker.Criteria,
    private val showWebBilling: Boolean
) {
    /**
     * The condition line prints the criteria ordinal next to its tag, so the number depends on the
     * declaration order of Criteria.
     */
    override fun toString(): String {
        return """
        web-billing-enabled: $webBillingEnabled
        web-billing-currencies: $webBillingCurrencies
        web-billing-countries: $webBillingCountries
        touch-screen-webview: $touchScreen
        story-currency: $storeCurrency
        sim-region: $simRegion
        wifi-region: $wifiRegion
        device-locale: $locale
        condition: ${checkResult.ordinal} (${checkResult.tag} check)
        show-billing-web-view: $showWebBilling
    """.trimIndent()
    }
}
