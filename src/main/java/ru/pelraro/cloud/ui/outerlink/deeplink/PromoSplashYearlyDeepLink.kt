/*
 * Opens the yearly-subscription promo splash from a link that carries the new tariff's id, quota,
 * price, discount price and expiry flag. isOpenFolderUri accepts the link only when the base check
 * passes and all five query parameters are non-empty. open then turns them into a PromoTariffInfo
 * through buildTariffInfo and starts PromoSplashActivity. Formatting uses the stored context, and
 * parse or start failures are logged rather than thrown.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import ru.pelraro.cloud.R
import ru.pelraro.cloud.promo.splash.PromoSplashActivity
import ru.pelraro.cloud.promo.splash.PromoSplashTariffProvider
import ru.pelraro.cloud.ui.common.compose.promosplash.PromoTariffInfo
import ru.pelraro.cloud.ui.common.compose.promosplash.abtest.PromoSplashType
import ru.pelraro.cloud.utils.FileUtils
import vk.team.cloud.logger.facade.CloudLogger

/**
 * DeepLink для открытия Promo Splash экрана годовой подписки.
 *
 * Маршрут: promo_splash_yearly_subscription
 *         ?updated_tariff_id={ID}
 *         &updated_tariff_quota={QUOTA}
 *         &updated_tariff_price={PRICE}
 *         &updated_tariff_discount_price={DISCOUNT_PRICE}
 *         &is_subscription_expired={false|true}
 */
class PromoSplashYearlyDeepLink(private val context: Context) : ParamsDeepLink(
    context.getString(2132085107),
    context.getString(2132083091),
    routeParams
) {
    companion object {
        /**
         * All of these keys must be present and non-empty for the link to be accepted; their order
         * has no effect.
         */
        private val updatedTariffKeys: List<String> = listOf(
            "updated_tariff_id",
            "updated_tariff_quota",
            "updated_tariff_price",
            "updated_tariff_discount_price",
            "is_subscription_expired"
        )

        private val routeParams = mapOf("route" to "promo_splash_yearly_subscription")
    }

    override fun isOpenFolderUri(activity: AppCompatActivity?, uri: Uri?): Boolean {
        return super.isOpenFolderUri(activity, uri) && hasAllTariffParams(uri)
    }

    /**
     * A null uri makes every lookup null and so fails the check, and an empty value such as
     * updated_tariff_price= counts as missing.
     */
    private fun hasAllTariffParams(uri: Uri?): Boolean = updatedTariffKeys.all { key ->
        uri?.getQueryParameter(key).isNullOrEmpty().not()
    }

    /**
     * Relies on hasAllTariffParams having passed; a non-numeric quota or price throws
     * NumberFormatException, which open catches and logs.
     */
    private fun buildTariffInfo(uri: Uri?): PromoTariffInfo {
        val tariffId = uri?.getQueryParameter("updated_tariff_id").orEmpty()
        // Quota is parsed as Long and prices as Int, so a price above Int.MAX_VALUE, such as
        // 3000000000, throws NumberFormatException just as a non-numeric value does.
        val quota = uri?.getQueryParameter("updated_tariff_quota")?.toLong() ?: 0L
        val price = uri?.getQueryParameter("updated_tariff_price")?.toInt() ?: 0
        val discountPrice = uri?.getQueryParameter("updated_tariff_discount_price")?.toInt() ?: 0
        // toBoolean matches "true" ignoring case and yields false for anything else, so
        // is_subscription_expired=yes selects SUBSCRIPTION_NOT_EXPIRED_YET.
        val isExpired = uri?.getQueryParameter("is_subscription_expired")?.toBoolean() ?: false
        val splashType = if (isExpired) PromoSplashType.SUBSCRIPTION_EXPIRED else PromoSplashType.SUBSCRIPTION_NOT_EXPIRED_YET
        val formattedQuota = FileUtils.convertFileSizeToStringNoZeroes(context, 3, quota)
        // Both prices go through the same cloud_payment_total format; for example, price=1990 and
        // discount=990 fill oldPrice and newPrice in that order.
        val formattedPrice = context.getString(R.string.cloud_payment_total, price)
        val formattedDiscountPrice = context.getString(R.string.cloud_payment_total, discountPrice)
        // The text info depends only on the splash type, not on the tariff numbers.
        val textInfo = PromoSplashTariffProvider.getTariffTextInfo(splashType)
        return PromoTariffInfo(
            userTariffSizeString = formattedQuota,
            oldPrice = formattedPrice,
            newPrice = formattedDiscountPrice,
            tariffId = tariffId,
            promoSplashType = splashType,
            promoTariffTextInfo = textInfo
        )
    }

    /**
     * IllegalStateException from starting the splash and NumberFormatException from a non-numeric
     * tariff parameter are logged; the link still reports itself as handled.
     */
    override fun open(uri: Uri, activity: AppCompatActivity, fromPush: Boolean): Boolean {
        try {
            PromoSplashActivity.start(activity, buildTariffInfo(uri))
        } catch (e: IllegalStateException) {
            CloudLogger.cLogD { e.toString() }
        } catch (e: NumberFormatException) {
            CloudLogger.cLogD { e.toString() }
        }
        return true
    }
}
