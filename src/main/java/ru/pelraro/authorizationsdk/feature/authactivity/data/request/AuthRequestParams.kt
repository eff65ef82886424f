/*
 * Defines the closed set of parameter holders an authorization request can be built from. Each
 * subclass carries the credentials for one kind of request, and a consumer tells them apart by
 * type. Because the hierarchy is sealed, a `when` over AuthRequestParams can be checked for
 * exhaustiveness, so adding a subclass breaks such branches until they handle it. The classes hold
 * data only and do no validation.
 */
package ru.pelraro.authorizationsdk.feature.authactivity.data.request

import ru.pelraro.social_auth.domain.SocialAuthType

/**
 * Subclasses that override additionalParams call this constructor with no argument, so the base
 * value goes unused and reads return the subclass's own map. PasswordLoginParams and
 * VendorTokenParams do not override it, so their additionalParams is always empty.
 */
sealed class AuthRequestParams(
    open val additionalParams: Map<String, String> = mutableMapOf()
) {
    /**
     * The default is a new empty map per instance, but the property is typed as Map, so entries
     * cannot be added through it without a cast. A caller needing extra entries passes its own map
     * at construction.
     */
    class EmailParams(
        val email: String,
        override val additionalParams: Map<String, String> = mutableMapOf()
    ) : AuthRequestParams()

    class EmailAgTokenParams(
        val email: String,
        val agToken: String,
        override val additionalParams: Map<String, String> = mutableMapOf()
    ) : AuthRequestParams()

    /**
     * The two subclasses below carry identical fields and differ only by type, so code choosing
     * between them must branch on the subclass, not on a field. baseParams is a list of pairs
     * rather than a map, which keeps insertion order and allows repeated keys.
     */
    sealed class GoogleAuthParams(
        val login: String,
        val authUrlWithQuery: String,
        val baseParams: List<Pair<String, String>>,
        val googleAccessToken: String,
        val googleRefreshToken: String,
        val xmailMigrationFrom: String?,
        override val additionalParams: Map<String, String> = mutableMapOf()
    ) : AuthRequestParams() {
        /**
         * Passes every argument straight through to GoogleAuthParams and adds no state of its own.
         */
        class GoogleAuthLoginParams(
            login: String,
            authUrlWithQuery: String,
            baseParams: List<Pair<String, String>>,
            googleAccessToken: String,
            googleRefreshToken: String,
            xmailMigrationFrom: String?,
            additionalParams: Map<String, String> = mutableMapOf()
        ) : GoogleAuthParams(
            login,
            authUrlWithQuery,
            baseParams,
            googleAccessToken,
            googleRefreshToken,
            xmailMigrationFrom,
            additionalParams
        )

        class GoogleAuthRelinkParams(
            login: String,
            authUrlWithQuery: String,
            baseParams: List<Pair<String, String>>,
            googleAccessToken: String,
            googleRefreshToken: String,
            xmailMigrationFrom: String?,
            additionalParams: Map<String, String> = mutableMapOf()
        ) : GoogleAuthParams(
            login,
            authUrlWithQuery,
            baseParams,
            googleAccessToken,
            googleRefreshToken,
            xmailMigrationFrom,
            additionalParams
        )
    }

    class PasswordLoginParams(
        val login: String,
        val password: String
    ) : AuthRequestParams()

    class VendorTokenParams(
        val login: String,
        val vendorAccessToken: String,
        val vendorRefreshToken: String
    ) : AuthRequestParams()

    /**
     * bindToken and bindType default to null, so a bind request can be built from email, params
     * and cookie alone.
     */
    class BindParams(
        val email: String,
        val params: Map<String, String>,
        val cookie: Map<String, String>,
        val bindToken: String? = null,
        val bindType: String? = null,
        override val additionalParams: Map<String, String> = mutableMapOf()
    ) : AuthRequestParams()

    /**
     * Unlike bindToken and bindType, tsaCookie has no default, so callers must pass it even when
     * it is null.
     */
    class BindCredentialsParams(
        val email: String,
        val password: String,
        val tsaCookie: String?,
        val bindToken: String? = null,
        val bindType: String? = null,
        override val additionalParams: Map<String, String> = mutableMapOf()
    ) : AuthRequestParams()

    /**
     * This and the other holders with only email, agToken and additionalParams are structurally
     * identical. Swapping one for another still compiles but changes which case a `when` over the
     * type matches.
     */
    class EmailAgTokenLoginParams(
        val email: String,
        val agToken: String,
        override val additionalParams: Map<String, String> = mutableMapOf()
    ) : AuthRequestParams()

    class EmailAgTokenBindParams(
        val email: String,
        val agToken: String,
        override val additionalParams: Map<String, String> = mutableMapOf()
    ) : AuthRequestParams()

    class EmailAgTokenRefreshParams(
        val email: String,
        val agToken: String,
        override val additionalParams: Map<String, String> = mutableMapOf()
    ) : AuthRequestParams()

    /**
     * bindType is nullable yet has no default, so it must be given explicitly, as must the
     * isResetSoftVKIDBind flag.
     */
    class SocialAuthParams(
        val email: String,
        val agToken: String,
        val authType: SocialAuthType,
        val bindType: String?,
        val isResetSoftVKIDBind: Boolean,
        override val additionalParams: Map<String, String> = mutableMapOf()
    ) : AuthRequestParams()

    class EmailAgTokenSyncParams(
        val email: String,
        val agToken: String,
        override val additionalParams: Map<String, String> = mutableMapOf()
    ) : AuthRequestParams()

    class EmailAgTokenMailParams(
        val email: String,
        val agToken: String,
        override val additionalParams: Map<String, String> = mutableMapOf()
    ) : AuthRequestParams()

    class EmailAgTokenOAuthParams(
        val email: String,
        val agToken: String,
        override val additionalParams: Map<String, String> = mutableMapOf()
    ) : AuthRequestParams()

    /**
     * Outlook, Yahoo and Yandex holders mirror GoogleAuthParams without xmailMigrationFrom, but as
     * separate classes they do not match a check for GoogleAuthParams.
     */
    class OutlookAuthParams(
        val login: String,
        val authUrlWithQuery: String,
        val baseParams: List<Pair<String, String>>,
        val outlookAccessToken: String,
        val outlookRefreshToken: String,
        override val additionalParams: Map<String, String> = mutableMapOf()
    ) : AuthRequestParams()

    /**
     * Carries a single silentToken instead of an access and refresh token pair.
     */
    class SilentTokenParams(
        val login: String,
        val authUrlWithQuery: String,
        val baseParams: List<Pair<String, String>>,
        val silentToken: String,
        override val additionalParams: Map<String, String> = mutableMapOf()
    ) : AuthRequestParams()

    class YahooAuthParams(
        val login: String,
        val authUrlWithQuery: String,
        val baseParams: List<Pair<String, String>>,
        val yahooAccessToken: String,
        val yahooRefreshToken: String,
        override val additionalParams: Map<String, String> = mutableMapOf()
    ) : AuthRequestParams()

    class YandexAuthParams(
        val login: String,
        val authUrlWithQuery: String,
        val baseParams: List<Pair<String, String>>,
        val yandexAccessToken: String,
        val yandexRefreshToken: String,
        override val additionalParams: Map<String, String> = mutableMapOf()
    ) : AuthRequestParams()

}
