package com.vk.toggle.anonymous

import com.vk.toggle.FeatureToggles
import com.vk.toggle.internal.ToggleManager
import io.reactivex.rxjava3.core.Observable

/** The auth kit's feature flags and the manager that holds their values. */
object SakFeatures {

    /** The flags; each key is the constant's name in lower case. */
    enum class Type : FeatureToggles.FeatureToggleKey {
        AUDIO_VIDEO_RELATED_TRACKS,
        CORE_CONTENT_INFO_BOTTOM_SHEET,
        CORE_SWITCH_VK_RU_DOMAIN_ANON,
        FEATURE_CHOOSE_HOST,
        FEATURE_CORE_COMPANION_DEVICE_ID,
        FEATURE_CORE_STAT_FLUSH_ON_CLEAR,
        FEATURE_NETWORK_REPORT_CONFIG,
        FEATURE_SIGN_ANONYMOUS_TOKEN,
        FEATURE_STRONG_PASSWORD,
        FEATURE_TEST_ANONYMOUS_TOGGLE,
        FEATURE_VKC_AVAILABLE_OAUTH_LIST,
        FEATURE_VKC_LIBVERIFY_CALLIN_AUTH,
        FEATURE_VKC_LIBVERIFY_CALLIN_REG,
        FEATURE_VKC_SMARTFLOW_METHODS_CACHE,
        FEATURE_VKM_MULTI_ACCOUNT,
        FEATURE_VKM_MULTI_ACCOUNT_BETA,
        FEATURE_VKM_SESSION_MANAGEMENT,
        GET_USER_INFO_CUT_OFF_FROM_AUTH,
        INVITE_LINKS,
        LOGOUT_DEBOUNCE,
        NEW_GEOBLOCK_ERROR,
        SAK_COROUTINES_MIGRATION,
        SAK_DEBUG_STATS_SAMPLING,
        SAK_DEF_CLIENT_INSTALL_ANDROID,
        SAK_EMAIL_ACTUALIZATION,
        SAK_LEGO_REDESIGN_VIDEO,
        SAK_LEGO_REDESIGN_VK,
        SAK_LIBVERIFY_AB_SUFFIX,
        SAK_MAIL_PROMO_MAX,
        SAK_MAX_AUTH_CACHE_ANDROID,
        SAK_MAX_AUTH_TIMER_ANDROID,
        SAK_MESSENGER_SKIP_SMS_ANDROID,
        SAK_QR_WITH_CODE,
        SAK_RELEASE_AUTHLIB_FIX,
        SAK_SBER_ID_CLOUD,
        SAK_SEAMLESS_FLOW,
        SAK_SECURE_DATA,
        SAK_SESSIONS_STATS_SAMPLING,
        SAK_VKP_OAUTH2,
        SAK_VKP_OAUTH2_BETA,
        SAK_VKP_OAUTH2_DEBUG,
        SA_DATING_TOKEN_SYNC_FIX,
        USERSSTORE_TRUSTED_PACKAGES,
        USERS_STORE_ONLY_CACHE,
        VIDEO_FB_INIT_TYPE,
        VIDEO_FIX_MINIPLAYER_HEADSET,
        VKC_AUTH_COMMON_REFACTOR,
        VKC_BACKUP_SENDING,
        VKC_CREATE_ACCOUNT,
        VKC_HITMAN_CAPTCHA_ANDROID,
        VKC_LIBVERIFY_CONF_CHANGE,
        VKC_LIBVERIFY_FACTORS_KZ,
        VKC_LIBVERIFY_SESSION,
        VKC_ONEPASS_PROMO,
        VKC_PHONE_HINT_IM,
        VKC_PHONE_HINT_INNER,
        VKC_PHONE_REUSE_AUTH,
        VKC_RESTORE_TO_VK_ID_HOST,
        VKC_SDK_SESSION_MANAGEMENT,
        VKC_SMARTFLOW_INTERNAL_ANDROID,
        VKC_SMARTFLOW_MAIL_ANDROID,
        VOIP_JOIN_TO_CALL_BY_PASSWORD_ANON;

        override val key: String get() = name.lowercase()

        fun isEnabled(): Boolean = manager?.isEnabled(this) == true

        val asBoolean: Boolean get() = isEnabled()
    }

    /** The manager of these flags; null until the kit is set up. */
    @Volatile
    var manager: ToggleManager? = null

    private val emptyManager by lazy { ToggleManager("anonymous") }

    fun getToggleManager(): ToggleManager? = manager

    /** The manager, or an empty one whose flags are all off while none is set. */
    fun getProvider(): ToggleManager = manager ?: emptyManager

    fun syncStates(): Observable<ToggleManager.Sync> = getProvider().syncObservable()
}
