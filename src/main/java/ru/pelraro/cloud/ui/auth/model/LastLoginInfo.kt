/*
 * Maps the account's last-used AuthInfo.AuthType to a hint shown on the sign-in screen. Each
 * constant bundles an optional icon URL, an optional title or caption string resource, and the
 * AuthType it stands for. The companion's forAuthType is the entry point: it picks a constant, or
 * returns null when no hint applies. For mail types it also looks at how many mail accounts exist.
 */
package ru.pelraro.cloud.ui.auth.model

import ru.pelraro.cloud.R
import ru.pelraro.cloud.authorization.accountmanager.AuthInfo

private const val PHONE_ICON_URL = "https://cdn.example/last_sign_in/mobile_icon.png"
private const val VK_ICON_URL = "https://cdn.example/last_sign_in/vk_icon.png"
private const val FB_ICON_URL = "https://cdn.example/last_sign_in/fb_icon.png"
private const val OK_ICON_URL = "https://cdn.example/last_sign_in/ok_icon.png"
private const val GOOGLE_ICON_URL = "https://cdn.example/last_sign_in/google_icon.png"

/**
 * Each entry fills either titleStringRes or captionStringRes, never both, and the mail entries
 * leave iconUrl null, so callers must handle every nullable field.
 */
enum class LastLoginInfo(
    val iconUrl: String? = null,
    val titleStringRes: Int? = null,
    val captionStringRes: Int? = null,
    val authType: AuthInfo.AuthType
) {
    LAST_LOGIN_BY_PHONE(
        iconUrl = PHONE_ICON_URL,
        captionStringRes = R.string.sign_in_with_mobile,
        authType = AuthInfo.AuthType.PH
    ),
    LAST_LOGIN_BY_MAIL(
        captionStringRes = R.string.sign_in_with_email,
        authType = AuthInfo.AuthType.MAIL
    ),
    LAST_LOGIN_BY_MAIL_MULTIPLE(
        captionStringRes = R.string.last_sign_in_with_email,
        authType = AuthInfo.AuthType.MAIL
    ),
    LAST_LOGIN_BY_VKID(
        iconUrl = VK_ICON_URL,
        titleStringRes = R.string.sign_in_with_vk,
        authType = AuthInfo.AuthType.VKID
    ),
    LAST_LOGIN_BY_FB(
        iconUrl = FB_ICON_URL,
        titleStringRes = R.string.sign_in_with_facebook,
        authType = AuthInfo.AuthType.FB
    ),
    LAST_LOGIN_BY_OK(
        iconUrl = OK_ICON_URL,
        titleStringRes = R.string.sign_in_with_ok,
        authType = AuthInfo.AuthType.OK
    ),
    LAST_LOGIN_BY_GOOGLE(
        iconUrl = GOOGLE_ICON_URL,
        titleStringRes = R.string.sign_in_with_google,
        authType = AuthInfo.AuthType.GOOGLE
    );

    companion object {
        private const val SINGLE_ACCOUNT_LIST_SIZE = 1

        /**
         * The when has no else branch, so every AuthType value has to be listed here, including
         * the three that yield no hint.
         */
        fun forAuthType(authType: AuthInfo.AuthType, mailAccountsSize: Int): LastLoginInfo? = when (authType) {
            AuthInfo.AuthType.NONE, AuthInfo.AuthType.YANDEX, AuthInfo.AuthType.LINK_AUTH -> null
            AuthInfo.AuthType.PH -> LAST_LOGIN_BY_PHONE
            // More than one mail account selects the MULTIPLE variant: a size of 2 gives
            // LAST_LOGIN_BY_MAIL_MULTIPLE, while 1, 0 or a negative count give LAST_LOGIN_BY_MAIL.
            AuthInfo.AuthType.MAIL -> if (mailAccountsSize > SINGLE_ACCOUNT_LIST_SIZE) {
                LAST_LOGIN_BY_MAIL_MULTIPLE
            } else {
                LAST_LOGIN_BY_MAIL
            }
            AuthInfo.AuthType.VKID -> LAST_LOGIN_BY_VKID
            AuthInfo.AuthType.FB -> LAST_LOGIN_BY_FB
            AuthInfo.AuthType.OK -> LAST_LOGIN_BY_OK
            AuthInfo.AuthType.GOOGLE -> LAST_LOGIN_BY_GOOGLE
            // MAILAPP reuses the mail entries, so the returned constant's authType reports MAIL
            // rather than MAILAPP.
            AuthInfo.AuthType.MAILAPP -> {
                if (mailAccountsSize > SINGLE_ACCOUNT_LIST_SIZE) {
                    LAST_LOGIN_BY_MAIL_MULTIPLE
                } else {
                    LAST_LOGIN_BY_MAIL
                }
            }
        }
    }
}
