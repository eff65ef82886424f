/*
 * Keeps the promo tariff mapping parsed from a remote JSON parameter and builds the
 * PromoTariffInfo shown by the promo splash. reload() parses the mapping and rebuilds the product
 * id list from it. createTariffInfo() picks the splash type and a date key from the stored quotas,
 * then looks that key up in the map to get prices and the tariff id. The map and the product list
 * are mutable state of this singleton, so createTariffInfo() and isProductAllowed() see whatever
 * the last reload produced.
 */
package ru.pelraro.cloud.promo.splash

import formatting.DateFormatter
import access.SourceAccessGate
import android.content.Context
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import json.GsonProvider
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.domains.info.BillingSubscription
import ru.pelraro.cloud.ui.common.compose.promosplash.PromoTariffInfo
import ru.pelraro.cloud.ui.common.compose.promosplash.PromoTariffTextInfo
import ru.pelraro.cloud.ui.common.compose.promosplash.abtest.PromoSplashType
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

object PromoSplashTariffProvider {
    private val preferences = Preferences.getInstance()
    private val remoteParams = RemoteParams.getInstance()

    /**
     * Keys are formatted dates that have to match the keys built in createTariffInfo(). The map
     * stays empty until reload() runs.
     */
    private var tariffInfoMap: Map<String, TariffInfoFromMapping> = mutableMapOf()
    /**
     * Replaced as a whole on each reload and never appended to across reloads.
     */
    private var productIds: MutableList<String> = mutableListOf()

    /**
     * Captured generic type, so Gson builds a map whose values are TariffInfoFromMapping objects.
     */
    private val TARIFF_MAP_TYPE = object : TypeToken<Map<String, TariffInfoFromMapping>>() {}.type

    fun reload() {
        tariffInfoMap = loadTariffMap()
        updateProductIds()
    }

    /**
     * Malformed JSON, a null Gson instance and a null parse result all produce an empty map.
     */
    private fun loadTariffMap(): Map<String, TariffInfoFromMapping> =
        try {
            GsonProvider.getGson()?.fromJson<Map<String, TariffInfoFromMapping>>(RemoteParams.getInstance().getPromoSplashTariffMapping(), TARIFF_MAP_TYPE) ?: emptyMap()
        } catch (e: JsonParseException) {
            emptyMap()
        }

    /**
     * True only when the promo tariff quota is non-zero and the gate does not allow the
     * "PromoSplashHelper" source.
     */
    fun isPromoAllowed(isUserPaidUseCase: SourceAccessGate): Boolean =
        preferences.getPromoTariffQuota() != 0L && !isUserPaidUseCase.isSourceAllowed("PromoSplashHelper")

    fun shouldShowSubscriptionPromo(): Boolean {
        return remoteParams.isSubscriptionPromoEnabled() &&
            preferences.getExpiringSubscriptionQuota() != 0L &&
            !preferences.isSubscriptionPromoShown()
    }

    /**
     * Collects the transit Android id of every mapping entry, including duplicates.
     */
    private fun updateProductIds() {
        productIds = mutableListOf()
        tariffInfoMap.forEach { mapEntry ->
            productIds.add(mapEntry.value.webIdTransitAndroid)
        }
    }

    /**
     * An empty map counts as not loaded, so an empty or unparsable mapping triggers a reload on
     * every call.
     */
    fun ensureLoaded() {
        if (tariffInfoMap.isEmpty()) reload()
    }

    fun createTariffInfo(context: Context): PromoTariffInfo {
        val promoSplashType: PromoSplashType
        val dateKey: String
        // A non-zero expiring quota takes priority: it makes the type SUBSCRIPTION_NOT_EXPIRED_YET
        // and supplies the date key. Otherwise the key comes from the promo tariff quota. Both
        // keys are formatted and trimmed before the map lookup.
        if (preferences.getExpiringSubscriptionQuota() != 0L) {
            promoSplashType = PromoSplashType.SUBSCRIPTION_NOT_EXPIRED_YET
            dateKey = DateFormatter.format(preferences.getExpiringSubscriptionQuota()).toString().trim()
        } else {
            promoSplashType = PromoSplashType.SUBSCRIPTION_EXPIRED
            dateKey = DateFormatter.format(preferences.getPromoTariffQuota()).toString().trim()
        }
        val tariffVolume = FileUtils.formatSizeWithPrecision(
            context,
            3,
            Preferences.getInstance().getPromoTariffQuota()
        )
        // When the date key is absent from the map, the price, the discount price and the tariff
        // id are all looked up as null.
        val tariffPrice = context.getString(
            R.string.promo_subscription_for_free_promo_splash_original_price,
            tariffInfoMap[dateKey]?.price
        )
        val tariffDiscountPrice = context.getString(
            R.string.promo_subscription_for_free_promo_splash_original_price,
            tariffInfoMap[dateKey]?.priceDiscount
        )
        // Splashes that have not expired yet use the transit Android id, and expired ones use the
        // plain web id.
        val tariffId = if (promoSplashType == PromoSplashType.SUBSCRIPTION_NOT_EXPIRED_YET) tariffInfoMap[dateKey]?.webIdTransitAndroid else tariffInfoMap[dateKey]?.webId

        val promoSplashTariffTextInfo = getTariffTextInfo(promoSplashType)
        return PromoTariffInfo(
            tariffVolume!!,
            tariffPrice,
            tariffDiscountPrice,
            tariffId,
            promoSplashType,
            promoSplashTariffTextInfo,
        )
    }

    /**
     * SUBSCRIPTION_EXPIRED gets the "after subscription" texts. Every other type gets the "before
     * subscription" texts.
     */
    fun getTariffTextInfo(promoSplashType: PromoSplashType): PromoTariffTextInfo =
        if (promoSplashType == PromoSplashType.SUBSCRIPTION_EXPIRED) {
            PromoTariffTextInfo(
                promoTariffTitleText = R.string.new_promo_splash_after_subscription_title,
                promoTariffDescriptionText = R.string.new_promo_splash_after_subscription_hint,
                promoTariffButtonText = R.string.new_promo_splash_after_subscription_auto_renewal_hint,
            )
        } else {
            PromoTariffTextInfo(
                promoTariffTitleText = R.string.new_promo_splash_before_subscription_title,
                promoTariffDescriptionText = R.string.new_promo_splash_before_subscription_hint,
                promoTariffButtonText = R.string.new_promo_splash_before_subscription_auto_renewal_hint,
            )
        }

    /**
     * When no product ids are loaded, every subscription is allowed. Otherwise only products whose
     * id appears in the mapping are allowed.
     */
    fun isProductAllowed(subscription: BillingSubscription): Boolean {
        return if (productIds.isNotEmpty()) productIds.contains(subscription.productId) else true
    }
}
