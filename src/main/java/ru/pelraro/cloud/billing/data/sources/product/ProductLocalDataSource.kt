/*
 * Builds and caches the billing plan list and code-to-product maps, picking a reduced-price or a
 * default plan source from dev settings and remote tariff settings. getPlans loads plans once,
 * lets the A/B test path replace them, then drops the plans whose ids are listed for the active
 * mode. The product maps are built from those cached plans, so they show whatever getPlans last
 * produced until clearCache runs. isReducePriceEnabled is called from several paths and can clear
 * every cache when the tariff group changes.
 */
package ru.pelraro.cloud.billing.data.sources.product

import abtest.AbTestCountryRepository
import devsettings.BillingDevSettings
import localplan.LocalPlan
import ru.pelraro.cloud.billing.domains.product.LocalProduct
import ru.pelraro.cloud.billing.listeners.BillingAnalyticsReporter
import tariff.TariffRepository
import tariffplans.DefaultPlanSource
import tariffplans.ReducedPricePlanSource
import tariffplans.TrialPlanSource

class ProductLocalDataSource {

    private var plans: List<LocalPlan>? = null
    private var productsByCode: Map<String, LocalProduct>? = null
    private var trialPlans: List<LocalPlan>? = null
    private var trialProducts: Map<String, LocalProduct>? = null
    /**
     * Last tariff group seen; clearCache does not reset it, so group changes are still detected
     * after a cache clear.
     */
    private var currentGroup: String? = null

    fun getPlans(): List<LocalPlan> {
        if (plans == null) {
            plans = if (isReducePriceEnabled()) {
                ReducedPricePlanSource().getPlans()
            } else {
                DefaultPlanSource().getPlans()
            }
            // When the A/B test is active, this replaces the plans chosen just above.
            logReducePriceAbTest()
            refreshPlans()
        }
        return plans!!
    }

    fun getProductsByCode(): Map<String, LocalProduct> {
        if (productsByCode == null) {
            // Calls getPlans first, so asking for products alone also triggers plan loading and
            // filtering.
            productsByCode = buildProductMap(getPlans())
        }
        return productsByCode!!
    }

    fun getTrialProductName(): String {
        // Calling this can also report analytics once and clear the caches if the tariff group
        // changed.
        return if (isReducePriceEnabled()) {
            "trial_32gb_1month_year_kz"
        } else {
            "trial_32gb_month2"
        }
    }

    fun getTrialPlans(): List<LocalPlan> {
        if (trialPlans == null) {
            trialPlans = TrialPlanSource().getPlans()
        }
        return trialPlans!!
    }

    fun getTrialProducts(): Map<String, LocalProduct> {
        if (trialProducts == null) {
            trialProducts = buildProductMap(getTrialPlans())
        }
        return trialProducts!!
    }

    fun getSkipToken(): String = "skip"

    fun clearCache() {
        plans = null
        productsByCode = null
        trialPlans = null
        trialProducts = null
    }

    private fun buildProductMap(plans: List<LocalPlan>): Map<String, LocalProduct> {
        // Keeps plan order, and when two plans share a product code the later plan's product wins.
        val map = linkedMapOf<String, LocalProduct>()
        plans.forEach { plan ->
            map.putAll(plan.products)
        }
        return map
    }

    private fun switchTariffGroup(group: String) {
        // A null currentGroup never equals a group, so the first call always clears; "KZ" then
        // "kz" does not clear.
        if (!currentGroup.equals(group, ignoreCase = true)) {
            currentGroup = group
            clearCache()
        }
    }

    private fun logReducePriceAbTest() {
        if (AbTestCountryRepository.isReducePriceTest()) {
            applyReducePriceGroup()
        }
    }

    private fun applyReducePriceGroup() {
        switchTariffGroup(TariffRepository.getTariffGroup())

        plans = if (AbTestCountryRepository.isReducedPriceTariffs()) {
            AbTestCountryRepository.getReducedPricePlans()
        } else {
            DefaultPlanSource().getPlans()
        }

    }

    private fun applyReduceTariffList() {
        // The copy is taken before isReducePriceEnabled, which may clear plans through
        // switchTariffGroup, so the filtered copy is still written back below.
        val plansEntity = plans?.toMutableList()

        if (isReducePriceEnabled()) {
            plansEntity
                ?.removeAll {
                    // Removes plans listed under the "KZ" key; if the key is missing nothing is
                    // removed.
                    getTariffGroups()["KZ"]?.contains(it.info.id) ?: false
                }
        } else {
            plansEntity
                ?.removeAll {
                    getTariffGroups()["DEFAULT"]?.contains(it.info.id) ?: false
                }
        }
        plans = plansEntity
    }

    private fun refreshPlans() {
        applyReduceTariffList()
    }

    private fun getTariffGroups(): Map<String, List<Long>> {
        return TariffRepository.getTariffGroupCodes()
    }

    private fun isReducePriceEnabled(): Boolean {
        // Enabled when forced in dev settings or when the KZ config is enabled.
        val isEnabled = BillingDevSettings.isReducedTariffsForced() ||
                TariffRepository.getKzConfig()?.isEnabled == true
        // Reports the enabled flag only once per process, and only while reduced tariffs are
        // available.
        if (!reduceTariffsLogged && TariffRepository.isReducedTariffsAvailable()){
            BillingAnalyticsReporter.onKazPlansSelected(isEnabled)
            reduceTariffsLogged = true
        }
        if (!isEnabled) return false

        switchTariffGroup(TariffRepository.getTariffGroup())
        // Even when enabled, reduced pricing applies only if reduced tariffs are available.
        return TariffRepository.isReducedTariffsAvailable()
    }

    companion object {
        /**
         * Kept in the companion, so the flag is shared by all instances.
         */
        private var reduceTariffsLogged = false
    }
}
