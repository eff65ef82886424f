package authflow

import ru.pelraro.social_auth.domain.SocialAuthType

/**
 * The sign-in flow a token request belongs to, with the credentials that flow carries. An empty
 * clientId lets the repository send its configured client id.
 */
sealed class AuthFlowType {

    open val clientId: String get() = ""

    class BindType(val bindType: String?) : AuthFlowType()

    class CredentialsBind(
        val flowType: String?,
        val password: String,
        val bindType: String?,
    ) : AuthFlowType()

    class AgTokenBind(val agToken: String) : AuthFlowType()

    class AgTokenRefresh(val agToken: String) : AuthFlowType()

    class AgTokenLogin(val agToken: String) : AuthFlowType()

    class AgTokenSync(val agToken: String) : AuthFlowType()

    class AgTokenOAuth(val agToken: String) : AuthFlowType()

    class AgTokenMail(val agToken: String) : AuthFlowType()

    class AgTokenPlain(val agToken: String) : AuthFlowType()

    class EmailFlow : AuthFlowType()

    sealed class GoogleAuth(
        val googleRefreshToken: String,
        val googleAccessToken: String,
        val xmailMigrationFrom: String?,
    ) : AuthFlowType() {

        class GoogleAuthLogin(
            googleRefreshToken: String,
            googleAccessToken: String,
            xmailMigrationFrom: String?,
        ) : GoogleAuth(googleRefreshToken, googleAccessToken, xmailMigrationFrom)

        class GoogleAuthRelink(
            googleRefreshToken: String,
            googleAccessToken: String,
            xmailMigrationFrom: String?,
        ) : GoogleAuth(googleRefreshToken, googleAccessToken, xmailMigrationFrom)
    }

    class OutlookFlow(val outlookRefreshToken: String, val outlookAccessToken: String) : AuthFlowType()

    class SilentFlow(val silentToken: String) : AuthFlowType()

    class YahooFlow(val yahooAccessToken: String, val yahooRefreshToken: String) : AuthFlowType()

    class YandexFlow(val yandexAccessToken: String, val yandexRefreshToken: String) : AuthFlowType()

    class SocialFlow(
        val agToken: String,
        val socialType: SocialAuthType,
        val flowType: String?,
    ) : AuthFlowType()
}
