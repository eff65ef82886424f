/*
 * Holds OAuth2 client settings and account flags, built from a Bundle, from the nested builder, or
 * from a Parcel. Absent required strings become empty, while loginHint and xmailMigrationFrom stay
 * nullable. writeToParcel and Oauth2ParamsCreator must handle the same nine fields in the same
 * order, with the Boolean carried as an int. Equality and hashing cover every field, so two
 * instances with matching values are interchangeable as map keys.
 */
package ru.pelraro.authorizationsdk.domain.model

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

class Oauth2Params(
    val clientId: String,
    val secretId: String,
    val redirectUri: String,
    val authServerUrl: String,
    val tokenServerUrl: String,
    val scope: String,
    val loginHint: String?,
    val isAccountValid: Boolean,
    val xmailMigrationFrom: String?
) : Parcelable {

    /**
     * Reads each value by key: the six required strings default to empty, the two optional strings
     * to null, and isAccountValid to false.
     */
    constructor(params: Bundle) : this(
        clientId = params.getString("oauth2_client_id", ""),
        secretId = params.getString("oauth2_secret_id", ""),
        redirectUri = params.getString("oauth2_redirect_uri", ""),
        authServerUrl = params.getString("oauth2_auth_url", ""),
        tokenServerUrl = params.getString("oauth2_token_url", ""),
        scope = params.getString("oauth2_scope", ""),
        loginHint = params.getString("oauth2_login_hint"),
        isAccountValid = params.getBoolean("is_account_valid", false),
        xmailMigrationFrom = params.getString("login_extra_xmail_migration_from")
    )

    /**
     * True unless xmailMigrationFrom equals the manual-login marker, so a null value counts as not
     * manual.
     */
    val isNotManualLogin: Boolean
        get() = XMAIL_MANUAL_LOGIN != xmailMigrationFrom

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Oauth2Params) return false
        return clientId == other.clientId &&
                secretId == other.secretId &&
                redirectUri == other.redirectUri &&
                authServerUrl == other.authServerUrl &&
                tokenServerUrl == other.tokenServerUrl &&
                scope == other.scope &&
                loginHint == other.loginHint &&
                isAccountValid == other.isAccountValid &&
                xmailMigrationFrom == other.xmailMigrationFrom
    }

    /**
     * Folds fields with the 31 multiplier in the same order as equals; null optional strings
     * contribute 0 so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = clientId.hashCode()
        result = 31 * result + secretId.hashCode()
        result = 31 * result + redirectUri.hashCode()
        result = 31 * result + authServerUrl.hashCode()
        result = 31 * result + tokenServerUrl.hashCode()
        result = 31 * result + scope.hashCode()
        result = 31 * result + (loginHint?.hashCode() ?: 0)
        result = 31 * result + isAccountValid.hashCode()
        result = 31 * result + (xmailMigrationFrom?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "Oauth2Params(clientId=$clientId, secretId=$secretId," +
            " redirectUri=$redirectUri, authServerUrl=$authServerUrl, tokenServerUrl=$tokenServerUrl," +
            " scope=$scope, loginHint=$loginHint, isAccountValid=$isAccountValid," +
            " xmailMigrationFrom=$xmailMigrationFrom)"

    /**
     * The order of these writes defines the parcel layout that createFromParcel reads back;
     * isAccountValid goes out as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(clientId)
            writeString(secretId)
            writeString(redirectUri)
            writeString(authServerUrl)
            writeString(tokenServerUrl)
            writeString(scope)
            writeString(loginHint)
            writeInt(if (isAccountValid) 1 else 0)
            writeString(xmailMigrationFrom)
        }
    }

    /**
     * Mutable builder; in build, unset strings become empty except loginHint and
     * xmailMigrationFrom, which remain null, and isAccountValid stays false.
     */
    class Oauth2ParamsBuilder {
        private var clientId: String? = null
        private var secretId: String? = null
        private var redirectUri: String? = null
        private var authServerUrl: String? = null
        private var tokenServerUrl: String? = null
        private var scope: String? = null
        private var loginHint: String? = null
        private var isAccountValid: Boolean = false
        private var xmailMigrationFrom: String? = null

        fun build() = Oauth2Params(
            clientId.orEmpty(),
            secretId.orEmpty(),
            redirectUri.orEmpty(),
            authServerUrl.orEmpty(),
            tokenServerUrl.orEmpty(),
            scope.orEmpty(),
            loginHint,
            isAccountValid,
            xmailMigrationFrom
        )

        fun withAuthServerUrl(authServerUrl: String) = apply { this.authServerUrl = authServerUrl }

        fun withClientId(clientId: String) = apply { this.clientId = clientId }

        fun withAccountValid(isAccountValid: Boolean) = apply { this.isAccountValid = isAccountValid }

        fun withLoginHint(loginHint: String?) = apply { this.loginHint = loginHint }

        fun withRedirectUri(redirectUri: String) = apply { this.redirectUri = redirectUri }

        fun withScope(scope: String) = apply { this.scope = scope }

        fun withSecretId(secretId: String) = apply { this.secretId = secretId }

        fun withTokenServerUrl(tokenServerUrl: String) = apply { this.tokenServerUrl = tokenServerUrl }

        /**
         * Accepts only a non-null String, so this setter cannot set the field back to null.
         */
        fun withXmailMigrationFrom(xmailMigrationFrom: String) = apply { this.xmailMigrationFrom = xmailMigrationFrom }
    }

    companion object {

        private const val XMAIL_MANUAL_LOGIN = "xmail-manual-login"

        /**
         * Exposed as a static field because Android's Parcelable mechanism looks up CREATOR by
         * reflection.
         */
        @JvmField
        val CREATOR = Oauth2ParamsCreator()
    }

    class Oauth2ParamsCreator : Parcelable.Creator<Oauth2Params> {
        /**
         * Reads values in exactly the order writeToParcel wrote them; the !! on the six required
         * strings throws on a null there, which writeToParcel does not produce because those
         * fields are non-null.
         */
        override fun createFromParcel(source: Parcel): Oauth2Params = Oauth2Params(
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString(),
            source.readInt() != 0,
            source.readString()
        )

        /**
         * Returns a typed array of nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<Oauth2Params?> = arrayOfNulls(size)
    }
}
