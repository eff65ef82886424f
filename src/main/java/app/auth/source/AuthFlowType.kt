/*
 * Models the ways a login can start. Each subclass of the sealed base carries what that way
 * produced, such as an agToken, a password, or an access and refresh token pair, and reports a
 * short label through getSource. Callers pick a subclass and read its getters. Because the base is
 * sealed, any exhaustive when over it has to cover a newly added subclass. Values sit in private
 * constructor properties and are exposed only through get functions, so an instance cannot be
 * changed after it is created.
 */
package app.auth.source

import ru.pelraro.social_auth.domain.SocialAuthType

sealed class AuthFlowType {

    /**
     * The base returns an empty label. Every concrete subclass here overrides it, so the empty
     * value appears only for a new subclass that has no override.
     */
    open fun getSource(): String = ""

    class AutologSource(private val agToken: String) : AuthFlowType() {
        override fun getSource() = "Autolog"
        fun getAgToken() = agToken
    }

    /**
     * Only the password is required. The cookie and the bind type may be null, and their getters
     * return null unchanged.
     */
    class PasswordSource(
            private val tsaCookie: String?,
            private val password: String,
            private val bindType: String?
    ) : AuthFlowType() {
        override fun getSource() = "Pass"
        fun getTsaCookie() = tsaCookie
        fun getPassword() = password

        /** Тип привязываемого аккаунта */
        fun getBindType() = bindType
    }

    class SsoSource(private val agToken: String) : AuthFlowType() {
        override fun getSource() = "SSO"
        fun getAgToken() = agToken
    }

    class VkSdkSource(private val agToken: String) : AuthFlowType() {
        override fun getSource() = "VkSdkAuth"
        fun getAgToken() = agToken
    }

    /**
     * Carries no token, unlike AfterRestoreSource, so its label is the only data it holds.
     */
    class AfterRestoreWopSource : AuthFlowType() {
        override fun getSource() = "AfRestWOP"
    }

    class AfterRestoreSource(private val agToken: String) : AuthFlowType() {
        override fun getSource() = "afterRestore"
        fun getAgToken() = agToken
    }

    class OutlookSource(
            private val outlookAccessToken: String,
            private val outlookRefreshToken: String
    ) : AuthFlowType() {
        override fun getSource() = "Out"
        fun getOutlookAccessToken() = outlookAccessToken
        fun getOutlookRefreshToken() = outlookRefreshToken
    }

    class YahooSource(
            private val yahooAccessToken: String,
            private val yahooRefreshToken: String
    ) : AuthFlowType() {
        override fun getSource() = "Yah"
        fun getYahooAccessToken() = yahooAccessToken
        fun getYahooRefreshToken() = yahooRefreshToken
    }

    class YandexSource(
            private val yandexAccessToken: String,
            private val yandexRefreshToken: String
    ) : AuthFlowType() {
        override fun getSource() = "Yan"
        fun getYandexAccessToken() = yandexAccessToken
        fun getYandexRefreshToken() = yandexRefreshToken
    }

    /**
     * Being sealed, it is never created directly. Only GoogleNativeSource and GoogleWebSource
     * exist, and they share the token pair and the nullable migration value stored here.
     */
    sealed class GoogleSource(
            private val googleAccessToken: String,
            private val googleRefreshToken: String,
            private val xmailMigrationFrom: String?
    ) : AuthFlowType() {
        /**
         * Both subclasses override this, so instances report GNat or GWeb. G is returned only by a
         * subclass without its own override.
         */
        override fun getSource() = "G"
        fun getGoogleAccessToken() = googleAccessToken
        fun getGoogleRefreshToken() = googleRefreshToken
        fun getXmailMigrationFrom() = xmailMigrationFrom

        class GoogleNativeSource(
                googleAccessToken: String,
                googleRefreshToken: String,
                xmailMigrationFrom: String?
        ) : GoogleSource(googleAccessToken, googleRefreshToken, xmailMigrationFrom) {
            override fun getSource() = "GNat"
        }

        class GoogleWebSource(
                googleAccessToken: String,
                googleRefreshToken: String,
                xmailMigrationFrom: String?
        ) : GoogleSource(googleAccessToken, googleRefreshToken, xmailMigrationFrom) {
            override fun getSource() = "GWeb"

        }
    }

    class EsiaSource(private val agToken: String) : AuthFlowType() {
        override fun getSource() = "esia"
        fun getAgToken() = agToken
    }

    class VkPassSource(private val agToken: String) : AuthFlowType() {
        override fun getSource() = "VkPass"
        fun getAgToken() = agToken
    }

    class VkIdSource(private val agToken: String) : AuthFlowType() {
        override fun getSource() = "jaldeVan"
        fun getAgToken() = agToken
    }

    /**
     * Holds a silent token and has no getAgToken.
     */
    class VkSilentSource(private val silentToken: String) : AuthFlowType() {
        override fun getSource() = "VkSil"
        fun getSilentToken() = silentToken
    }

    /**
     * Holds only the nullable bind type; no token or password comes with this source.
     */
    class OtcSource(private val bindType: String?) : AuthFlowType() {
        override fun getSource() =  "OTC"

        fun getBindType() = bindType
    }

    /**
     * The label is Social whatever authType holds, so authType is the only field here that tells
     * the authorization kinds apart.
     */
    class SocialSource(
            private val agToken: String,
            private val authType: SocialAuthType,
            private val bindType: String?
    ) : AuthFlowType() {
        override fun getSource() = "Social"
        fun getAgToken() = agToken

        /** Тип используемой авторизации */
        fun getAuthType() = authType
        /** Тип привязываемого аккаунта */
        fun getBindType() = bindType
    }
}
