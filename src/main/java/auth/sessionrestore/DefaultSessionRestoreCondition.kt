/*
 * Decides whether a session restore should run after authorization. When restore is enabled, it
 * always schedules a return through SessionRestoreHelper and answers true; when disabled, it
 * answers false and schedules nothing. The return parameters carry the login found on the last
 * screen, if that screen type has one and it is non-blank, plus email resources picked for the
 * text after the "@". Otherwise they carry only the active-sessions flag.
 */
package auth.sessionrestore

import auth.config2.AuthConfig
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen
import ru.pelraro.authorizationsdk.feature.common.model.EmailServiceResources
import ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.SessionRestoreHelper
import ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.model.LoginParams
import ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.model.NoLoginReturnParams
import util2.afterAt

/**
 * Запускает восстановление сессии, если оно включено в настройках;
 * логин, если он есть, берётся с последнего экрана.
 */
class DefaultSessionRestoreCondition(
    private val sessionRestoreHelper: SessionRestoreHelper,
    authorizationSdkConfig: AuthConfig
) : SessionRestoreCondition {

    /**
     * Both the feature toggle and the session-restore config must be true; the result is read
     * once, at construction.
     */
    private val restoreEnabled = authorizationSdkConfig.featureToggles.sessionRestoreEnabled &&
        authorizationSdkConfig.sessionRestoreConfig.isEnabled

    /**
     * Each listed screen type gives its email, login or hint field; any other screen yields null,
     * which leads to NoLoginReturnParams.
     */
    private fun extractEmail(screen: Screen<*>): String? = when (screen) {
        is Screen.OneTimeCode -> screen.email
        is Screen.SSO -> screen.login
        is Screen.VkPassword -> screen.login
        is Screen.Yahoo -> screen.hint
        is Screen.Outlook -> screen.hint
        is Screen.Yandex -> screen.hint
        is Screen.GoogleNative -> screen.hint
        is Screen.SecondFactor -> screen.login
        is Screen.Login -> screen.email
        is Screen.LoginVk -> screen.email
        is Screen.Password -> screen.email
        is Screen.RestorePassword -> screen.email
        is Screen.ExternalAccMigration -> screen.email
        is Screen.CustomServer -> screen.login
        is Screen.MrimDialog -> screen.email
        else -> null
    }

    override fun shouldRestore(lastScreen: Screen<*>, hasActiveSessions: Boolean): Boolean {
        if (!restoreEnabled) return false

        val email = extractEmail(lastScreen)
        // A null or blank value, for example an empty hint on an Outlook screen, takes the
        // no-login branch.
        val returnParams = if (email != null && email.isNotBlank()) {
            val domain = email.afterAt()
            LoginParams(
                login = email,
                emailResources = EmailServiceResources.forDomain(domain),
                hasActiveAccounts = hasActiveSessions
            )
        } else {
            NoLoginReturnParams(hasActiveAccounts = hasActiveSessions)
        }

        // The return is scheduled before true is returned, so a true result means the helper
        // already holds the parameters.
        sessionRestoreHelper.scheduleReturn(returnParams)
        return true
    }
}
