package ru.pelraro.id.core

/**
 * Defaults give an instance that keeps the SDK off while VK, phone, Yahoo and Outlook login stay
 * on; Yandex and fast-login promo stay off.
 */
data class AuthorizationSdkConfigCloud(
    val isAuthorizationSdkEnabled: Boolean = false,
    val isAuthSdkVKLoginEnabled: Boolean = true,
    val isPhoneAuthAvailable: Boolean = true,
    val isAuthSdkYandexEnabled: Boolean = false,
    val isAuthSdkYahooEnabled: Boolean = true,
    val isAuthSdkOutlookEnabled: Boolean = true,
    val isAuthSdkFastLoginPromoEnabled: Boolean = false,
    val isAuthSdkYandexPKCEEnabled: Boolean = false,
    val externalAuthKeys: ExternalAuthKeys = ExternalAuthKeys(),
    /** Restricted mode of the social-auth SDK setup (SocialAuthSdkInitializer); a plain switch nobody turns on here. */
    val isRestricted: Boolean = false,
) {
    /** The host's remote isAuthSdkEnabled switch, under the name the cloud screens read. */
    val isAuthSdkEnabled: Boolean get() = isAuthorizationSdkEnabled

    /** The same switch as the host reads it: with the auth SDK on, login runs in the app's embedded auth screens, not MailId's. */
    fun isEmbeddedAuthEnabled(): Boolean = isAuthorizationSdkEnabled
}
