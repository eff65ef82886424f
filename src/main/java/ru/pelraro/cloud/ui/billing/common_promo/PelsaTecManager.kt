/*
 * Decides whether a storage promotion built on BasePromo is enabled, available and shown for the
 * current user, and opens its purchase screen. Config text from loadConfigText is parsed lazily
 * into a RemoteConfig, which is then turned into a PromoViewConfig with the image manager.
 * currentPromoConfig derives the effective PromoConfig from that view config, and every enable,
 * show and version check reads it. Two preference flags record paid and purchase state across
 * launches. Cached configs stay until reloadConfigs swaps in fresh lazies.
 */
package ru.pelraro.cloud.ui.billing.common_promo

import android.content.Context
import access.SourceAccessGate
import app.pelsatec.getDefaultPromoConfig
import app.pelsatec.parseRemoteConfig
import appearance.AppearanceLocalUnit
import appearance.parseTestConfig
import billing.promo.config.PromoViewConfig
import java.util.Date
import promo.InfoBlockAdapter
import promo2.BasePromo
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.debug.DebugBillingHelper
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper
import ru.pelraro.cloud.billing.webview.data.models.UtmParams
import ru.pelraro.cloud.debug.DebugOptions
import ru.pelraro.cloud.promo.items.InfoBlocksManager
import ru.pelraro.cloud.promo.items.PromoResultListener
import ru.pelraro.cloud.ui.billing.common_promo.config.loadConfigText
import ru.pelraro.cloud.ui.billing.common_promo.config.parseConfig
import ru.pelraro.cloud.ui.billing.common_promo.tariffs.PelsaTecTariffActivity
import ru.pelraro.cloud.ui.billing.helper.PromoConfig
import ru.pelraro.cloud.ui.billing.helper.ShowConfig
import ru.pelraro.cloud.ui.billing.helper.TestConfig
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem
import ru.pelraro.cloud.utils.Preferences
import vk.team.cloud.logger.facade.CloudLogger

