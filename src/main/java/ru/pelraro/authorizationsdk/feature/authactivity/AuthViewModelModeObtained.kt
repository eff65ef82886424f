/*
 * Turns an AuthMode into the matching auth screen and shows it through the view model's
 * showScreen, so whichever mode was obtained becomes the visible step of the flow. Most branches
 * copy the mode's fields straight into a Screen and pass isReplace = true. A few branches do work
 * first: VkLogin picks its screen from the auth config, PasswordWithBind stores a bind token, and
 * GoogleNative may clear the mail session. Any mode without its own branch falls through to the
 * else branch, which logs an event and shows an error instead of a screen.
 */
package ru.pelraro.authorizationsdk.feature.authactivity

import app.cloud.config.CloudAuthConfig
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen

/**
 * Returns nothing, so every branch acts only through side effects on the view model. Being
 * suspend, it must be called from a coroutine.
 */
internal suspend fun AuthViewModel.applyModeObtained(mode: AuthMode) {
    when (mode) {
        is AuthMode.Login -> {
            showScreen(
                Screen.Login(
                    email = mode.email,
                    from = mode.from,
                    serviceType = mode.serviceType,
                    isManualLogout = mode.isManualLogout,
                    isDeeplinkOpened = mode.isDeeplinkOpened,
                    isNeedStartRestore = mode.isNeedStartRestore,
                    isReplace = true,
                )
            )
        }

        is AuthMode.VkLogin -> {
            // The config is read on every VkLogin mode. The CloudConfig variant leads to
            // CloudLogin, and any other config leads to LoginVk, with identical fields in both
            // cases.
            if (getAuthConfig().cloudAuthConfig is CloudAuthConfig.CloudConfig) {
                showScreen(
                    Screen.CloudLogin(
                        email = mode.email,
                        from = mode.from,
                        serviceType = mode.serviceType,
                        isManualLogout = mode.isManualLogout,
                        isDeeplinkOpened = mode.isDeeplinkOpened,
                        isNeedStartRestore = mode.isNeedStartRestore,
                        isReplace = true,
                    )
                )
            } else {
                showScreen(
                    Screen.LoginVk(
                        email = mode.email,
                        from = mode.from,
                        serviceType = mode.serviceType,
                        isManualLogout = mode.isManualLogout,
                        isDeeplinkOpened = mode.isDeeplinkOpened,
                        isNeedStartRestore = mode.isNeedStartRestore,
                        isReplace = true,
                    )
                )
            }
        }

        is AuthMode.CloudLogin -> {
            // Unlike the other branches, this one builds no Screen here and delegates to
            // showCloudLogin, passing the mode's email as login.
            showCloudLogin(
                login = mode.email,
                from = mode.from,
                serviceType = mode.serviceType,
                isManualLogout = mode.isManualLogout,
                isDeeplinkOpened = mode.isDeeplinkOpened,
                isNeedStartRestore = mode.isNeedStartRestore,
                isReplace = true
            )
        }

        is AuthMode.Password -> {
            val screen = Screen.Password(
                email = mode.email,
                serviceType = mode.serviceType,
                password = mode.password,
                isSupportRestore = mode.isSupportRestore,
                isReplace = true
            )
            showScreen(screen)
        }
        is AuthMode.PasswordWithBind -> {
            // The token is saved before the password screen is shown, and a null token is stored
            // as an empty string. The screen then starts with an empty password and no isReplace
            // argument, so the Screen.Password default applies rather than true.
            saveBindToken(mode.bindToken ?: "", mode.bindType)
            val screen = Screen.Password(
                email = mode.email,
                serviceType = mode.serviceType,
                password = "",
                isSupportRestore = mode.isSupportRestore,
            )
            showScreen(screen)
        }

        is AuthMode.RestorePassword -> {
            val screen = Screen.RestorePassword(
                email = mode.email,
                isRebind = mode.isRebind,
                isReplace = true
            )
            showScreen(screen)
        }

        is AuthMode.RestoreVkId -> {
            // Passes no isReplace, so Screen.RestoreVkId's default decides whether the current
            // screen is replaced. VkBindInLogin, BeforeRecovery, Registration and EnterPhone below
            // do the same.
            showScreen(
                Screen.RestoreVkId(
                    email = mode.email,
                    source = mode.source,
                )
            )
        }

        is AuthMode.Ludwig -> showScreen(Screen.Captcha(mode.token, isReplace = true))
        is AuthMode.OneTimeCode -> {
            // A null from becomes an empty string, because Screen.OneTimeCode is given a non-null
            // value here.
            showScreen(
                Screen.OneTimeCode(
                    email = mode.email,
                    from = mode.from ?: "",
                    isReplace = true
                )
            )
        }

        is AuthMode.SSO -> {
            val screen = Screen.SSO(
                login = mode.login,
                url = mode.url,
                isReplace = true
            )
            showScreen(screen)
        }

        is AuthMode.VkPassword -> {
            val screen = Screen.VkPassword(
                login = mode.login,
                url = mode.url,
                isReplace = true
            )
            showScreen(screen)
        }

        is AuthMode.GoogleNative -> {
            // The session is cleared only when a migration source is present. A blank value such
            // as "" or "   " skips the clear and goes straight to the screen.
            if (mode.xmailMigrationFrom.isNotBlank()) {
                try {
                    // Any Throwable from get or clearSession is swallowed. A failed clear
                    // therefore never stops the Google screen from being shown.
                    @Suppress("IllegalExceptionHandling")
                    getMailAuthFacade().get()
                        .clearSession()
                } catch (t: Throwable) {
                    // Ignore it
                }
            }
            showScreen(
                Screen.GoogleNative(
                    hint = mode.hint,
                    xmailMigrationFrom = mode.xmailMigrationFrom,
                    isReplace = true,
                )
            )
        }

        is AuthMode.GoogleWeb -> {
            showScreen(
                Screen.GoogleWeb(
                    hint = mode.hint,
                    xmailMigrationFrom = mode.xmailMigrationFrom,
                    isReplace = true,
                )
            )
        }

        is AuthMode.Outlook -> showScreen(Screen.Outlook(mode.hint, isReplace = true))
        is AuthMode.Yahoo -> showScreen(Screen.Yahoo(mode.hint, isReplace = true))
        is AuthMode.Yandex -> showScreen(Screen.Yandex(mode.hint, isReplace = true))
        is AuthMode.YandexHelp -> showScreen(Screen.YandexHelp(isReplace = true))
        is AuthMode.MrimDialog -> showScreen(Screen.MrimDialog(mode.email, isReplace = true))
        is AuthMode.SecondStep -> {
            // The second-step cookie header and the migration flags are carried over unchanged, so
            // the second-factor screen continues the same login.
            showScreen(
                Screen.SecondFactor(
                    login = mode.login,
                    url = mode.url,
                    isXmailMigration = mode.isXmailMigration,
                    paramXmailFrom = mode.paramXmailFrom,
                    secondStepCookieHeader = mode.secondStepCookieHeader,
                    isReplace = true
                )
            )
        }
        is AuthMode.ExternalAccMigrationPopup -> {
            showScreen(
                Screen.ExternalAccMigration(
                    mode = mode.mode,
                    email = mode.email,
                    isNeedChangeInsets = mode.isNeedChangeInsets,
                    isReplace = true,
                )
            )
        }

        is AuthMode.CustomServer -> {
            // The mode's isLocalImapFlow becomes the screen's isForImapOnly. Login, password and
            // service type pass through as given.
            showScreen(
                Screen.CustomServer(
                    login = mode.login,
                    password = mode.password,
                    serviceType = mode.serviceType,
                    isForImapOnly = mode.isLocalImapFlow,
                    isReplace = true,
                )
            )
        }

        is AuthMode.SocialAuth -> {
            showScreen(Screen.SocialAuth(mode.initMode, isReplace = true))
        }

        is AuthMode.VkBindInLogin -> {
            showScreen(
                Screen.VkBindInLogin(mode.login)
            )
        }

        is AuthMode.BeforeRecovery -> {
            showScreen(
                Screen.BeforeRecoveryVKID(
                    blockedEmail = mode.email,
                    failUrl = mode.failUrl,
                )
            )
        }

        is AuthMode.Registration -> {
            // Both parts must hold. For example, a signupToken of "abc" with null knownFields
            // gives false, and so does an empty token with fields present. Only a non-empty token
            // together with known fields marks the registration as social doreg.
            val hasToken = !mode.signupToken.isNullOrEmpty() && mode.knownFields != null
            showScreen(
                Screen.RegistrationMain(
                    isSocialDoreg = hasToken,
                    knownFields = mode.knownFields,
                    signupToken = mode.signupToken,
                    afterSocialLogin = mode.afterSocialReg,
                    socialBindType = mode.socialBindType,
                    openedFrom = mode.from,
                    vkAccessToken = mode.vkAccessToken,
                )
            )
        }

        is AuthMode.EnterPhone -> showScreen(Screen.EnterPhone())
        else -> {
            // This branch is reached by any AuthMode not matched above. Nothing is shown in that
            // case: the event is logged first and then the error is displayed.
            logEvent("Wrong_sdk_mode")
            showError("Wrong sdk mode!")
        }
    }
}
