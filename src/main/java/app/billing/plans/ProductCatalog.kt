/*
 * Lazily builds and caches plan lists and sku-to-product maps for three sources. Main plans are
 * chosen by region, may be replaced by PlansProvider data, and are then filtered by
 * BillingPrefs.buyIds. Extra plans come from AppGalleryTariffPlans and promo plans from
 * RustoreTariffPlans. Each getter fills its cache on its first call, and each product map is
 * derived through the matching plan getter. Any change of the stored currency code runs
 * resetCache, which clears the main and extra caches but leaves the promo caches in place.
 */
package app.billing.plans

import localplan.LocalPlan
import app.billing.provider.PlansProvider
import billingfeature.RemoteParamsSource
import app.billing7.AppGalleryTariffPlans
import app.billing7.KzTariffPlans
import app.billing7.MainTariffPlans
import app.billing7.RustoreTariffPlans
import ru.pelraro.cloud.billing.config.IRustoreBillingConfig
import ru.pelraro.cloud.billing.data.prefs.BillingPrefs
import ru.pelraro.cloud.billing.debug.DebugBillingHelper
import ru.pelraro.cloud.billing.domains.product.LocalProduct
import ru.pelraro.cloud.billing.listeners.BillingAnalyticsReporter

class ProductCatalog(
    private val rustoreBillingConfig: IRustoreBillingConfig,
    private val billingRemoteParams: RemoteParamsSource
) {
    fun getSkipPlanId(): String = SKIP_PLAN_ID
    fun getTrialPlanId(): String = TRIAL_PLAN_ID
    fun getRemoteKey(): String = billingRemoteParams.getRemoteFlagValue()

    private var localPlans: List<LocalPlan>? = null
    private var localProductMap: Map<String, LocalProduct>? = null

    private var extraPlans: List<LocalPlan>? = null
    private var extraProductMap: Map<String, LocalProduct>? = null

    private var promoPlans: List<LocalPlan>? = null
    private var promoProductMap: Map<String, LocalProduct>? = null

    private var currencyCode: String? = null

    /**
     * PlansProvider data replaces the regional plans only when the provider is enabled.
     */
    private fun refreshIfNeeded() {
        val params = PlansProvider
        params.isEnabled()

        if (params.isEnabled()) {
            fetchPlans()
        }
    }

    /**
     * Currency is synced before localPlans is assigned, because a changed code clears the caches
     * and would otherwise wipe the new list. When the provider has no plans, the fallback is
     * MainTariffPlans whatever the region.
     */
    private fun fetchPlans() {
        val params = PlansProvider
        params.load()
        params.hasPlans()

        setCurrencyCode(BillingPrefs.getCurrencyCode())

        localPlans = if (params.hasPlans()) {
            params.getPlans()
        } else {
            MainTariffPlans().buildPlans()
        }
    }

    // Removes the plans whose size is listed under the active region key.
    private fun applyRegionFilter() {
        // The copy is taken before isKzTariffActive and assigned after it, so a currency-driven
        // reset in between cannot discard the filtered list.
        val filtered = localPlans?.toMutableList()

        // For example, with buyIds {KZ: [32]}, an active KZ tariff removes every 32 GB plan, while
        // an inactive one removes nothing because DEFAULT is absent.
        if (isKzTariffActive()) {
            filtered?.removeAll { isKzPlan(it) }
        } else {
            filtered?.removeAll { isDefaultPlan(it) }
        }

        localPlans = filtered
    }

    private fun isKzPlan(plan: LocalPlan): Boolean {
        // A null buyIds map or a missing key yields false, so that plan is kept.
        return getAllowedPlanIds()?.get(COUNTRY_KZ)?.contains(plan.localPlanInfo.planSizeGB) == true
    }

    private fun isDefaultPlan(plan: LocalPlan): Boolean {
        return getAllowedPlanIds()?.get(COUNTRY_DEFAULT)?.contains(plan.localPlanInfo.planSizeGB) == true
    }

    private fun reapplyFilter() {
        applyRegionFilter()
    }

    private fun setCurrencyCode(code: String?) {
        // Two nulls count as equal and case is ignored, so only a real change of currency clears
        // the caches.
        if (currencyCode.equals(code, ignoreCase = true)) return
        currencyCode = code
        resetCache()
    }

    /**
     * The provider refresh and the region filter run only on the first call after construction or
     * after a reset; later calls return the cached list.
     */
    fun getLocalPlans(): List<LocalPlan> {
        if (localPlans == null) {
            localPlans = if (!isKzTariffActive()) {
                MainTariffPlans().buildPlans()
            } else {
                KzTariffPlans().buildPlans()
            }

            refreshIfNeeded()
            reapplyFilter()
        }
        return localPlans!!
    }

    fun getLocalProductMap(): Map<String, LocalProduct> {
        if (localProductMap == null) {
            localProductMap = buildProductMap(getLocalPlans())
        }
        return localProductMap!!
    }

    fun getExtraPlans(): List<LocalPlan> {
        if (extraPlans == null) {
            extraPlans = AppGalleryTariffPlans().buildPlans()
        }
        return extraPlans!!
    }

    fun getExtraProductMap(): Map<String, LocalProduct> {
        if (extraProductMap == null) {
            extraProductMap = buildProductMap(getExtraPlans())
        }
        return extraProductMap!!
    }

    fun getPromoPlans(): List<LocalPlan> {
        if (promoPlans == null) {
            promoPlans = RustoreTariffPlans().loadPlans(rustoreBillingConfig)
        }
        return promoPlans!!
    }

    fun getPromoProductMap(): Map<String, LocalProduct> {
        if (promoProductMap == null) {
            promoProductMap = buildProductMap(getPromoPlans())
        }
        return promoProductMap!!
    }

    /**
     * The promo plans and their map are not cleared here, so they keep the first loaded set.
     */
    fun resetCache() {
        localPlans = null
        localProductMap = null

        extraPlans = null
        extraProductMap = null
    }

    private fun isKzTariffActive(): Boolean {
        // The debug switch forces the KZ config on; otherwise a missing config counts as disabled.
        val kzConfigEnabled = if (DebugBillingHelper.isRuStoreDisabled()) {
            true
        } else {
            BillingPrefs.getTariffKzConfig()?.isEnabled == true
        }

        // The KZ tariff state is reported only once.
        if (!listenerRegistered && BillingPrefs.isKzTariff()) {
            BillingAnalyticsReporter.onKazPlansSelected(kzConfigEnabled)
            listenerRegistered = true
        }

        // With the config off, the user is never treated as KZ and the currency is not synced.
        if (!kzConfigEnabled) return false

        setCurrencyCode(BillingPrefs.getCurrencyCode())
        return BillingPrefs.isKzTariff()
    }

    private fun buildProductMap(plans: List<LocalPlan>): Map<String, LocalProduct> {
        val map = LinkedHashMap<String, LocalProduct>()
        // When several plans share a sku, the LinkedHashMap keeps the sku's first position but the
        // product from the last such plan.
        plans.forEach { map.putAll(it.productsBySku) }
        return map
    }

    private fun getAllowedPlanIds(): Map<String, List<Long>>? {
        return BillingPrefs.buyIds
    }

    companion object {
        private const val COUNTRY_KZ = "KZ"
        private const val COUNTRY_DEFAULT = "DEFAULT"
        private const val SKIP_PLAN_ID = "skip"
        private const val TRIAL_PLAN_ID = "trial_32gb_month2"
        /**
         * Because this flag lives in the companion, the once-only KZ report is shared by every
         * ProductCatalog instance.
         */
        private var listenerRegistered = false
    }
}
