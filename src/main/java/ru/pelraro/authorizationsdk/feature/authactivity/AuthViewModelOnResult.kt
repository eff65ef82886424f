/*
 * Turns one screen result, identified by a key and an optional Bundle, into the AuthViewModel
 * reaction that fits the screen that produced it. handle first asks ScreenResultFactory to rebuild
 * a typed screen from the key, the bundle and the view model's screens util. It then picks a
 * branch by screen type. Each branch reads the screen's result, using finishWithEmptyResult in its
 * place when the result is null, and then finishes authentication, opens or replaces a screen,
 * returns to the support back point, shows an error, or passes an AuthResult up through navigate.
 * Many branches choose between handling a result here and passing it on, based on
 * isResultDelivered, isStandalone or isFinishingFlow. The screen stack held by screensUtil is
 * shared state: branches read Login, LoginVk, Password and VkBindInLogin entries from it to
 * rebuild parameters, and the CustomServer branch writes updated screens back into it.
 */
package ru.pelraro.authorizationsdk.feature.authactivity

import android.os.Bundle
import java.util.Date
import kotlinx.coroutines.delay
import strings.StringIds
import ru.pelraro.authorizationsdk.feature.authactivity.result.AuthResult
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen
import ru.pelraro.authorizationsdk.feature.authactivity.vk.AuthScreen
import ru.pelraro.authorizationsdk.feature.beforerecovery.presentation.BeforeRecoveryVKIDResult
import ru.pelraro.authorizationsdk.feature.bindemail.presentation.BindEmailResult
import ru.pelraro.authorizationsdk.feature.captcha.LudwigCaptchaResult
import ru.pelraro.authorizationsdk.feature.changepassword.presentation.ChangePasswordResult
import ru.pelraro.authorizationsdk.feature.customserver.presentation.CustomServerResult
import ru.pelraro.authorizationsdk.feature.externalmigration.presentation.ExternalAccountMigrationResult
import ru.pelraro.authorizationsdk.feature.google.common.presentation.GoogleResult
import ru.pelraro.authorizationsdk.feature.login.presentation.common.LoginResult
import ru.pelraro.authorizationsdk.feature.login.presentation.common.ResultWithNext
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.createcloud.CreateCloudResult
import ru.pelraro.authorizationsdk.feature.loginbindflow.presentation.LoginBindFlowResult
import ru.pelraro.authorizationsdk.feature.ok.OKAuthResult
import ru.pelraro.authorizationsdk.feature.onetimecode.OneTimeCodeResult
import ru.pelraro.authorizationsdk.feature.outlook.presentation.OutlookResult
import ru.pelraro.authorizationsdk.feature.password.presentation.PasswordResult
import ru.pelraro.authorizationsdk.feature.phone.accountlist.presentation.AccountListResult
import ru.pelraro.authorizationsdk.feature.phone.codereceivetype.presentation.CodeReceiveTypeDialogResult
import ru.pelraro.authorizationsdk.feature.phone.codereceivetype.presentation.CodeReceiveTypeFromEmailDialogResult
import ru.pelraro.authorizationsdk.feature.phone.entercode.presentation.EnterPhoneCodeResult
import ru.pelraro.authorizationsdk.feature.phone.enteremailcode.presentation.EnterEmailCodeResult
import ru.pelraro.authorizationsdk.feature.phone.enteremailcodeafterlistacc.presentation.EnterEmailCodeAfterListAccResult
import ru.pelraro.authorizationsdk.feature.phone.notreceivedcode.presentation.NotReceivedCodeResult
import ru.pelraro.authorizationsdk.feature.phone.notreceivedcode.presentation.NotReceivedCodeSource
import ru.pelraro.authorizationsdk.feature.registration.presentation.OpenedFrom
import ru.pelraro.authorizationsdk.feature.registration.presentation.RegistrationMainResult
import ru.pelraro.authorizationsdk.feature.restorepassword.presentation.RestorePasswordResult
import ru.pelraro.authorizationsdk.feature.restorevkpassword.presentation.RestoreVkResult
import ru.pelraro.authorizationsdk.feature.secondfactor.presentation.SecondStepResult
import ru.pelraro.authorizationsdk.feature.socialauth.choicescreen.ChoiceAccountResult
import ru.pelraro.authorizationsdk.feature.socialauth.domain.SocialAuthInitMode
import ru.pelraro.authorizationsdk.feature.socialauth.ralnolin.RalnoLinResult
import ru.pelraro.authorizationsdk.feature.socialauth.presentation.SocialAuthResult
import ru.pelraro.authorizationsdk.feature.sso.presentation.SSOResult
import ru.pelraro.authorizationsdk.feature.unblockuser.presentation.UnblockUserResult
import ru.pelraro.authorizationsdk.feature.vkid.screens.vkfragmentsupport.VkFragmentSupportResult
import ru.pelraro.authorizationsdk.feature.vkid.screens.vkfragmentsupport.model.VkFragmentMode
import ru.pelraro.authorizationsdk.feature.vkpassword.presentation.VkPasswordResult
import ru.pelraro.authorizationsdk.feature.yahoo.presentation.YahooResult
import ru.pelraro.authorizationsdk.feature.yandex.presentation.YandexResult
import ru.pelraro.credentialsexchanger.core.CredentialsExchanger
import ru.pelraro.social.auth.RestoreVkidStartSource
import ru.pelraro.social_auth.domain.AuthResult as SocialDomainAuthResult
import ru.pelraro.social_auth.domain.SocialAuthType
import screenresult.ScreenResultFactory
import ru.pelraro.authorizationsdk.feature.core.presentation.FeatureMarker
import util2.simpleClassName
import app.cloud.config.CloudAuthConfig
import app.auth.check.AuthState2

/**
 * [AuthViewModel] part responsible for [onResult].
 */
