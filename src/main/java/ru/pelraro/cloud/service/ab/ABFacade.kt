/*
 * Exposes A/B flags and strings read from ABLoader's cached parameters. Each getter falls back to
 * its default when the loader was never initialised, no snapshot is loaded yet, or the key is
 * missing. Boolean flags are true only for the exact value "true".
 */
package ru.pelraro.cloud.service.ab

import ru.pelraro.cloud.analytics.OfferAB

class ABFacade private constructor() {
    companion object {
        private val instance = lazy { ABFacade() }
        fun getInstance() = instance.value
    }

    fun getString(key: String, defaultStr: String) =
        ABLoader.getInstance()?.getParams()?.get(key)?.value ?: defaultStr

    fun shouldShowAdvertise() =
        getString("show_advertise_for_unpaid_users", "") == "true"

    fun shouldHide8GbTariff() =
            getString("hide_8_gb_tariff", "") == "true"

    fun isOnboardingSkipButtonB(): Boolean =
        getOnboardingSkipButtonGroup() == "skip_B"

    fun getOfferPromoConfig(): String = getString("offer_promo_config", OfferAB.test_1.name)

    /**
     * With default skip_B, isOnboardingSkipButtonB returns true until a snapshot sets another
     * group.
     */
    fun getOnboardingSkipButtonGroup(): String = getString("onboarding_skip_button_by_groups", "skip_B")

    fun getBillingTariffAndPromoEnable() = getString("billing_tariff_and_promo_enable", "YES")

    fun getBillingTariffPageDesign() = getString("billing_tariff_page_design", "C")
}
