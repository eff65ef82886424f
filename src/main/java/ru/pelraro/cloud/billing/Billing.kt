/*
 * Routes requests to open a billing screen, choosing among an over-quota page, a personalization
 * billing flow and a web view activity. openBilling asks the over-quota handler first, then the
 * personalization handler, and starts the web view only when both return false. The wrapper
 * methods turn an OpenSource constant into its analytics string before delegating to openBilling.
 * Availability comes from the region checker's result, while the web billing flag is read from the
 * remote parameters singleton. Params carries the optional values forwarded to the web view, five
 * of which pass through a query cleaner first.
 */
package ru.pelraro.cloud.billing

import android.content.Context
import ru.pelraro.cloud.billing.overquota.OverQuotaBillingHandler
import ru.pelraro.cloud.billing.personalization.PersonalizationBillingHandler
import ru.pelraro.cloud.billing.regionchecker.RegionChecker
import ru.pelraro.cloud.billing.webview.data.models.UtmParams
import ru.pelraro.cloud.billing.webview.ui.BillingWebviewActivity
import ru.pelraro.cloud.ui.outerlink.deeplink.BillingDeeplink
import app.billing.resources.QueryParamCleaner
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class Billing(
    private val regionChecker: RegionChecker,
    private val overQuotaBillingHandler: OverQuotaBillingHandler,
    private val personalizationHandler: PersonalizationBillingHandler
) {
    /**
     * True only when the region checker's current result holds its condition;
     * openBillingOrAlternate uses this to decide whether to open billing at all.
     */
    fun isBillingAvailable(): Boolean {
        return regionChecker.getResult().condition
    }

    fun isWebBillingEnabled(): Boolean = RemoteParams.getInstance().isWebBillingEnabled()

    /**
     * Short-circuit order matters: the personalization handler is asked only if the over-quota
     * handler returned false, and the web view starts only if both returned false, so one call
     * opens at most one screen. A null params still reaches the web view, with each value read
     * from it being null before cleaning.
     */
    fun openBilling(context: Context, source: String, params: Params?) {
        if (!overQuotaBillingHandler.openBillingPage(context) &&
            !personalizationHandler.openPersonalizationBilling(context, source, BillingDeeplink(context, this))
        ) {
            // Action, title query, web action, custom query and min tariff have query delimiters
            // stripped before forwarding, while vkId, tariffId, callback, utm params and start
            // time pass through as given.
            BillingWebviewActivity.start(
                params?.vkId,
                context,
                source,
                params?.tariffId,
                params?.callback,
                params?.utmParams,
                QueryParamCleaner.stripQueryDelimiters(params?.action),
                QueryParamCleaner.stripQueryDelimiters(params?.titleQuery),
                QueryParamCleaner.stripQueryDelimiters(params?.webAction),
                QueryParamCleaner.stripQueryDelimiters(params?.customQuery),
                QueryParamCleaner.stripQueryDelimiters(params?.minTariff),
                params?.startTimeMs
            )
        }
    }

    /**
     * The source defaults to UNKNOWN, which reaches the handlers as the string unknown; params has
     * no default and must be passed, even as null.
     */
    fun openBillingForSource(
        context: Context,
        source: OpenSource = OpenSource.UNKNOWN,
        params: Params?
    ) {
        openBilling(context, source.analyticsValue, params)
    }

    /**
     * Unlike openBillingForSource, this checks region availability first, and when billing is
     * unavailable only alternateAction runs and nothing opens. Availability does not decide which
     * of the three screens openBilling then picks.
     */
    fun openBillingOrAlternate(
        context: Context,
        source: OpenSource,
        params: Params?,
        alternateAction: () -> Unit
    ) {
        val s = source.analyticsValue
        if (isBillingAvailable()) {
            openBilling(context, s, params)
        } else {
            alternateAction.invoke()
        }
    }


    /**
     * Each constant carries the string passed on as the billing source. Names and strings differ
     * in places, for example TOOLBAR sends header, so trace analytics by the string value.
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
        PUBLIC_PASSWORD("password_public_splash"),

        /* Family */
        FAMILY_SECTION("family_section"),
        FAMILY_FREEMIUM_TRIAL("splash_family_unlimited_trial"),
        FAMILY_FREEMIUM_SOFT("infoblock_family_hard_freemium"),
        FAMILY_FREEMIUM_HARD("infoblock_family_hard_freemium_sub_end_soon"),
        FAMILY_FREEMIUM_ENDED("infoblock_family_hard_freemium_sub_end"),
        FAMILY_FILE_OVERSIZE_TRIAL("family_file_over_2gb_trial"),

        VK_MUSIC_INTEGRATION("vk_music_integration"),
    }

    /**
     * Every field defaults to null, so callers set only the values the web view needs.
     */
    data class Params(
        val tariffId: String? = null,
        val utmParams: UtmParams? = null,

        val action: String? = null,
        val titleQuery: String? = null,
        val webAction: String? = null,
        val customQuery: String? = null,
        val minTariff: String? = null,

        val vkId: String? = null,
        val callback: String? = null,
        val startTimeMs: Long? = null
    ) {
        /**
         * Passes tariffId plus seven nulls, filling positions up to vkId; callback and startTimeMs
         * keep their null defaults, so the result equals Params(tariffId = tariffId).
         */
        constructor(tariffId: String?) : this(tariffId, null, null, null, null, null, null, null)
    }

}
