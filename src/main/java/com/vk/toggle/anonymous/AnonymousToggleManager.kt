/*
 * A ToggleManager registered under the name "anonymous" that serves toggles outside a logged-in
 * session. Login changes clear its storage, and configs without a name are renamed to "anonymous"
 * before the base class applies them. Each toggle read calls the isLoggedIn lambda. In non-release
 * builds, reading a key outside the companion allow-list while logged in raises an error, but the
 * read still returns the base result.
 */
package com.vk.toggle.anonymous

import android.text.TextUtils
import com.vk.core.apps.BuildInfo
import com.vk.core.util.MainThread
import com.vk.toggle.FeatureToggles
import com.vk.toggle.anonymous.SakFeatures.Type.*
import com.vk.toggle.internal.ToggleManager
import com.vk.toggle.internal.ToggleManager.ToggleConfig

class AnonymousToggleManager(
    private val ignoreLoggedInState: Boolean,
    private val isLoggedIn: () -> Boolean
) : ToggleManager("anonymous") {

    /**
     * Resets only once initialized; with ignoreLoggedInState true every change resets, otherwise
     * only a logout does, e.g. ignoreLoggedInState=false and loggedIn=true leaves storage intact.
     */
    fun onLoginStateChanged(loggedIn: Boolean) {
        if (isInitialized && (ignoreLoggedInState || !loggedIn)) {
            resetStorage()
        }
    }

    /**
     * Synchronized on this manager, so concurrent config applications run one at a time.
     */
    @Synchronized
    override fun applyConfig(config: ToggleConfig) {
        // TextUtils.isEmpty is true for null or "", so either gets the same name the constructor
        // passes to the base class.
        if (TextUtils.isEmpty(config.name)) {
            val configCopy = config.copy(name = "anonymous")
            super.applyConfig(configCopy)
        } else {
            // A named config is still passed on as a copy, not the caller's instance.
            super.applyConfig(config.copy())
        }
    }

    override fun isEnabled(type: FeatureToggles.FeatureToggleKey): Boolean {
        if (isLoggedIn()) {
            // The allow-list check uses equality against the Type entries and only runs in
            // non-release builds.
            if (!BuildInfo.isRelease() && !features.contains(type)) {
                // The error sits in a lambda handed to MainThread.post2 instead of being thrown
                // here, so this call goes on to return the base result.
                MainThread.post2 { error("Access to Anonymous toggles when user is logged in. ${type.key}") }
            }
        }
        return super.isEnabled(type)
    }

    companion object {
        /** Toggles that may still be read while the user is logged in. */
        private val features: List<SakFeatures.Type> by lazy {
            listOf(
                FEATURE_TEST_ANONYMOUS_TOGGLE,
                GET_USER_INFO_CUT_OFF_FROM_AUTH,
                FEATURE_STRONG_PASSWORD,
                FEATURE_VKC_SMARTFLOW_METHODS_CACHE,
                FEATURE_SIGN_ANONYMOUS_TOKEN,
                FEATURE_VKC_LIBVERIFY_CALLIN_AUTH,
                FEATURE_VKC_LIBVERIFY_CALLIN_REG,
                FEATURE_VKC_AVAILABLE_OAUTH_LIST,
                FEATURE_CORE_COMPANION_DEVICE_ID,
                FEATURE_CORE_STAT_FLUSH_ON_CLEAR,
                CORE_SWITCH_VK_RU_DOMAIN_ANON,
                INVITE_LINKS,
                LOGOUT_DEBOUNCE,
                FEATURE_VKM_SESSION_MANAGEMENT,
                VKC_CREATE_ACCOUNT,
                FEATURE_VKM_MULTI_ACCOUNT,
                FEATURE_VKM_MULTI_ACCOUNT_BETA,
                VKC_LIBVERIFY_SESSION,
                VKC_SDK_SESSION_MANAGEMENT,
                VKC_LIBVERIFY_CONF_CHANGE,
                VKC_HITMAN_CAPTCHA_ANDROID,
                SAK_RELEASE_AUTHLIB_FIX,
                VKC_BACKUP_SENDING,
                USERS_STORE_ONLY_CACHE,
                VKC_LIBVERIFY_FACTORS_KZ,
                VKC_PHONE_HINT_IM,
                VKC_PHONE_HINT_INNER,
                VOIP_JOIN_TO_CALL_BY_PASSWORD_ANON,
                VKC_PHONE_REUSE_AUTH,
                FEATURE_NETWORK_REPORT_CONFIG,
                NEW_GEOBLOCK_ERROR,
                VIDEO_FB_INIT_TYPE,
                VKC_RESTORE_TO_VK_ID_HOST,
                SAK_SEAMLESS_FLOW,
                SAK_EMAIL_ACTUALIZATION,
                SAK_MAIL_PROMO_MAX,
                VKC_ONEPASS_PROMO,
                AUDIO_VIDEO_RELATED_TRACKS,
                SAK_SBER_ID_CLOUD,
                SAK_LIBVERIFY_AB_SUFFIX,
                SAK_VKP_OAUTH2,
                SAK_VKP_OAUTH2_DEBUG,
                SAK_VKP_OAUTH2_BETA,
                VIDEO_FIX_MINIPLAYER_HEADSET,
                SAK_MAX_AUTH_TIMER_ANDROID,
                SAK_MAX_AUTH_CACHE_ANDROID,
                SAK_QR_WITH_CODE,
                USERSSTORE_TRUSTED_PACKAGES,
                CORE_CONTENT_INFO_BOTTOM_SHEET,
                SAK_MESSENGER_SKIP_SMS_ANDROID,
                SAK_DEF_CLIENT_INSTALL_ANDROID,
                SA_DATING_TOKEN_SYNC_FIX,
                SAK_COROUTINES_MIGRATION,
                SAK_LEGO_REDESIGN_VK,
                SAK_LEGO_REDESIGN_VIDEO
            )
        }
    }
}