class PelsaTecManager(
    context: Context,
    private val billing: Billing,
    private val googleBillingHelper: GoogleBillingHelper,
    private val isUserPaidUseCase: SourceAccessGate
) : BasePromo() {
    private val appContext: Context = context
    override val screenKey: String = "84d371cd-6388-4220-a9f0-383a6863482c"
    override val infoBlockKey: String = "57f385d4-e6fd-4068-8304-5aa66f994cf5"
    /**
     * Holds the experiment id from the parsed show config, which promoId returns; reading it
     * forces the first parse of both configs.
     */
    private val experimentIdLazy = experimentIdLazy()

    /**
     * Reads and parses the config text on first use; the value is null when parseConfig fails, so
     * callers use safe calls on it.
     */
    private var remoteConfigLazy = lazy {
        parseConfig(loadConfigText(appContext).apply { logDebug(this) })
    }
    /**
     * Built from remoteConfig on first use; imageManager must already be set by then, or the !!
     * throws.
     */
    private var promoViewConfigLazy = lazy {
        parseRemoteConfig(context, remoteConfig(), imageManager!!)
    }

    override val promoId: String
        get() = experimentIdLazy.value

    protected override val context: Context
        get() = appContext

    fun markAsPurchased(isActive: Boolean) {
        logDebug("marked as purchase")
        preferences.putBoolean(PURCHASE_MARK_FLAG, isActive.not())
    }

    protected fun isPaidBannerHidden(): Boolean {
        return promoViewConfig().showConfig.conditions.banner.social
    }

    protected override fun createShowConfig(): ShowConfig {
        return currentPromoConfig().bannerShowConfig
    }

    /**
     * Only replaces the lazy holders, so nothing is read or parsed until the next config access.
     */
    fun reloadConfigs() {
        remoteConfigLazy = lazy {
            parseConfig(loadConfigText(appContext).apply { logDebug(this) })
        }
        promoViewConfigLazy = lazy {
            parseRemoteConfig(context, remoteConfig(), imageManager!!)
        }
    }

    protected override fun isAvailableForUser(): Boolean {
        return conditionsMatch(currentPromoConfig().conditions.main, context)
    }

    protected override fun shouldShowObsessive(): Boolean {
        return conditionsMatch(currentPromoConfig().conditions.popUp, context)
    }

    protected override fun isPromoShown(promoId: String): Boolean {
        return currentPromoConfig().configForPromo()
    }

    protected override fun logDebug(msg: String) {
        val simpleName = PelsaTecManager::class.java.simpleName
        CloudLogger.logDebug(simpleName) { msg }
    }

    /**
     * The checks run in order and the first one that matches gives the reason code; when none
     * match, the result is "Ok".
     */
    protected override val disabledReason: String get() {
        return when {
            isStorageBelowLimit().not() && isBillingEnabled().not() -> "frTer"
            isCorpUser -> "corp"
            InfoBlocksManager.isBizUser(context) -> "biz"
            isPaidBannerHidden().not() && isNonStandardAuth.not() -> "soz"
            preferences.getBoolean(PROMO_IS_PAID_FLAG, false) -> "alPur"
            else -> "Ok"
        }
    }

    protected override val appVersionCode: Int get() {
        return currentPromoConfig().appVersion
    }

    override fun isSupportedByApp(): Boolean {
        return true
    }

    /**
     * Starts image loading as a side effect before evaluating. When isKzDebugDisabled returns
     * true, the result is true without the other checks. Otherwise the config must be enabled at
     * the debug time (or current time), the banner conditions and debug option must hold, and the
     * paid flag must be unset.
     */
    override fun checkEnabled(dateDebugTime: Long?): Boolean {
        remoteConfig()?.imageUrls()?.let { imageUrls ->
            loadImages(imageUrls)
        }
        return DebugBillingHelper.isKzDebugDisabled()
                || (currentPromoConfig().isEnabled(dateDebugTime ?: currentTime)
                && isWithinConditions() && DebugOptions.pelsaTecEnabled
                && preferences.getBoolean(PROMO_IS_PAID_FLAG, false).not()).apply {
            trackPromoEnabled(this, isUserPaidUseCase)
        }
    }

    protected override fun createScreenShowConfig(): ShowConfig {
        return currentPromoConfig().screenShowConfig
    }

    override fun isEnabledForUser(): Boolean {
        // The result is whatever loadImages returns, or false when there is no parsed config or no
        // image URL list.
        return remoteConfig()?.imageUrls()?.let { imageUrls ->
            loadImages(imageUrls)
        } ?: false
    }

    override fun createPromoView(action: PromoResultListener, root: InfoBlocksManager.ROOT): ClickableAdapterItem {
        return InfoBlockAdapter(this, action)
    }

    protected override fun isVersionSupported(): Boolean {
        return currentPromoConfig().somePromoAvailable(Date().time)
    }

    override fun logSkuAction(skuId: String, source: String) {
        super.logSkuAction(skuId, source)
        preferences.putBoolean(PURCHASE_MARK_FLAG, false)
    }

    override fun clearPrefs() {
        super.clearPrefs()
        preferences.remove(PURCHASE_MARK_FLAG)
    }

    protected override fun openPromoScreen(context: Context, source: String) {
        // The info block source gets full campaign UTM tags. The sidebar source then replaces them
        // with its own source tag, and any other source gets null.
        var promoParams =
            if (source == "promo_info_block") UtmParams(
                utmCampaign = "cloud_and",
                utmMedium = "webview_tariffs_quota_landing",
                utmSource = "infoblock_common_promo"
            ) else null
        promoParams = if (source == "sidebar_add_space") UtmParams(utmSource = "sidebar_add_space") else promoParams
        val billingParams = Billing.Params(
            utmParams = promoParams
        )
        // Opens in-app billing when available and returns; otherwise it falls back to the tariff
        // activity keyed by the current experiment id.
        if (billing.isBillingAvailable()) {
            billing.openBilling(context, source, billingParams)
            return
        }
        PelsaTecTariffActivity.start(context, currentPromoConfig().experimentId, source)
    }

    fun openAllTariffs() {
        logEvent("all_tariffs")
    }

    /**
     * Set after each product load: whether the number of inactive products loaded differs from the
     * number of SKUs the promo lists.
     */
    private var productsChanged = false

    fun setProductsChanged(changed: Boolean) {
        productsChanged = changed
    }

    /** Whether [promoId] is this promo and the promo is running now. */
    fun isActivePromo(promoId: String): Boolean = promoId == this.promoId && !isPromoEnded()

    protected override val isPromoConfigured: Boolean get() {
        return currentPromoConfig().isEnabled(currentTime)
    }

    fun promoViewConfig(): PromoViewConfig = promoViewConfigLazy.value

    fun skuList(): List<String> = currentPromoConfig().sku

    /**
     * True only when every SKU in the show config appears in paidProductIds; an empty SKU list
     * also gives true, because all() holds on an empty collection.
     */
    fun setPaidFlag(paidProductIds: List<String>) {
        val setPaidFlag = promoViewConfig().showConfig.sku.all { sku -> paidProductIds.contains(sku) }
        preferences.putBoolean(
            PROMO_IS_PAID_FLAG, setPaidFlag
        )
    }

    /**
     * Uses the parsed show config whenever it differs from the default, with tester overrides
     * applied. If parsing produced the default, the plain default is returned, so test overrides
     * never apply to it.
     */
    private fun currentPromoConfig(): PromoConfig {
        return if (promoViewConfig().showConfig != getDefaultPromoConfig())
            withTestConfig(showConfig = promoViewConfig().showConfig) else getDefaultPromoConfig()
    }

    private fun experimentIdLazy() = lazy {
        promoViewConfig().showConfig.experimentId
    }

    private fun remoteConfig() = remoteConfigLazy.value

    private fun conditionsMatch(
        unit: AppearanceLocalUnit,
        context: Context
    ): Boolean {
        // Prefers the stored quota; a zero quota falls back to total space, and a missing total
        // space counts as 0 bytes.
        val totalSpace = Preferences.getInstance().getQuotaBytes()
            .takeIf { it != 0L } ?: Preferences.getInstance().getTotalSpace()?.toLong() ?: 0L
        // Each flag in the unit lets that user category through; a false flag excludes it. For
        // example, if terrabyter is false and the space is 2 TiB, the result is false.
        return unit.let { sourceUnit ->
            (sourceUnit.social || isSocialUser().not()) &&
                    (sourceUnit.corp || isCorpUser.not()) &&
                    (sourceUnit.biz || InfoBlocksManager.isBizUser(context).not()) &&
                    // 1 TiB in bytes
                    (sourceUnit.terrabyter || totalSpace < 1.099511627776E12) &&
                    (sourceUnit.paied || isUserPaidUseCase.isSourceAllowed("PelsaTecManager").not())
        }
    }

    private fun isWithinConditions(): Boolean {
        // A connected but inactive Google billing client blocks the banner before any condition is
        // checked.
        if (googleBillingHelper.isConnectionActive() && !googleBillingHelper.isActive()) return false
        return conditionsMatch(
            currentPromoConfig().conditions.banner,
            context
        )
    }

    private fun isSocialUser(): Boolean = Preferences.getInstance().authInfo?.authType?.isSocial == true

    private fun withTestConfig(showConfig: PromoConfig): PromoConfig =
        if (isTester()) showConfig.applyTestConfig() else showConfig

    /**
     * Overrides start, end, enabled and app version from the parsed test config; when no test
     * config parses, the original config is returned unchanged.
     */
    private fun PromoConfig.applyTestConfig(): PromoConfig {
        val testConfig: TestConfig? =
            parseTestConfig()
        return testConfig?.let {
            logDebug("apply test $testConfig")
            copy(start = testConfig.start, end = it.end, enabled = it.enabled, appVersion = it.version)
        } ?: this
    }

    companion object {
        // Preference key: every product of the promo is already paid
        private const val PROMO_IS_PAID_FLAG = "2e868aeb-386e-41fa-bf1a-afb52952f4d1"

        // Preference key: purchase mark of the promo
        private const val PURCHASE_MARK_FLAG = "fbf3436b-0760-4c5b-830c-9a72672a86d5"
    }

}
