/*
 * Opens the billing web screen and records where it was opened from. Screen holds a RegionChecker
 * and exposes its current condition. Its launch methods pass their arguments to
 * BillingWebviewActivity.start after running webAction, target and, in launchWebview, minTariff
 * through UrlEncoder.encode. OpenSource gives each entry point the string sent as the source, so
 * callers pick a constant instead of writing the analytics text.
 */
package ru.pelraro.cloud.billing.webview

import encoding.UrlEncoder
import android.content.Context
import ru.pelraro.cloud.billing.regionchecker.RegionChecker
import ru.pelraro.cloud.billing.webview.data.models.UtmParams
import ru.pelraro.cloud.billing.webview.ui.BillingWebviewActivity

class BillingWebview {
    class Screen(
        private val regionChecker: RegionChecker,
    ) {

        /**
         * This is a getter with no backing field, so each read asks regionChecker.result again and
         * reflects its latest condition.
         */
        val isConditionMet: Boolean
            get() = regionChecker.result.condition

        fun launchWebview(
            context: Context?,
            source: String,
            tariffId: String? = null,
            utmParams: UtmParams? = null,
            webAction: String? = null,
            target: String? = null,
            minTariff: String? = null
        ) {
            // minTariff is encoded and passed on as nextActionAfterWebviewClose, while tariffId
            // and utmParams go through unencoded.
            BillingWebviewActivity.start(
                context,
                source,
                tariffId,
                utmParams = utmParams,
                webAction = UrlEncoder.encode(webAction),
                target = UrlEncoder.encode(target),
                nextActionAfterWebviewClose = UrlEncoder.encode(minTariff),
            )
        }

        fun openWithSource(context: Context?, source: OpenSource, promoCode: String?) {
            // Delegates with only context and source set, which leaves tariffId, utmParams,
            // webAction and target at their null defaults.
            launchFromSource(context, source, promoCode)
        }

        fun launchFromSource(
            context: Context?,
            source: OpenSource = OpenSource.UNKNOWN,
            tariffId: String? = null,
            utmParams: UtmParams? = null,
            webAction: String? = null,
            target: String? = null,
        ) {
            // The constant's analyticsValue, not its name, becomes the source string, so an
            // omitted source is sent as "unknown". No nextActionAfterWebviewClose is given on this
            // path.
            BillingWebviewActivity.start(
                context, source.analyticsValue,
                tariffId,
                utmParams = utmParams,
                webAction = UrlEncoder.encode(webAction),
                target = UrlEncoder.encode(target),
            )
        }
    }

    /**
     * Several values differ from their constant names: TOOLBAR sends "header", and
     * AUTO_UPLOAD_BONUS_INFOBLOCK and LOW_SPACE_ON_DEVICE send text unlike their names. Renaming a
     * constant leaves the reported value unchanged, but editing a string changes what is reported.
     */
    enum class OpenSource(val analyticsValue: String) {
        MENU("menu"),
        MENU_CLEANER("menu_cleaner"),
        UNKNOWN("unknown"),
        TRIAL("trial"),
        AD("ad"),
        TOOLBAR("header"),
        ENDING_SUBSCRIPTION("ending_subscription"),
        ENDING_SUBSCRIPTION_INFOBLOCK("ending_subscription_infoblock"),
        PROMO_TARIFF_SCREEN("promo_tariff_screen"),
        PROMO_LIMITED_AUTO_UPLOAD("autoupload_buy"),
        DEEPLINK_TARIFF("deep_link_tariff"),
        OVERQUOTA_SPLASH_SCREEN("overquota_splash_screen"),
        OVERQUOTA_SPLASH_APP_STARTED_NEW("overquota_splash_app_started_new"),
        OVERQUOTA_INFO_NEW("overquota_info_new"),
        OVERQUOTA_DIALOG("overquota_dialog"),
        GALLERY("gallery"),
        ALBUMS("albums"),
        FILES("files"),
        DOCUMENTS("documents"),
        SUBSCRIPTION_EXPIRED_SPLASH_SCREEN("subscription_expired_splash_screen"),
        PROMO_SPLASH_YEARLY_SUBSCRIPTION("promo_splash_yearly_subscription"),
        VK_MUSIC_TRIAL_SCREEN("vk_music_trial_screen"),
        PAID_ROLLBACK_SPLASH_SCREEN("paid_rollback_splash_screen"),
        PAID_ROLLBACK_INFOBLOCK("paid_rollback_infoblock"),
        UNIVERSAL_ACTION_INFOBLOCK("universal_action_infoblock"),
        AUTO_UPLOAD_BONUS_INFOBLOCK("10tb_for_phone_add_space"),
        NEW_PROMO_SPLASH_SCREEN("new_promo_splash_screen"),
        RU_STORE_TRIAL_SCREEN("ru_store_trial_screen"),
        LOW_SPACE_ON_DEVICE("lower_space_on_device"),
        DUPLICATES("duplicates"),
        AUTO_UPLOAD_EXPERIMENT("auto_upload_experiment"),
        PUBLIC_LIMIT_UPLOAD_SPLASH("limit_upload_splash"),
        CHOOSE_ALBUM_INFOBLOCK("choose_album_infoblock"),
        CHOOSE_ALBUM_SPLASH("choose_album_splash"),
        CHOOSE_ALBUM_BUTTON("choose_album_button"),
    }
}