internal class AuthViewModelOnResult(
    private val key: String,
    private val bundle: Bundle?,
    private val viewModel: AuthViewModel
) {
    /**
     * Dispatches the incoming screen result to its per-screen handler.
     */
    @Suppress("CyclomaticComplexMethod", "LongMethod")
    suspend fun handle() {
        // The factory gets the view model's screens util as well as the key and bundle, so whether
        // a result can be rebuilt depends on the current navigation state too. When the factory
        // gives back null, the error log names the current screen's simple class name and the key,
        // and handle returns before any logging, job cancellation or dispatch.
        val screenResult = ScreenResultFactory.create(key, bundle, viewModel.screensUtil()) ?: kotlin.run {
            viewModel.logError("Wrong nav flow! Current screen is ${viewModel.screensUtil().currentScreen.simpleClassName()} key= $key")
            return
        }

        // The raw result is logged before any branch runs, so the log shows the result even for
        // screens that end up in the final catch-all branch.
        viewModel.logger.d("New screen result ${screenResult.result}")
        // Only results whose type implements FeatureMarker cancel the view model's authJob and
        // emit false on loadingFlow. Other results leave a running job and the loading state
        // alone. The `?.` skips the cancel when no job is stored.
        if (screenResult.result is FeatureMarker) {
            viewModel.authJob?.cancel()
            viewModel.loadingFlow.emit(false)
        }
        // Each branch matches a Screen subtype, and the result it reads is typed to that screen's
        // own result type. The same elvis pattern repeats throughout: when the screen carries no
        // result, the value from finishWithEmptyResult(null, screenResult) is used in its place.
        when (screenResult) {
            is Screen.Login -> {
                // Every Login result, whatever its kind, goes straight to handleLogin. This file
                // does no filtering or standalone check for it.
                val result = screenResult.result ?: viewModel.finishWithEmptyResult(null, screenResult)
                viewModel.handleLogin(result)
            }
            is Screen.LoginVk -> {
                // LoginVk results go unchanged to handleLoginVk, the same way Login results go to
                // handleLogin.
                val result = screenResult.result ?: viewModel.finishWithEmptyResult(null, screenResult)
                viewModel.handleLoginVk(result)
            }
            is Screen.CloudLogin -> {
                // CloudLogin results are not inspected here. handleCloudLogin gets the whole
                // result object.
                val result = screenResult.result ?: viewModel.finishWithEmptyResult(null, screenResult)
                viewModel.handleCloudLogin(result)
            }
            is Screen.CloudLoginVk -> {
                // CloudLoginVk results go unchanged to handleCloudLoginVk, with no standalone or
                // delivery check.
                val result = screenResult.result ?: viewModel.finishWithEmptyResult(null, screenResult)
                viewModel.handleCloudLoginVk(result)
            }
            is Screen.Password -> {
                // Password results split three ways. Success finishes authentication.
                // ForgetPassword hands the email to handleForgetPassword with the source tag
                // "password". BackClick depends on whether the flow is standalone.
                when (val result = screenResult.result ?: viewModel.finishWithEmptyResult(null, screenResult)) {
                    is PasswordResult.Success -> viewModel.finishAuth()
                    is PasswordResult.ForgetPassword -> viewModel.handleForgetPassword(result.email, "password")
                    is PasswordResult.BackClick -> {
                        // When the flow is not standalone, the back click is passed up as
                        // AuthResult.PasswordAuth.BackClick for the outer flow to handle. In
                        // standalone mode the view model goes back through screensUtil itself.
                        if (!viewModel.isStandalone()) {
                            viewModel.navigate(AuthResult.PasswordAuth.BackClick)
                        } else {
                            viewModel.screensUtil().returnToSupportBack()
                        }
                    }
                }
            }
            is Screen.LoginBindFlow -> {
                // The three LoginBindFlow result kinds lead to three different places: going back,
                // opening the SSO screen, or the view model's bind handling.
                when (val result = screenResult.result ?: viewModel.finishWithEmptyResult(null, screenResult)) {
                    is LoginBindFlowResult.BackClick -> {
                        viewModel.screensUtil().returnToSupportBack()
                    }
                    is LoginBindFlowResult.StartSsoAuth -> {
                        // The SSO screen is built only from the login and URL that the bind-flow
                        // result carries, so both must already be set on StartSsoAuth.
                        viewModel.openScreen(
                            Screen.SSO(
                                login = result.login,
                                url = result.url,
                            )
                        )
                    }
                    is LoginBindFlowResult.BindResult -> {
                        // The full BindResult object, not just its fields, is given to
                        // handleBindResult.
                        viewModel.handleBindResult(result)
                    }
                }
            }
            is Screen.VkPassword -> {
                // ForgetPassword is always handled here, even when the flow is not standalone.
                // Every other VkPassword result falls into the else branch below.
                when (val result = screenResult.result ?: viewModel.finishWithEmptyResult(null, screenResult)) {
                    is VkPasswordResult.ForgetPassword -> {
                        // The failure is reported to loginEventListener before any recovery screen
                        // opens. The positional arguments are the bind-flow flag, whether the
                        // email is non-blank, the source tag "vk_password", the email itself and a
                        // constant false.
                        viewModel.loginEventListener.onAuthFailed(
                            viewModel.isBindFlow(),
                            result.email.isNotBlank(),
                            "vk_password",
                            result.email,
                            false
                        )
                        // The restore flags come from the VK part of the social auth config. They
                        // are read each time this branch runs, not cached in this class.
                        val restoreVkidFlags = viewModel.config().socialAuthConfig.vkConfig.restoreVkidFlags
                        // The arms are checked in order, so the old-auth flag wins. With both
                        // flags true, the result is OpenRestoreVkidOldAuth. With only the new flag
                        // true, restoreVkid runs with the FORGET_PASSWORD source. With neither
                        // flag set, the plain RestorePassword screen opens with the email.
                        when {
                            restoreVkidFlags.isRestoreVkidOldAuthEnabled -> {
                                viewModel.navigate(AuthResult.OpenRestoreVkidOldAuth(result.email))
                            }
                            restoreVkidFlags.isRestoreVkidNewAuthEnabled -> {
                                viewModel.restoreVkid(result.email, RestoreVkidStartSource.FORGET_PASSWORD)
                            }
                            else -> {
                                viewModel.openScreen(Screen.RestorePassword(result.email))
                            }
                        }
                    }
                    else -> {
                        // When the flow is not standalone, every remaining VkPassword result,
                        // Success included, is wrapped in AuthResult.VkPassword and passed up.
                        // Only standalone mode handles results here.
                        if (!viewModel.isStandalone()) {
                            viewModel.navigate(AuthResult.VkPassword(result))
                        } else {
                            // In standalone mode, Success reports a back-from event tagged
                            // "VKPassword" and then finishes authentication. Error and BackClick
                            // lead back to the support point. Any other result kind causes no
                            // action in this branch.
                            val isFinishAuth = result is VkPasswordResult.Success
                            if (isFinishAuth) {
                                viewModel.loginEventListener.onBackFrom("VKPassword")
                                viewModel.finishAuth()
                            } else if (result is VkPasswordResult.Error || result is VkPasswordResult.BackClick) {
                                if (viewModel.isStandalone()) {
                                    viewModel.screensUtil().returnToSupportBack()
                                } else {
                                    viewModel.navigate(AuthResult.VkPassword(result))
                                }
                            }
                        }
                    }
                }
            }
            is Screen.RestorePassword -> {
                // This branch tests isResultDelivered in the opposite direction from most other
                // screens: when the result is not delivered, it is handled locally, and when it is
                // delivered, it is wrapped in AuthResult.RestorePassword and passed up.
                val result = screenResult.result ?: viewModel.finishWithEmptyResult(null, screenResult)
                if (!viewModel.isResultDelivered(screenResult)) {
                    when (result) {
                        // BackClick is matched as a value and Cancel by type, but both end the
                        // same way: a plain return to the support back point with no error.
                        RestorePasswordResult.BackClick,
                        is RestorePasswordResult.Cancel -> {
                            viewModel.screensUtil().returnToSupportBack()
                        }
                        is RestorePasswordResult.Error -> {
                            // The view model goes back before the error is shown, so showError
                            // runs after the restore screen has been left.
                            viewModel.screensUtil().returnToSupportBack()
                            viewModel.showError(result.error)
                        }
                        is RestorePasswordResult.GoToRestoreVkid -> {
                            // After going back, the VK ID restore starts with the FORGET_PASSWORD
                            // source and the email that the restore screen supplied.
                            viewModel.screensUtil().returnToSupportBack()
                            viewModel.restoreVkid(result.email, RestoreVkidStartSource.FORGET_PASSWORD)
                        }
                        is RestorePasswordResult.Success -> {
                            viewModel.finishAuth()
                        }
                    }
                } else {
                    viewModel.navigate(AuthResult.RestorePassword(result))
                }
            }
            is Screen.RestoreVkId -> {
                // RestoreVkId results are dispatched without a standalone check. The delivery
                // check is made per result kind below.
                val result = screenResult.result ?: viewModel.finishWithEmptyResult(null, screenResult)
                when (result) {
                    is RestoreVkResult.RestoreSuccess -> {
                        viewModel.finishAuth()
                    }
                    is RestoreVkResult.RestoreSuccessToChoice -> {
                        // The choice screen gets the VK bind type. The local named login actually
                        // holds the social-account-enabled flag. The create-account flag is true
                        // only when the cloud auth config is the VkMailRoute kind.
                        val bindType = CredentialsExchanger.SocialBindType.VK.value
                        val login = viewModel.config().socialAuthConfig.isSocialAccountEnabled
                        val needShowCreateAccountButton = viewModel.config().cloudAuthConfig is CloudAuthConfig.VkMailRoute
                        val bindErrorInfoList = result.getData().bindErrorInfo

                        // The choice screen opens in "RESTORE" mode with an empty entered email
                        // and an empty VK access token. VK ID without password is switched off and
                        // the simple choice fragment is not used.
                        viewModel.openScreen(
                            Screen.ChoiceAccount(
                                enteredEmail = "",
                                socialBindType = bindType,
                                isSimpleChoiceFragment = false,
                                isSocialAccountEnabled = login,
                                isVkMailApp = needShowCreateAccountButton,
                                choiceMode = "RESTORE",
                                isVkIdWithoutPasswordEnabled = false,
                                vkAccessToken = ""
                            )
                        )
                    }
                    // NoActivity, BackClick and Cancel share one path. When the result is
                    // delivered, it is passed up as AuthResult.RestoreVkId. Otherwise the view
                    // model goes back to the support point.
                    RestoreVkResult.NoActivity,
                    RestoreVkResult.BackClick,
                    RestoreVkResult.Cancel -> {
                        if (viewModel.isResultDelivered(screenResult)) {
                            viewModel.navigate(AuthResult.RestoreVkId(result))
                        } else {
                            viewModel.screensUtil().returnToSupportBack()
                        }
                    }
                    // Error and LimitError show the same restoreVkError text, passed with a false
                    // flag. Going back happens only when the result is not delivered, but the
                    // error is shown in both cases.
                    RestoreVkResult.Error,
                    RestoreVkResult.LimitError -> {
                        if (!viewModel.isResultDelivered(screenResult)) {
                            viewModel.screensUtil().returnToSupportBack()
                        }
                        viewModel.showCommonError(viewModel.resources().getString(StringIds.restoreVkError), false)
                    }
                    is RestoreVkResult.OpenMailRestore -> {
                        val restoreVkidFlags = viewModel.config().socialAuthConfig.vkConfig.restoreVkidFlags
                        // The RestorePassword screen gets isRestoreVkidEnabled = true when either
                        // VK ID restore flag is on. For example, new = false and old = true gives
                        // true, and both false gives false.
                        val needShowTechnicalIssueDialog = restoreVkidFlags.run {
                            isRestoreVkidNewAuthEnabled || isRestoreVkidOldAuthEnabled
                        }
                        val screen = Screen.RestorePassword(
                            email = result.getEmailForRestore(),
                            isRestoreVkidEnabled = needShowTechnicalIssueDialog,
                        )
                        // Here isResultDelivered is asked about the newly built RestorePassword
                        // screen, not about screenResult. When that returns true, the auth mode
                        // becomes RestorePassword with the restore email and rebind flag, and the
                        // screen opens as the root. Otherwise it is pushed with openScreen.
                        if (viewModel.isResultDelivered(screen)) {
                            viewModel.setAuthMode(AuthMode.RestorePassword(result.getEmailForRestore(), result.isRebind()))
                            viewModel.openRootScreen(screen)
                        } else {
                            viewModel.openScreen(screen)
                        }
                    }
                }
            }
            is Screen.Captcha -> {
                // For captcha results, the delivery check comes first. A delivered result is
                // wrapped as AuthResult.Ludwig and passed up, and the per-kind handling below runs
                // only for results that are not delivered.
                val result = screenResult.result ?: viewModel.finishWithEmptyResult(null, screenResult)
                if (viewModel.isResultDelivered(screenResult)) {
                    viewModel.navigate(AuthResult.Ludwig(result))
                } else {
                    when (result) {
                        is LudwigCaptchaResult.CaptchaDone -> {
                            viewModel.finishAuth()
                        }
                        is LudwigCaptchaResult.BackClick -> {
                            viewModel.screensUtil().returnToSupportBack()
                        }
                        is LudwigCaptchaResult.Error -> {
                            // Error goes back and then shows the captcha's error. BackClick only
                            // goes back.
                            viewModel.screensUtil().returnToSupportBack()
                            viewModel.showError(result.error)
                        }
                    }
                }
            }
            is Screen.OneTimeCode -> {
                // OneTimeCode follows the captcha pattern: a delivered result is passed up as
                // AuthResult.OneTimeCode, and any other result is handled here by kind.
                val result = screenResult.result ?: viewModel.finishWithEmptyResult(null, screenResult)
                if (viewModel.isResultDelivered(screenResult)) {
                    viewModel.navigate(AuthResult.OneTimeCode(result))
                } else {
                    when (result) {
                        is OneTimeCodeResult.Success -> {
                            viewModel.finishAuth()
                        }
                        is OneTimeCodeResult.Error -> {
                            viewModel.screensUtil().returnToSupportBack()
                            viewModel.showError(result.error)
                        }
                        is OneTimeCodeResult.OnClose -> {
                            viewModel.screensUtil().returnToSupportBack()
                        }
                        is OneTimeCodeResult.SwitchToPassword -> {
                            // SwitchToPassword opens the Password screen with the code screen's
                            // email. The service type is taken from a Login screen on the stack.
                            val email = result.email
                            // screensByType is indexed by screen class. The `as? Screen.Login`
                            // cast gives null when no Login entry is stacked, and the `?: ""` then
                            // leaves the service type empty.
                            val login = viewModel.screensUtil().screenStack.screensByType()[Screen.Login::class.java] as? Screen.Login
                            val login1 = login?.serviceType ?: ""
                            // The Password screen always opens with an empty password and with
                            // restore support on, whatever the stacked Login screen held.
                            viewModel.openScreen(Screen.Password(email, serviceType = login1, password = "", isSupportRestore = true))
                        }
                    }
                }
            }
            is Screen.EsiaAuthScreen -> {
                // The EsiaAuthScreen yields RalnoLinResult values. Two different failure kinds
                // exist here: Fail goes through showError, while Error emits to errorFlow.
                val result = screenResult.result ?: viewModel.finishWithEmptyResult(null, screenResult)
                when (result) {
                    // BackClick is a single value, matched without `is`. It only goes back to the
                    // support point.
                    RalnoLinResult.BackClick -> {
                        viewModel.screensUtil().returnToSupportBack()
                    }
                    is RalnoLinResult.Fail -> {
                        // Fail goes back first and then hands its error object to showError.
                        viewModel.screensUtil().returnToSupportBack()
                        viewModel.showError(result.error)
                    }
                    is RalnoLinResult.ChoiceAccount -> {
                        // This builds the same ChoiceAccount screen as the
                        // RestoreVkSuccessToChoice case, except that the bind type is ESIA and the
                        // mode is "ESIA". The enabled flag and the VkMailRoute check come from the
                        // config in the same way.
                        val bindType = CredentialsExchanger.SocialBindType.ESIA.value
                        val login = viewModel.config().socialAuthConfig.isSocialAccountEnabled
                        val isVkMailRoute = viewModel.config().cloudAuthConfig is CloudAuthConfig.VkMailRoute

                        viewModel.openScreen(
                            Screen.ChoiceAccount(
                                enteredEmail = "",
                                socialBindType = bindType,
                                isSimpleChoiceFragment = false,
                                isSocialAccountEnabled = login,
                                isVkMailApp = isVkMailRoute,
                                choiceMode = "ESIA",
                                isVkIdWithoutPasswordEnabled = false,
                                vkAccessToken = ""
                            )
                        )
                    }
                    is RalnoLinResult.BindNewAccount -> {
                        // BindNewAccount opens BindEmail with the ESIA bind type, the mail token
                        // from the result and an empty VK access token.
                        val bindType = CredentialsExchanger.SocialBindType.ESIA.value

                        viewModel.openScreen(
                            Screen.BindEmail(
                                mailToken = result.mailToken,
                                socialBindType = bindType,
                                vkAccessToken = "",
                            )
                        )
                    }
                    is RalnoLinResult.FinishEsiaAuth -> {
                        // FinishEsiaAuth finishes authentication directly, with no standalone or
                        // delivery check.
                        viewModel.finishAuth()
                    }
                    is RalnoLinResult.Error -> {
                        // Error goes back and then emits the bare message on errorFlow, instead of
                        // calling showError as the Fail case does.
                        viewModel.screensUtil().returnToSupportBack()
                        viewModel.errorFlow.emit(result.message)
                    }
                }
            }
            is Screen.BindEmail -> {
                // BindEmail results lead either back, to a replacing LoginBindFlow screen, or to
                // signup.
                when (val result = screenResult.result ?: viewModel.finishWithEmptyResult(null, screenResult)) {
                    is BindEmailResult.BackClick -> {
                        viewModel.screensUtil().returnToSupportBack()
                    }
                    is BindEmailResult.LoginClicked -> {
                        // Login is preferred over LoginVk, and each field falls back on its own.
                        // For example, a Login screen with a null serviceType next to a LoginVk
                        // with serviceType "x" gives serviceType "x". The from value is taken from
                        // Login when it has one.
                        val loginScreen = viewModel.screensUtil().screenStack.screensByType()[Screen.Login::class.java] as? Screen.Login
                        val vkLoginScreen = viewModel.screensUtil().screenStack.screensByType()[Screen.LoginVk::class.java] as? Screen.LoginVk

                        val screenService = loginScreen?.serviceType
                            ?: vkLoginScreen?.serviceType

                        val linkFrom = loginScreen?.from
                            ?: vkLoginScreen?.from

                        // The LoginBindFlow screen opens with an empty first argument and
                        // isReplace = true. The bind token, bind type and VK access token come
                        // from the BindEmail result. Both the service and from values may still be
                        // null when neither login screen is stacked.
                        viewModel.openScreen(
                            Screen.LoginBindFlow(
                                "",
                                linkFrom,
                                screenService,
                                bindToken = result.bindToken,
                                socialBindType = result.bindType,
                                vkAccessToken = result.vkAccessToken,
                                isReplace = true
                            )
                        )
                    }
                    is BindEmailResult.SignupClicked -> {
                        // The loading indicator is cleared before signup starts. The source passed
                        // is OpenedFrom.LOGIN, along with the bind token, password and login from
                        // the result.
                        viewModel.loadingFlow.emit(false)
                        viewModel.handleSignup(
                            OpenedFrom.LOGIN.stringValue,
                            result.bindToken,
                            result.password,
                            result.login
                        )
                    }
                }
            }
            is Screen.SSO -> {
                // SSO results are passed up as AuthResult.SSO when the flow is not standalone.
                // Only standalone mode handles the four kinds here.
                val result = screenResult.result ?: viewModel.finishWithEmptyResult(null, screenResult)
                if (!viewModel.isStandalone()) {
                    viewModel.navigate(AuthResult.SSO(result))
                } else {
                    when (result) {
                        is SSOResult.Success -> {
                            // Success reports a back-from event tagged "SSOLogin" before finishing
                            // authentication, the same way the standalone VkPassword success does.
                            viewModel.loginEventListener.onBackFrom("SSOLogin")
                            viewModel.finishAuth()
                        }
                        is SSOResult.BackClick -> {
                            viewModel.screensUtil().returnToSupportBack()
                        }
                        is SSOResult.Error -> {
                            viewModel.screensUtil().returnToSupportBack()
                            viewModel.showError(result.error)
                        }
                        is SSOResult.SwitchToRecovery -> {
                            // SwitchToRecovery starts the VK ID restore without going back first,
                            // so the SSO screen stays on the stack.
                            viewModel.restoreVkid(result.email, RestoreVkidStartSource.FORGET_PASSWORD)
                        }
                    }
                }
            }
            is Screen.Yahoo -> {
                // Yahoo results are handled here in every mode, except NeedJapanYahooLogin, which
                // checks isStandalone itself.
                val yahooResult = screenResult.result ?: viewModel.finishWithEmptyResult(null, screenResult)
                when (yahooResult) {
                    is YahooResult.Success -> {
                        // Success goes through finishOAuth, not finishAuth, as the other OAuth
                        // providers in this file also do.
                        viewModel.finishOAuth()
                    }
                    is YahooResult.Error -> {
                        // The error code chooses the reaction. USER_BLOCKED opens MrimDialog with
                        // the email, or an empty string when it is null, and false.
                        // OAUTH_IMAP_FAILED goes to handleEmailBind. Any other code goes to
                        // handleErrorWithEmail with the message, or an empty string when it is
                        // null.
                        when (yahooResult.code) {
                            YahooResult.YahooErrorCodes.USER_BLOCKED -> {
                                viewModel.openScreen(Screen.MrimDialog(yahooResult.email.orEmpty(), false))
                            }
                            YahooResult.YahooErrorCodes.OAUTH_IMAP_FAILED -> viewModel.handleEmailBind(
                                email = yahooResult.email.orEmpty(),
                                result = AuthResult.Yahoo.Other(yahooResult)
                            )
                            else -> viewModel.handleErrorWithEmail(yahooResult.message.orEmpty(), AuthResult.Yahoo.Other(yahooResult))
                        }
                    }
                    is YahooResult.BackClick -> {
                        // BackClick does not go back directly. It wraps the result as
                        // AuthResult.Yahoo.Other and lets handleBackClick decide.
                        viewModel.handleBackClick(AuthResult.Yahoo.Other(yahooResult))
                    }
                    is YahooResult.NeedJapanYahooLogin -> {
                        // In standalone mode, the login screen opens with the Yahoo email, or an
                        // empty string when it is null, and the nullable email is then passed to
                        // showError. When the flow is not standalone, the result is passed up
                        // wrapped as AuthResult.Yahoo.Other.
                        if (viewModel.isStandalone()) {
                            viewModel.openLoginWithEmail(yahooResult.email.orEmpty())
                            viewModel.showError(yahooResult.email)
                        } else {
                            viewModel.navigate(AuthResult.Yahoo.Other(yahooResult))
                        }
                    }
                }
            }
            is Screen.Yandex -> {
                // Yandex handling matches Outlook's, except that an IMAP failure can lead to the
                // YandexHelp screen.
                val yandexResult = screenResult.result ?: viewModel.finishWithEmptyResult(null, screenResult)
                when (yandexResult) {
                    is YandexResult.Success -> {
                        // A Yandex success goes through finishOAuth, just as the Yahoo, Outlook
                        // and Google successes do.
                        viewModel.finishOAuth()
                    }
                    is YandexResult.Error -> {
                        val yandexErrorCode = yandexResult.code
                        // The arms are checked in order. OAUTH_IMAP_FAILED with yandexHelpConfig
                        // enabled opens YandexHelp(true). The same code with help disabled reaches
                        // the second arm and goes to handleEmailBind. USER_BLOCKED opens
                        // MrimDialog, and anything else goes to handleErrorWithEmail with the
                        // message.
                        when {
                            yandexErrorCode == YandexResult.YandexErrorCodes.OAUTH_IMAP_FAILED &&
                                viewModel.config().yandexHelpConfig.isEnabled -> {
                                viewModel.openScreen(Screen.YandexHelp(true))
                            }
                            yandexResult.code == YandexResult.YandexErrorCodes.OAUTH_IMAP_FAILED -> viewModel.handleEmailBind(
                                email = yandexResult.email.orEmpty(),
                                result = AuthResult.Yandex.OtherYandex(yandexResult)
                            )
                            yandexResult.code == YandexResult.YandexErrorCodes.USER_BLOCKED -> {
                                viewModel.openScreen(
                                    Screen.MrimDialog(
                                        yandexResult.email.orEmpty(),
                                        false
                                    )
                                )
                            }
                            else -> viewModel.handleErrorWithEmail(yandexResult.message, AuthResult.Yandex.OtherYandex(yandexResult))
                        }
                    }
                    // BackClick is a single value. It is wrapped as AuthResult.Yandex.OtherYandex
                    // for handleBackClick.
                    YandexResult.BackClick -> viewModel.handleBackClick(AuthResult.Yandex.OtherYandex(yandexResult))
                }
            }
            is Screen.YandexHelp -> {
                // The YandexHelp result is read only to be passed up. While the flow is finishing,
                // it is dropped and the view model just goes back.
                val yandexHelpResult = screenResult.result ?: viewModel.finishWithEmptyResult(null, screenResult)
                if (viewModel.isFinishingFlow()) {
                    viewModel.screensUtil().returnToSupportBack()
                } else {
                    viewModel.navigate(AuthResult.YandexHelp(yandexHelpResult))
                }
            }
            is Screen.OKAuth -> {
                // OK results ignore standalone mode. Success always passes its access token,
                // refresh token and expiry up as AuthResult.OK.AuthDone, and Cancel goes back.
                when (val result = screenResult.result ?: viewModel.finishWithEmptyResult(null, screenResult)) {
                    is OKAuthResult.Success -> {
                        viewModel.navigate(
                            AuthResult.OK.AuthDone(
                                accessToken = result.accessToken,
                                refreshToken = result.refreshToken,
                                expiresIn = result.expiresIn
                            )
                        )
                    }
                    is OKAuthResult.Cancel -> viewModel.screensUtil().returnToSupportBack()
                }
            }
            is Screen.MrimDialog -> {
                // MrimDialog uses the same rule as YandexHelp. While the flow is finishing, the
                // view model only goes back. Otherwise the result is passed up as
                // AuthResult.MrimDialog.
                val policyDialogResult = screenResult.result ?: viewModel.finishWithEmptyResult(null, screenResult)
                if (viewModel.isFinishingFlow()) {
                    viewModel.screensUtil().returnToSupportBack()
                } else {
                    viewModel.navigate(AuthResult.MrimDialog(policyDialogResult))
                }
            }
            is Screen.Outlook -> {
                // Outlook's error handling has the same shape as Yahoo's, except that the message
                // is passed to handleErrorWithEmail without an empty-string fallback.
                val outlookResult = screenResult.result ?: viewModel.finishWithEmptyResult(null, screenResult)
                when (outlookResult) {
                    is OutlookResult.Success -> {
                        viewModel.finishOAuth()
                    }
                    is OutlookResult.Error -> {
                        when (outlookResult.code) {
                            OutlookResult.OutlookErrorCodes.USER_BLOCKED -> {
                                viewModel.openScreen(Screen.MrimDialog(outlookResult.email.orEmpty(), false))
                            }
                            OutlookResult.OutlookErrorCodes.OAUTH_IMAP_FAILED -> viewModel.handleEmailBind(
                                email = outlookResult.email.orEmpty(),
                                result = AuthResult.Outlook.OtherOutlook(outlookResult)
                            )
                            else -> viewModel.handleErrorWithEmail(outlookResult.message, AuthResult.Outlook.OtherOutlook(outlookResult))
                        }
                    }
                    OutlookResult.BackClick -> viewModel.handleBackClick(AuthResult.Outlook.OtherOutlook(outlookResult))
                }
            }
            is Screen.GoogleNative, is Screen.GoogleWeb -> {
                // One branch serves both the GoogleNative and the GoogleWeb screens. The cast to
                // GoogleResult? gives both screens' results one type before the elvis fallback.
                val googleResult = (screenResult.result as GoogleResult?) ?: viewModel.finishWithEmptyResult(null, screenResult)
                when (googleResult) {
                    is GoogleResult.Success -> {
                        // Every Google analytics call in this branch is guarded by the statistics
                        // toggle. The boolean passed is the negation of isNativeAuthEnabled, so it
                        // is true when native auth is turned off.
                        if (viewModel.config().featureToggles.isGoogleStatisticsEnabled()) {
                            viewModel.googleAuthAnalytics()
                                .onGoogleAuthSuccess(!viewModel.config().googleConfig.isNativeAuthEnabled())
                        }
                        viewModel.finishOAuth()
                    }
                    is GoogleResult.Error -> {
                        if (viewModel.config().featureToggles.isGoogleStatisticsEnabled()) {
                            // The analytics error call also gets the simple class name of the
                            // error code, next to the same negated native flag.
                            viewModel.googleAuthAnalytics().onGoogleAuthError(
                                !viewModel.config().googleConfig.isNativeAuthEnabled(),
                                googleResult.code.simpleClassName()
                            )
                        }
                        when (val errorCode = googleResult.code) {
                            is GoogleResult.GoogleErrorCodes.WebViewAuthRequired -> {
                                // WebViewAuthRequired switches to the GoogleWeb screen. The login
                                // hint and xmailMigrationFrom from the code's OAuth2 params are
                                // used, with null turned into an empty string, and the third
                                // argument is true.
                                val email = errorCode.oauth2Params.loginHint ?: ""
                                val authSource = errorCode.oauth2Params.xmailMigrationFrom ?: ""
                                viewModel.openScreen(Screen.GoogleWeb(email, authSource, true))
                            }
                            GoogleResult.GoogleErrorCodes.UserBlockedError -> {
                                // UserBlockedError opens MrimDialog with the Google email, or an
                                // empty string when it is null, and false, just as the other
                                // providers' USER_BLOCKED cases do.
                                viewModel.openScreen(Screen.MrimDialog(googleResult.email.orEmpty(), false))
                            }
                            GoogleResult.GoogleErrorCodes.OauthImapFailed -> {
                                // The IMAP failure message is formatted from a string resource
                                // with the email inserted. It is passed to handleEmailBind as a
                                // CommonError, not as a wrapped Google result.
                                val message = viewModel.resources().getString(
                                    StringIds.oauthImapFailedError,
                                    googleResult.email.orEmpty()
                                )
                                viewModel.handleEmailBind(
                                    email = googleResult.email.orEmpty(),
                                    result = AuthResult.Error.CommonError(message)
                                )
                            }
                            GoogleResult.GoogleErrorCodes.NecessaryScopeNotProvided -> {
                                // NecessaryScopeNotProvided goes back and shows a fixed resource
                                // message, not the error's own text.
                                viewModel.screensUtil().returnToSupportBack()
                                viewModel.showError(viewModel.resources().getString(StringIds.necessaryScopeNotProvidedError))
                            }
                            else -> viewModel.handleErrorWithEmail(googleResult.localizedMessage, AuthResult.GoogleNative.OtherGoogle(googleResult))
                        }
                    }
                    is GoogleResult.OnClose -> {
                        // OnClose records the closed event when statistics are on and is then
                        // treated as a back click through handleBackClick.
                        if (viewModel.config().featureToggles.isGoogleStatisticsEnabled()) {
                            viewModel.googleAuthAnalytics()
                                .onGoogleAuthClosed(!viewModel.config().googleConfig.isNativeAuthEnabled())
                        }
                        viewModel.handleBackClick(AuthResult.GoogleNative.OtherGoogle(googleResult))
                    }
                    is GoogleResult.MigrantRegistrationRequired -> {
                        // MigrantRegistrationRequired is always passed up as
                        // AuthResult.GoogleNative.OtherGoogle, whether or not the flow is
                        // standalone.
                        if (viewModel.config().featureToggles.isGoogleStatisticsEnabled()) {
                            viewModel.googleAuthAnalytics()
                                .onGoogleMigrantRegistrationRequired(!viewModel.config().googleConfig.isNativeAuthEnabled())
                        }
                        viewModel.navigate(AuthResult.GoogleNative.OtherGoogle(googleResult))
                    }
                    else -> {
                        // Any other GoogleResult kind records a wrong-result event, reports "Wrong
                        // google result" with the current auth mode's simple class name, and is
                        // then handled as a back click.
                        if (viewModel.config().featureToggles.isGoogleStatisticsEnabled()) {
                            viewModel.googleAuthAnalytics()
                                .onGoogleWrongResult(!viewModel.config().googleConfig.isNativeAuthEnabled())
                        }
                        viewModel.errorReporter()
                            .reportError("Wrong google result", viewModel.currentAuthMode().simpleClassName())
                        viewModel.handleBackClick(AuthResult.GoogleNative.OtherGoogle(googleResult))
                    }
                }
            }
            is Screen.SecondFactor -> {
                // SecondFactor follows the delivery pattern: a delivered result is passed up as
                // AuthResult.SecondStep, and any other result is handled here by kind.
                val result = screenResult.result ?: viewModel.finishWithEmptyResult(null, screenResult)
                if (viewModel.isResultDelivered(screenResult)) {
                    viewModel.navigate(AuthResult.SecondStep(result))
                } else {
                    when (result) {
                        is SecondStepResult.Success -> {
                            viewModel.finishAuth()
                        }
                        is SecondStepResult.Error -> {
                            // Error goes back and then shows the second-step error object.
                            viewModel.screensUtil().returnToSupportBack()
                            viewModel.showError(result.error)
                        }
                        is SecondStepResult.SwitchToRecovery -> {
                            // SwitchToRecovery starts the VK ID restore with the FORGET_PASSWORD
                            // source without going back first.
                            viewModel.restoreVkid(result.email, RestoreVkidStartSource.FORGET_PASSWORD)
                        }
                        is SecondStepResult.SwitchToPassword -> {
                            // SwitchToPassword takes the service type from a stacked Login screen,
                            // or an empty string when there is none. It then opens Password with
                            // the result's email, an empty password and restore support on.
                            val login = viewModel.screensUtil().screenStack.screensByType()[Screen.Login::class.java] as? Screen.Login
                            val loginScreenService = login?.serviceType ?: ""
                            viewModel.openScreen(
                                Screen.Password(
                                    result.email,
                                    serviceType = loginScreenService,
                                    password = "",
                                    isSupportRestore = true
                                )
                            )
                        }
                        is SecondStepResult.BackClick -> {
                            // BackClick on the second-step screen returns to the support back
                            // point and passes nothing up.
                            viewModel.screensUtil().returnToSupportBack()
                        }
                    }
                }
            }
            is Screen.ExternalAccMigration -> {
                // The first arm catches every result while the flow is not finishing and passes it
                // up. The kind-specific arms below are reached only while the flow is finishing.
                val externalAccountMigrationResult = screenResult.result ?: viewModel.finishWithEmptyResult(null, screenResult)
                when {
                    !viewModel.isFinishingFlow() -> {
                        viewModel.navigate(AuthResult.ExternalAccountMigration(externalAccountMigrationResult))
                    }
                    externalAccountMigrationResult is ExternalAccountMigrationResult.MigrationClick -> {
                        // MigrationClick opens the native Google screen with the migration email,
                        // the fixed source "xmail-manual-login" and false.
                        viewModel.openScreen(
                            Screen.GoogleNative(
                                externalAccountMigrationResult.email,
                                "xmail-manual-login",
                                false
                            )
                        )
                    }
                    externalAccountMigrationResult is ExternalAccountMigrationResult.EnterClick -> {
                        // EnterClick opens the login screen prefilled with the migration email.
                        viewModel.openLoginWithEmail(externalAccountMigrationResult.email)
                    }
                    externalAccountMigrationResult is ExternalAccountMigrationResult.RegistrationClick -> {
                        // RegistrationClick is passed up even while the flow is finishing, which
                        // makes it the only kind here that reaches navigate in both states.
                        viewModel.navigate(AuthResult.ExternalAccountMigration(externalAccountMigrationResult))
                    }
                    externalAccountMigrationResult is ExternalAccountMigrationResult.BackClick -> {
                        // BackClick returns to the support back point only when the flow is
                        // finishing, because earlier arms take it otherwise.
                        viewModel.screensUtil().returnToSupportBack()
                    }
                }
            }
            is Screen.CustomServer -> {
                // CustomServer follows the delivery pattern: a delivered result is passed up as
                // AuthResult.CustomServer, and any other result is handled here by kind.
                val result = screenResult.result ?: viewModel.finishWithEmptyResult(null, screenResult)
                if (viewModel.isResultDelivered(screenResult)) {
                    viewModel.navigate(AuthResult.CustomServer(result))
                } else {
                    when (result) {
                        is CustomServerResult.Success -> {
                            // Success rewrites the stacked Login screen, but only when its stored
                            // result is StartPassword. For example, Login with email a@x and
                            // StartPassword(login = a@x), followed by a custom-server email of
                            // b@y, is rewritten to email b@y with StartPassword(login = b@y).
                            val login = viewModel.screensUtil().screenStack.screensByType()[Screen.Login::class.java] as? Screen.Login
                            val oldStartPassword = login?.result as? LoginResult.StartPassword
                            if (oldStartPassword != null) {
                                val newLogin = login?.copy(
                                    email = result.email,
                                    result = oldStartPassword.copy(
                                        login = result.email
                                    )
                                )
                                with(viewModel.screensUtil()) {
                                    // putScreen is called only when a Login screen is still on the
                                    // stack, so a rewritten copy is never added for a screen that
                                    // has left it.
                                    if (newLogin != null && screenStack.containsScreen(Screen.Login::class.java)) {
                                        screenStack.putScreen(newLogin)
                                    }
                                }
                            }
                            // The same is done for a stacked Password screen whose result is
                            // PasswordResult.Success: the screen's email and password, and the
                            // same two fields inside its result, are set to the custom-server
                            // values.
                            val customServerPassword = viewModel.screensUtil().screenStack.screensByType()[Screen.Password::class.java] as? Screen.Password
                            val oldPassword = customServerPassword?.result as? PasswordResult.Success
                            if (oldPassword != null) {
                                val newPassword = customServerPassword?.copy(
                                    email = result.email,
                                    password = result.password,
                                    result = oldPassword.copy(
                                        email = result.email,
                                        password = result.password
                                    )
                                )
                                with(viewModel.screensUtil()) {
                                    if (newPassword != null && screenStack.containsScreen(Screen.Password::class.java)) {
                                        screenStack.putScreen(newPassword)
                                    }
                                }
                            }
                            // finishAuth runs after both possible rewrites, whether or not either
                            // one took place.
                            viewModel.finishAuth()
                        }
                        is CustomServerResult.LocalImapSuccess -> {
                            // LocalImapSuccess does not finish authentication here. Its email,
                            // server address and password go to handleLocalImap.
                            viewModel.handleLocalImap(result.email, result.serverAddress, result.password)
                        }
                        is CustomServerResult.BackClick -> {
                            viewModel.screensUtil().returnToSupportBack()
                        }
                    }
                }
            }
            is Screen.SocialAuth -> {
                // SocialAuth results are not inspected here. handleSocialResult receives each one.
                val result = screenResult.result ?: viewModel.finishWithEmptyResult(null, screenResult)
                viewModel.handleSocialResult(result)
            }
            is Screen.BeforeRecoveryVKID -> {
                // For GoToRestore, one restore flag decides the path. When it is on, restoreVkid
                // runs with the FORCE_VK_AUTH source and the email. When it is off, the
                // UnblockUser screen opens with the result's fail URL.
                when (val result = screenResult.result ?: viewModel.finishWithEmptyResult(null, screenResult)) {
                    is BeforeRecoveryVKIDResult.GoToRestore -> {
                        val restoreVkidFlags = viewModel.config().socialAuthConfig.vkConfig.restoreVkidFlags
                        if (restoreVkidFlags.isRestoreVkidInChoiceAndForceAuthFlowEnabled) {
                            viewModel.restoreVkid(
                                email = result.email,
                                restoreVkidStartSource = RestoreVkidStartSource.FORCE_VK_AUTH
                            )
                        } else {
                            viewModel.openScreen(
                                Screen.UnblockUser(
                                    failUrl = result.failUrl
                                )
                            )
                        }
                    }
                    // BackClick is passed up as BeforeRecoveryVKID.Close when the result is
                    // delivered. Otherwise the view model goes back.
                    BeforeRecoveryVKIDResult.BackClick -> {
                        if (viewModel.isResultDelivered(screenResult)) {
                            viewModel.navigate(AuthResult.BeforeRecoveryVKID.Close)
                        } else {
                            viewModel.screensUtil().returnToSupportBack()
                        }
                    }
                }
            }
            is Screen.UnblockUser -> {
                // UnblockUser results are matched only by value. BackClick depends on the current
                // auth mode, and OpenChangeVkPassword opens a fresh ChangePassword screen.
                when (screenResult.result ?: viewModel.finishWithEmptyResult(null, screenResult)) {
                    UnblockUserResult.BackClick -> {
                        // In the BeforeRecovery auth mode, a back click closes through
                        // AuthResult.UnblockUser.Close. Any other mode goes back to the support
                        // point.
                        when (viewModel.currentAuthMode()) {
                            is AuthMode.BeforeRecovery -> {
                                viewModel.navigate(AuthResult.UnblockUser.Close)
                            }
                            else -> {
                                viewModel.screensUtil().returnToSupportBack()
                            }
                        }
                    }
                    UnblockUserResult.OpenChangeVkPassword -> {
                        viewModel.openScreen(screen = Screen.ChangePassword())
                    }
                }
            }
            is Screen.EnterPhoneCode -> {
                // EnterPhoneCode results can finish cloud auth, open follow-up screens or switch
                // to email login. The follow-up screens are gated by the current auth step.
                when (val result = screenResult.result ?: viewModel.finishWithEmptyResult(null, screenResult)) {
                    is EnterPhoneCodeResult.AuthSuccess -> {
                        // AuthSuccess becomes CloudAuth.Success with the phone as the login and
                        // expires mapped to expiresIn. It is passed up in every mode.
                        viewModel.navigate(
                            AuthResult.CloudAuth.Success(
                                login = result.phone,
                                accessToken = result.accessToken,
                                refreshToken = result.refreshToken,
                                expiresIn = result.expires
                            )
                        )
                    }
                    is EnterPhoneCodeResult.BackClick -> {
                        viewModel.screensUtil().returnToSupportBack()
                    }
                    is EnterPhoneCodeResult.CreateCloud -> {
                        // CreateCloud opens only when the auth state's current step is
                        // CreateCloud. Any other step is logged with its value and nothing opens.
                        val currentState = viewModel.authState().step
                        if (currentState is AuthState2.Step.CreateCloud) {
                            viewModel.openScreen(screen = Screen.CreateCloud())
                        } else {
                            viewModel.logError("Wrong step=$currentState CreateCloud!")
                        }
                    }
                    is EnterPhoneCodeResult.EmailAuth -> {
                        viewModel.openLoginWithEmail("")
                    }
                    is EnterPhoneCodeResult.SelectAccount -> {
                        // SelectAccount is gated the same way: AccountList opens only when the
                        // step is SelectAccount, and otherwise the mismatch is logged.
                        val currentState = viewModel.authState().step
                        if (currentState is AuthState2.Step.SelectAccount) {
                            viewModel.openScreen(screen = Screen.AccountList())
                        } else {
                            viewModel.logError("Wrong step=$currentState SelectAccount!")
                        }
                    }
                    is EnterPhoneCodeResult.CodeReceiveTypeDialog -> {
                        // Every SMS and call field of the code result is copied into the dialog:
                        // the availability flags, both delay starts, both delays and the current
                        // receive type.
                        viewModel.openScreen(
                            screen = Screen.CodeReceiveTypeDialog(
                                hasSmsInfo = result.hasSmsInfo,
                                smsDelayFrom = result.smsDelayFrom,
                                smsDelay = result.smsDelay,
                                hasWaitCallInfo = result.hasWaitCallInfo,
                                callDelayFrom = result.callDelayFrom,
                                callDelay = result.callDelay,
                                receiveType = result.receiveType
                            )
                        )
                    }
                }
            }
            is Screen.EnterEmailCode -> {
                // EnterEmailCode results mirror EnterPhoneCode for success and back, and add
                // switches to SMS, other login ways and the not-received dialog.
                when (val result = screenResult.result ?: viewModel.finishWithEmptyResult(null, screenResult)) {
                    is EnterEmailCodeResult.AuthSuccess -> {
                        // A successful email code ends like the phone case: the result's phone is
                        // used as the login for CloudAuth.Success.
                        viewModel.navigate(
                            AuthResult.CloudAuth.Success(
                                login = result.phone,
                                accessToken = result.accessToken,
                                refreshToken = result.refreshToken,
                                expiresIn = result.expires
                            )
                        )
                    }
                    is EnterEmailCodeResult.BackClick -> {
                        viewModel.screensUtil().returnToSupportBack()
                    }
                    EnterEmailCodeResult.SwitchToSms -> {
                        // SwitchToSms opens EnterPhoneCode with codeReceiveType set to -1.
                        val screen = Screen.EnterPhoneCode(
                            codeReceiveType = -1
                        )
                        viewModel.openScreen(screen)
                    }
                    is EnterEmailCodeResult.AnotherWaysToLoginClick -> {
                        viewModel.openScreen(Screen.CodeReceiveTypeFromEmailDialog())
                    }
                    is EnterEmailCodeResult.OpenNotReceivedCodeDialog -> {
                        // The dialog records the current time in milliseconds as delayFrom and
                        // scales resendIn by 1000, so 30 becomes 30000. The Long literal keeps the
                        // product in Long arithmetic, so large values do not overflow Int.
                        val screen = Screen.NotReceivedCodeDialog(
                            source = NotReceivedCodeSource.EMAIL.code,
                            receiveType = -1,
                            delayFrom = Date().time,
                            delay = result.resendIn * 1000L
                        )
                        viewModel.openScreen(screen)
                    }
                }
            }
            is Screen.CodeReceiveTypeDialog -> {
                // CodeReceiveTypeDialog results either close the dialog, reopen the code screen
                // with a chosen type, or move on to the not-received dialog.
                when (val result = screenResult.result ?: viewModel.finishWithEmptyResult(null, screenResult)) {
                    CodeReceiveTypeDialogResult.Cancel -> {
                        viewModel.screensUtil().returnToSupportBack()
                    }
                    is CodeReceiveTypeDialogResult.SelectCodeType -> {
                        // The dialog is left first, and a new EnterPhoneCode screen then opens
                        // with the numeric type of the selected receive type.
                        viewModel.screensUtil().returnToSupportBack()
                        val screen = Screen.EnterPhoneCode(
                            codeReceiveType = result.type.type
                        )
                        viewModel.openScreen(screen)
                    }
                    is CodeReceiveTypeDialogResult.NotReceived -> {
                        // NotReceived passes the source, receive type, delay start and delay
                        // through unchanged, so the dialog keeps the timing the code screen
                        // reported.
                        val screen = Screen.NotReceivedCodeDialog(
                            source = result.source,
                            receiveType = result.receiveType,
                            delayFrom = result.delayFrom,
                            delay = result.delay
                        )
                        viewModel.openScreen(screen)
                    }
                }
            }
            is Screen.CodeReceiveTypeFromEmailDialog -> {
                // Only two kinds exist here. Cancel goes back, and Sms goes back and then opens
                // EnterEmailCode with shouldSwitchToSms = true.
                when (screenResult.result ?: viewModel.finishWithEmptyResult(null, screenResult)) {
                    CodeReceiveTypeFromEmailDialogResult.Cancel -> {
                        viewModel.screensUtil().returnToSupportBack()
                    }
                    CodeReceiveTypeFromEmailDialogResult.Sms -> {
                        viewModel.screensUtil().returnToSupportBack()
                        viewModel.openScreen(
                            Screen.EnterEmailCode(
                                shouldSwitchToSms = true
                            )
                        )
                    }
                }
            }
            is Screen.NotReceivedCodeDialog -> {
                // Cancel and Report are handled the same way, as a plain return. Password leaves
                // the code flow for email login with an empty email.
                when (screenResult.result ?: viewModel.finishWithEmptyResult(null, screenResult)) {
                    NotReceivedCodeResult.Cancel,
                    NotReceivedCodeResult.Report -> {
                        viewModel.screensUtil().returnToSupportBack()
                    }
                    NotReceivedCodeResult.Password -> {
                        viewModel.openLoginWithEmail("")
                    }
                    NotReceivedCodeResult.Retry -> {
                        viewModel.screensUtil().returnToSupportBack()
                        // The source and receive type are read from the dialog screen itself, as
                        // set when it was opened. A source matching none of the three codes only
                        // leads back, with no screen reopened.
                        when (screenResult.source) {
                            NotReceivedCodeSource.PHONE.code -> {
                                // A phone source reopens EnterPhoneCode with the receive type the
                                // dialog was opened with.
                                viewModel.openScreen(
                                    Screen.EnterPhoneCode(
                                        codeReceiveType = screenResult.receiveType
                                    )
                                )
                            }
                            NotReceivedCodeSource.EMAIL.code -> {
                                // The two email sources reopen their own code screen with
                                // shouldResendCode = true, not with a receive type.
                                viewModel.openScreen(
                                    Screen.EnterEmailCode(
                                        shouldResendCode = true
                                    )
                                )
                            }
                            NotReceivedCodeSource.EMAIL_AFTER_ACCOUNT_LIST.code -> {
                                viewModel.openScreen(
                                    Screen.EnterEmailCodeAfterListAcc(
                                        shouldResendCode = true
                                    )
                                )
                            }
                        }
                    }
                }
            }
            is Screen.EnterEmailCodeAfterListAcc -> {
                // EnterEmailCodeAfterListAcc is the email-code screen reached from the account
                // list. Its results end in success, back, the not-received dialog or another
                // account.
                when (val result = screenResult.result ?: viewModel.finishWithEmptyResult(null, screenResult)) {
                    is EnterEmailCodeAfterListAccResult.AuthSuccess -> {
                        viewModel.navigate(
                            AuthResult.CloudAuth.Success(
                                login = result.phone,
                                accessToken = result.accessToken,
                                refreshToken = result.refreshToken,
                                expiresIn = result.expires
                            )
                        )
                    }
                    is EnterEmailCodeAfterListAccResult.BackClick -> {
                        viewModel.screensUtil().returnToSupportBack()
                    }
                    is EnterEmailCodeAfterListAccResult.OpenNotReceivedCodeDialog -> {
                        // The source is EMAIL_AFTER_ACCOUNT_LIST, so a Retry from the dialog comes
                        // back to this screen. The delay is countdownSeconds times 1000 in Long
                        // arithmetic, so 45 becomes 45000.
                        val screen = Screen.NotReceivedCodeDialog(
                            source = NotReceivedCodeSource.EMAIL_AFTER_ACCOUNT_LIST.code,
                            receiveType = -1,
                            delayFrom = Date().time,
                            delay = result.countdownSeconds * 1000L
                        )
                        viewModel.openScreen(screen)
                    }
                    EnterEmailCodeAfterListAccResult.AnotherAccount -> {
                        // AnotherAccount leaves for the email login screen with an empty email.
                        viewModel.openLoginWithEmail(email = "")
                    }
                }
            }
            is Screen.CreateCloud -> {
                // CreateCloud results can finish cloud auth with the created account, go back, or
                // switch to cloud login.
                when (val result = screenResult.result ?: viewModel.finishWithEmptyResult(null, screenResult)) {
                    is CreateCloudResult.BackClick -> {
                        viewModel.screensUtil().returnToSupportBack()
                    }
                    is CreateCloudResult.FinishAuth -> {
                        // The created account's login, token, refresh token and expiry are mapped
                        // onto CloudAuth.Success, with token becoming accessToken.
                        val success = AuthResult.CloudAuth.Success(
                            login = result.login,
                            accessToken = result.token,
                            refreshToken = result.refreshToken,
                            expiresIn = result.expires
                        )
                        viewModel.navigate(success)
                    }
                    CreateCloudResult.StartCloudLogin -> {
                        // StartCloudLogin opens the email login screen with an empty email.
                        viewModel.openLoginWithEmail("")
                    }
                }
            }
            is Screen.AccountList -> {
                // Here BackClick does not go back. It opens the email login screen with an empty
                // email, as StartCloudLogin does.
                when (val result = screenResult.result ?: viewModel.finishWithEmptyResult(null, screenResult)) {
                    is AccountListResult.BackClick -> {
                        viewModel.openLoginWithEmail("")
                    }
                    is AccountListResult.FinishAuth -> {
                        // FinishAuth from the account list is mapped to CloudAuth.Success exactly
                        // as the CreateCloud finish is.
                        val success = AuthResult.CloudAuth.Success(
                            login = result.login,
                            accessToken = result.token,
                            refreshToken = result.refreshToken,
                            expiresIn = result.expires
                        )
                        viewModel.navigate(success)
                    }
                    AccountListResult.SwitchToEmailCode -> {
                        // SwitchToEmailCode opens a fresh EnterEmailCodeAfterListAcc screen with
                        // its default arguments.
                        val screen = Screen.EnterEmailCodeAfterListAcc()
                        viewModel.openScreen(screen)
                    }
                    AccountListResult.StartCloudLogin -> {
                        viewModel.openLoginWithEmail("")
                    }
                }
            }
            is Screen.ChangePassword -> {
                // Success and NotAuthorizedError follow the same lookup: reopen the stacked Login
                // screen, else the stacked LoginVk screen, else pass up an external social-auth
                // result. The two cases differ only in that final result.
                when (screenResult.result ?: viewModel.finishWithEmptyResult(null, screenResult)) {
                    ChangePasswordResult.BackClick -> {
                        viewModel.screensUtil().returnToSupportBack()
                    }
                    ChangePasswordResult.Success -> {
                        val loginScreen = viewModel.screensUtil().screenStack.screensByType()[Screen.Login::class.java] as? Screen.Login
                        val loginVkScreen = viewModel.screensUtil().screenStack.screensByType()[Screen.LoginVk::class.java] as? Screen.LoginVk
                        // The stacked screen object is reopened as it is, so its stored fields,
                        // such as the result, come back with it.
                        if (loginScreen != null) {
                            viewModel.openScreen(screen = loginScreen)
                        } else if (loginVkScreen != null) {
                            viewModel.openScreen(screen = loginVkScreen)
                        } else {
                            // With no login screen on the stack, the password change is reported
                            // as SocialAuthResult.PasswordChanged inside an ExternalResult.
                            viewModel.navigate(AuthResult.SocialAuth.ExternalResult(SocialAuthResult.PasswordChanged))
                        }
                    }
                    ChangePasswordResult.NotAuthorizedError -> {
                        val loginScreen = viewModel.screensUtil().screenStack.screensByType()[Screen.Login::class.java] as? Screen.Login
                        val loginVkScreen = viewModel.screensUtil().screenStack.screensByType()[Screen.LoginVk::class.java] as? Screen.LoginVk
                        if (loginScreen != null) {
                            viewModel.openScreen(screen = loginScreen)
                        } else if (loginVkScreen != null) {
                            viewModel.openScreen(screen = loginVkScreen)
                        } else {
                            // The not-authorized case without a stacked login screen passes up
                            // NotAuthorizedErrorDuringPasswordChange.
                            viewModel.navigate(AuthResult.SocialAuth.ExternalResult(SocialAuthResult.NotAuthorizedErrorDuringPasswordChange))
                        }
                    }
                }
            }
            is Screen.ChoiceAccount -> {
                // ChoiceAccount results cover finishing with a chosen login, errors, back,
                // entering another account, registration and restore.
                when (val result = screenResult.result ?: viewModel.finishWithEmptyResult(null, screenResult)) {
                    is ChoiceAccountResult.Login -> {
                        // The autologin components hear about the chosen login only when the
                        // screen's choice mode is "AUTOLOGIN". The `?.` skips the call when
                        // getComponents returns null.
                        if (screenResult.choiceMode == "AUTOLOGIN") {
                            viewModel.autoLoginHolder().getComponents()?.onLogin(result.login)
                        }
                        // The "Autologin" back-from event and finishAuth run for every Login
                        // result, whatever the choice mode.
                        viewModel.loginEventListener.onBackFrom("Autologin")
                        viewModel.finishAuth()
                    }
                    is ChoiceAccountResult.Error -> {
                        // The view model goes back, then handle suspends for 1000 ms before
                        // showing the error, so the caller of handle is held for that second too.
                        viewModel.screensUtil().returnToSupportBack()
                        delay(1000)
                        viewModel.showError(result.message)
                    }
                    ChoiceAccountResult.BackClick -> {
                        viewModel.screensUtil().returnToSupportBack()
                    }
                    is ChoiceAccountResult.EnterAnotherAccount -> {
                        // Entering another account builds the same replacing LoginBindFlow screen
                        // as the BindEmail LoginClicked case. The service and from values are
                        // taken from Login first, then LoginVk.
                        val loginScreen = viewModel.screensUtil().screenStack.screensByType()[Screen.Login::class.java] as? Screen.Login
                        val vkLoginScreen = viewModel.screensUtil().screenStack.screensByType()[Screen.LoginVk::class.java] as? Screen.LoginVk

                        val screenService = loginScreen?.serviceType
                            ?: vkLoginScreen?.serviceType

                        val linkFrom = loginScreen?.from
                            ?: vkLoginScreen?.from

                        viewModel.openScreen(
                            Screen.LoginBindFlow(
                                "",
                                linkFrom,
                                screenService,
                                bindToken = result.bindToken,
                                socialBindType = result.bindType,
                                vkAccessToken = result.vkAccessToken,
                                isReplace = true
                            )
                        )
                    }
                    is ChoiceAccountResult.Register -> {
                        // Registration from the choice screen passes OpenedFrom.BIND_EMAIL as the
                        // source, while the BindEmail signup case passes OpenedFrom.LOGIN.
                        val from = OpenedFrom.BIND_EMAIL.stringValue
                        viewModel.handleSignup(
                            from,
                            result.bindToken,
                            result.password,
                            result.login
                        )
                    }
                    is ChoiceAccountResult.RestoreAccount -> {
                        // RestoreAccount starts the VK ID restore with the CHOICE source and the
                        // result's email.
                        viewModel.restoreVkid(result.email, RestoreVkidStartSource.CHOICE)
                    }
                }
            }
            is Screen.WrongVkidAccountDialog -> {
                // The result of this dialog is never read. Any outcome only goes back to the
                // support point.
                viewModel.screensUtil().returnToSupportBack()
            }
            is Screen.VkFragmentSupport -> {
                // resetVkState runs before the switch, so every VkFragmentSupport result kind,
                // ForwardingSuccess included, clears the VK state first.
                val result = screenResult.result ?: viewModel.finishWithEmptyResult(null, screenResult)
                viewModel.resetVkState()
                when (result) {
                    VkFragmentSupportResult.BackClick -> {
                        // BackClick only sets the mode to AuthScreen.None.
                        viewModel.jaldeVanDelegate().setMode(AuthScreen.None)
                    }
                    is VkFragmentSupportResult.FallbackToPassword -> {
                        // FallbackToPassword sets the mode to None and opens Password with the
                        // result's email. The service type falls back from Login to LoginVk and
                        // then to an empty string.
                        viewModel.jaldeVanDelegate().setMode(AuthScreen.None)
                        val loginScreen = viewModel.screensUtil().screenStack.screensByType()[Screen.Login::class.java] as? Screen.Login
                        val vkLoginScreen = viewModel.screensUtil().screenStack.screensByType()[Screen.LoginVk::class.java] as? Screen.LoginVk
                        val screenService = loginScreen?.serviceType ?: vkLoginScreen?.serviceType ?: ""
                        viewModel.openScreen(
                            Screen.Password(
                                email = result.email,
                                serviceType = screenService,
                                password = "",
                                isSupportRestore = true
                            )
                        )
                    }
                    is VkFragmentSupportResult.Error -> {
                        viewModel.jaldeVanDelegate().setMode(AuthScreen.None)
                        // Error sets the mode to None and emits the message on errorFlow, with no
                        // navigation.
                        viewModel.errorFlow.emit(result.message)
                    }
                    // ForwardingSuccess has an empty body. Beyond the state reset above, nothing
                    // happens.
                    VkFragmentSupportResult.ForwardingSuccess -> {
                    }
                    is VkFragmentSupportResult.ForwardingToPassword -> {
                        // ForwardingToPassword unpacks the social domain auth result it carries,
                        // and the reaction depends on that inner result.
                        when (val authResult = result.authResult) {
                            is SocialDomainAuthResult.GoToLogin -> {
                                val loginScreen = viewModel.screensUtil().screenStack.screensByType()[Screen.Login::class.java] as? Screen.Login
                                val vkLoginScreen = viewModel.screensUtil().screenStack.screensByType()[Screen.LoginVk::class.java] as? Screen.LoginVk

                                val screenService = loginScreen?.serviceType
                                    ?: vkLoginScreen?.serviceType

                                val linkFrom = loginScreen?.from
                                    ?: vkLoginScreen?.from

                                // This LoginBindFlow is built like the two others in this file,
                                // but without isReplace, so that parameter keeps its default.
                                viewModel.openScreen(
                                    Screen.LoginBindFlow(
                                        "",
                                        linkFrom,
                                        screenService,
                                        bindToken = authResult.bindToken,
                                        socialBindType = authResult.bindType,
                                        vkAccessToken = authResult.vkAccessToken
                                    )
                                )
                            }
                            is SocialDomainAuthResult.GoToUnblockUser -> {
                                // GoToUnblockUser opens UnblockUser with the fail URL from the
                                // domain result.
                                viewModel.openScreen(
                                    Screen.UnblockUser(
                                        failUrl = authResult.failUrl
                                    )
                                )
                            }
                            is SocialDomainAuthResult.GoToSecondStep -> {
                                // The local named result shadows the outer one and holds the
                                // stacked Login screen's stored result, or null when no Login is
                                // stacked.
                                val loginScreen = viewModel.screensUtil().screenStack.screensByType()[Screen.Login::class.java] as? Screen.Login
                                val result = loginScreen?.result

                                // A non-blank password from the domain result opens Password. The
                                // email comes from a stacked VkBindInLogin login, falling back to
                                // the Login result's login when that is blank. For example, a
                                // blank VK login and a Login result login of a@b give a@b.
                                if (!authResult.password.isNullOrBlank()) {
                                    val vkLoginScreen = viewModel.screensUtil().screenStack.screensByType()[Screen.VkBindInLogin::class.java] as? Screen.VkBindInLogin
                                    val emailFromVkScreen = vkLoginScreen?.login.orEmpty()
                                    val email = emailFromVkScreen.ifBlank { result?.login.orEmpty() }
                                    viewModel.openScreen(
                                        screen = Screen.Password(
                                            email = email,
                                            serviceType = loginScreen?.serviceType.orEmpty(),
                                            password = "",
                                            isSupportRestore = true
                                        )
                                    )
                                } else {
                                    // Without a password, the Login result is followed up only
                                    // when it implements ResultWithNext and has a non-null
                                    // nextValue. That next value is then handed to handleLogin.
                                    // Otherwise nothing happens.
                                    if (result is ResultWithNext) {
                                        result.nextValue?.let { next ->
                                            viewModel.handleLogin(next)
                                        }
                                    }
                                }
                            }
                            is SocialDomainAuthResult.LoginResult -> {
                                // A completed login through forwarding reports the "SocialAuth
                                // VkEmailForwarding" back-from event and then finishes
                                // authentication.
                                viewModel.loginEventListener.onBackFrom("SocialAuth VkEmailForwarding")
                                viewModel.finishAuth()
                            }
                            is SocialDomainAuthResult.GoToSignup -> {
                                // GoToSignup is passed up as an external social-auth Result,
                                // tagged with the VkEmailForwarding auth type.
                                viewModel.navigate(
                                    AuthResult.SocialAuth.ExternalResult(
                                        SocialAuthResult.Result(
                                            authResult,
                                            SocialAuthType.VkEmailForwarding
                                        )
                                    )
                                )
                            }
                            is SocialDomainAuthResult.OAuthResult -> {
                            }
                        }
                    }
                }
            }
            is Screen.RegistrationMain -> {
                // RegistrationMain results either finish with post-registration auth, close the
                // screen, or start a VK-based registration.
                when (val result = screenResult.result ?: viewModel.finishWithEmptyResult(null, screenResult)) {
                    is RegistrationMainResult.Success -> {
                        // Success is always passed up as Registration.AfterRegAuth, with the full
                        // registration result.
                        viewModel.navigate(AuthResult.Registration.AfterRegAuth(result))
                    }
                    // The registration screen handles these two itself and never passes them on.
                    is RegistrationMainResult.ChangeParentClick,
                    is RegistrationMainResult.Error -> Unit
                    is RegistrationMainResult.ReturnToLogin,
                    is RegistrationMainResult.BackClick -> {
                        // ReturnToLogin and BackClick share one path. When the result is
                        // delivered, they are passed up as Registration.BackClick. Otherwise the
                        // view model goes back.
                        if (viewModel.isResultDelivered(screenResult)) {
                            viewModel.navigate(AuthResult.Registration.BackClick)
                        } else {
                            viewModel.screensUtil().returnToSupportBack()
                        }
                    }
                    is RegistrationMainResult.StartSocialReg -> {
                        // The VK ID registration toggle decides the path. When it is on, the VK
                        // fragment flow starts. When it is off, the SocialAuth screen opens in
                        // StartVkReg mode.
                        if (viewModel.config().featureToggles.isVkIdRegistrationEnabled) {
                            // The delegate's mode is set to SignUp with the LOGIN source, and the
                            // VK mode is reset, before the VK fragment screen opens.
                            viewModel.jaldeVanDelegate().setMode(AuthScreen.SignUp(OpenedFrom.LOGIN.stringValue))
                            viewModel.resetVkMode()
                            val login = ""
                            // The bottom-sheet mode starts with an empty email and every flag
                            // false except isJaldeVanForReg, which is true.
                            val mode = VkFragmentMode.StartVkAuthViaBottomSheet(
                                email = login,
                                jaldeVanWithoutPassword = false,
                                secondStepAvailable = false,
                                vkIdBindInLogin = false,
                                isJaldeVanForReg = true
                            )

                            val screen = Screen.VkFragmentSupport(
                                mode = mode
                            )
                            viewModel.openScreen(screen)
                        } else {
                            val screen = Screen.SocialAuth(
                                initMode = SocialAuthInitMode.StartVkReg
                            )
                            viewModel.openScreen(screen)
                        }
                    }
                }
            }
            is Screen.VkBindInLogin -> {
                // VkBindInLogin results go unchanged to handleVkBindResult, with the same null
                // fallback as every other screen.
                viewModel.handleVkBindResult(screenResult.result ?: viewModel.finishWithEmptyResult(null, screenResult))
            }
            else -> {
                // Any screen type without its own branch reaches here. The view model logs "Wrong
                // screen result!" and does not navigate.
                viewModel.logError("Wrong screen result!")
            }
        }
    }
}
