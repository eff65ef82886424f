/*
 * Implements AuthRouter for the auth activity by turning each routing request into calls on
 * authConfig.router, authConfig.strategy or authConfig.dataHolder, along with log lines and
 * registration-funnel analytics. Most methods first copy request metadata such as authMetaInfo or
 * flags into the shared dataHolder, and only then open a screen. The two entry points, the first
 * screen and multi-account, can load known users asynchronously through the UserEntryProvider in
 * AuthConfigHolder. They then choose between the exchange-users screen and the login landing
 * inside a main-thread callback. Every method reads authConfig at call time, so a subclass that
 * overrides it changes where every request goes.
 */
package com.vk.auth

import com.vk.auth.credentials.SignUpPasswordStore
import com.vk.auth.internal.AuthConfigHolder
import com.vk.auth.main.AuthFlowListener
import com.vk.auth.main.SignUpStepBase
import com.vk.auth.main.openPhoneValidation
import com.vk.auth.main.UserEntryProvider
import com.vk.auth.passkey.PasskeyAlternative
import com.vk.auth.passkey.PasskeyCheckInfo
import com.vk.auth.passkey.web.PasskeyWebAuthScreen
import com.vk.auth.restore.RestoreReason
import com.vk.auth.screendata.CreateVkEmailRequiredData
import com.vk.auth.screendata.DefaultFirstScreenData
import com.vk.auth.screendata.MultiAccountData
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.signup.VkAdditionalSignUpData
import com.vk.auth.smartflow.ValidateAccountRoutingData
import com.vk.auth.ui.checkaccess.PasswordCheckInitStructure
import com.vk.auth.utils.CodeStateMapper
import com.vk.auth.validation.VkBanRouterInfo
import com.vk.auth.validation.VkPassportRouterInfo
import com.vk.auth.validation.VkValidateRouterInfo
import com.vk.auth.validation.fullscreen.helper.PhoneValidationPendingEvent
import com.vk.auth.validation.internal.PhoneValidationContract
import com.vk.auth.verification.checkaccess.VkCheckAccessRequiredData
import com.vk.core.extensions.disposeOnDestroy
import com.vk.core.extensions.isPasswordlessFlow
import com.vk.core.extensions.subscribeSafeSingle
import com.vk.odnoklassniki.registration.data.OkItsMeFragmentData
import com.vk.odnoklassniki.registration.data.StartOkMimicryRegData
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.superapp.api.analytics.RegistrationStatFlowType
import com.vk.superapp.api.analytics.RegistrationStatParamsFactory
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.whitelabelauth.di.data.WhiteLabelAuthData
import app.util.AuthLogger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import app.auth.smartflow.DelegatingAuthRouter

/**
 * The activity is used to check whether it is finishing or destroyed, to load users and to tie
 * each user-loading subscription to its lifecycle.
 */
internal open class AuthScreenOpenerDelegate(
    private val activity: DefaultAuthActivity,
    authConfig: SignUpStepBase
) : AuthRouter {

    companion object {
        private const val TAG = "[AuthScreenOpenerDelegate]"
    }

    /**
     * Declared protected open over the constructor argument, so the base methods read a subclass's
     * override through the getter instead of the value passed in.
     */
    protected open val authConfig = authConfig

    override fun openFirstScreen(firstScreenData: DefaultFirstScreenData, from: String?) {
        // Nothing is opened and no users are loaded once the activity is finishing or destroyed.
        if (activity.isFinishing || activity.isDestroyed) return

        val router = authConfig.router
        val userProvider = AuthConfigHolder.authCallbacks
        val statSender = AuthConfigHolder.authStatSender
        // There are three branches. A forced passwordless flow skips user loading entirely. When a
        // user provider exists, the choice of screen waits for the asynchronously loaded users.
        // Otherwise the landing opens at once.
        if (firstScreenData.forcePasswordlessFlow.isPasswordlessFlow()) {
            RegistrationFunnel.trackRegistrationStart()
            RegistrationStatParamsFactory.setFlowType(RegistrationStatFlowType.AUTH_WITHOUT_PASSWORD)
            authConfig.dataHolder.isForcePasswordlessFlow = true
            authConfig.strategy.openAuthWithoutPassword()
        } else if (userProvider != null) {
            // Users are loaded with saveUsers false, unlike openMultiAccount. The additional
            // sign-up and web-registration tracking below run inside the callback, so they happen
            // only after the first screen has been chosen.
            loadExchangeUsers(userProvider, false) { users ->
                if (users.isNotEmpty()) {
                    AuthLogger.log("$TAG open exchange users")
                    RegistrationFunnel.resetAndShowStartProceedAs(users.size)
                    statSender?.exchangeUsers()
                    router.openExchangeUsers()
                } else {
                    AuthLogger.log("$TAG open landing")
                    RegistrationFunnel.showStartScreenAfterReset()
                    statSender?.landing()
                    router.openEnterLogin(true, from = from)
                }

                // Additional sign-up is opened after the first screen, never instead of it.
                if (firstScreenData.needOpenAdditionalSignUp) {
                    router.openAdditionalSignUp(true)
                }

                if (firstScreenData.passwordlessAuthData != null) {
                    RegistrationFunnel.trackWebRegistration(firstScreenData.passwordlessAuthData)
                }
            }
        } else {
            // This runs the same steps as the empty-users branch above, but synchronously, because
            // there is no provider to wait for.
            AuthLogger.log("$TAG open landing")
            RegistrationFunnel.showStartScreenAfterReset()
            statSender?.landing()
            router.openEnterLogin(true, from = from)
            if (firstScreenData.needOpenAdditionalSignUp) {
                router.openAdditionalSignUp(true)
            }
            if (firstScreenData.passwordlessAuthData != null) {
                RegistrationFunnel.trackWebRegistration(firstScreenData.passwordlessAuthData)
            }
        }
    }

    override fun openLoginConfirmation(loginConfirmationCode: Int) {
        AuthLogger.log("$TAG open login confirmation")
        // There is no dedicated screen here; the confirmation code is shown through the router's
        // error-code display.
        authConfig.router.showErrorCode(loginConfirmationCode)
    }

    override fun openPassportInfo(passportData: VkPassportRouterInfo) {
        AuthLogger.log("$TAG open passport")

        // Metadata is stored before the token screen opens, and the same ordering is used by
        // openPassportValidation.
        authConfig.dataHolder.authMetaInfo = passportData.authMetaInfo

        authConfig.router.openAuthWithToken(passportData.accessToken, passportData.credentials, passportData.utilityTokens)
    }

    override fun openCheckAccess(vkCheckAccessRequiredData: VkCheckAccessRequiredData) {
        AuthLogger.log("$TAG open validate access")
        authConfig.router.openCheckAccess(vkCheckAccessRequiredData)
    }

    override fun openValidation(validationData: VkValidateRouterInfo) {
        AuthLogger.log("$TAG open validation, $validationData")

        val router = authConfig.router
        when (validationData) {
            is VkValidateRouterInfo.EnterPhone -> router.openCodeEntry(validationData.phone, validationData.fullscreen)

            is VkValidateRouterInfo.EnterSmsCode -> {
                // authStatSid is always null on this path, and the raw API code state is converted
                // through CodeStateMapper before the screen opens.
                router.openPhoneValidation(
                    authStatSid = null,
                    code = validationData.code,
                    phone = validationData.phone,
                    fullscreen = validationData.fullscreen,
                    codeState = CodeStateMapper.fromApiResponse(validationData.codeStateApiResponse),
                    openedFromLanding = validationData.openedFromLanding
                )
            }
        }
    }

    override fun openBan(banData: VkBanRouterInfo) {
        AuthLogger.log("$TAG open banned page")

        authConfig.dataHolder.authMetaInfo = banData.authMetaInfo

        authConfig.router.openBanned(banData.banInfo)
    }

    override fun openPassportValidation(passportData: VkPassportRouterInfo) {
        AuthLogger.log("$TAG open passport page")

        authConfig.dataHolder.authMetaInfo = passportData.authMetaInfo

        val page = passportData.page
        // Without a page this behaves exactly like openPassportInfo; with one, the page is passed
        // along to the token screen.
        if (page == null) {
            authConfig.router.openAuthWithToken(passportData.accessToken, passportData.credentials, passportData.utilityTokens)
        } else {
            authConfig.router.openAuthWithTokenAndPage(passportData.accessToken, passportData.credentials, page, passportData.utilityTokens)
        }
    }

    override fun openRestore(restoreReason: RestoreReason) {
        AuthLogger.log("$TAG open restore")
        // Only a mail restore stores its email in dataHolder; any other reason goes straight to
        // the router.
        if (restoreReason is RestoreReason.VkidMailRestore) {
            authConfig.dataHolder.restoreEmail = restoreReason.emailValue
        }
        authConfig.router.openRestore(restoreReason)
    }

    override fun openCreateVkEmailRequired(createVkEmailRequiredData: CreateVkEmailRequiredData) {
        AuthLogger.log(
            "$TAG open create vk email required" +
                ", domains=${createVkEmailRequiredData.domains.joinToString()}" +
                ", domain=${createVkEmailRequiredData.domain}" +
                ", username=${createVkEmailRequiredData.username}" +
                ", ads=${createVkEmailRequiredData.ads}"
        )
        authConfig.dataHolder.authMetaInfo = createVkEmailRequiredData.authMetaInfo
        authConfig.router.openCreateEmail(createVkEmailRequiredData)
    }

    override fun openPhoneValidation(validatePhoneData: VkValidatePhoneRouterInfo) {
        AuthLogger.log("$TAG open validate phone, libverify=${validatePhoneData.libverifyScreenData != null}, meta=${validatePhoneData.authMetaInfo}")

        val verificationData = validatePhoneData.verificationScreenData
        val validationResult = verificationData.validationResult
        // Passkey validation opens the passkey check and skips every dataHolder update in the else
        // branch.
        if (validationResult?.validationType == VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_PASSKEY) {
            AuthLogger.log("$TAG open passkey check")
            // A null passkeyToken counts as passkey being the unique factor: with no token, both
            // the alternative and the web screen are built with isUniqueFactor = true.
            // isLoginPhone is true only for phone verification data.
            val passkeyCheckInfo = PasskeyCheckInfo(
                verificationData.login,
                verificationData.sid,
                PasskeyAlternative.fromUniqueFactor(
                    isUniqueFactor = validationResult.passkeyToken == null
                ),
                PasskeyWebAuthScreen.fromUniqueFactor(
                    isUniqueFactor = validationResult.passkeyToken == null
                ),
                isLoginPhone = verificationData is VerificationScreenData.Phone
            )
            authConfig.router.openPasskeyCheck(passkeyCheckInfo)
        } else {
            authConfig.dataHolder.authMetaInfo = validatePhoneData.authMetaInfo
            // forcePassword becomes true whenever a forced password came with the request,
            // whatever its value.
            authConfig.dataHolder.forcePassword = validatePhoneData.forcedPassword != null
            authConfig.dataHolder.isAfterBrivaZo = true

            val router = authConfig.router
            val libverifyScreenData = validatePhoneData.libverifyScreenData
            // Libverify data, when present, takes precedence over the plain verification screen.
            if (libverifyScreenData != null) {
                router.openLibverify(libverifyScreenData)
            } else {
                router.openVerification(validatePhoneData.verificationScreenData)
            }
        }
    }

    override fun openMultiAccount(multiAccountData: MultiAccountData, from: String?) {
        val router = authConfig.router
        val userProvider = AuthConfigHolder.authCallbacks

        // The source is set before any branch, so every path below is reported as multi-account.
        RegistrationStatParamsFactory.setSource(
            RegistrationStatParamsFactory.AnalyticsFlowSource.MULTIACCOUNT
        )

        if (userProvider == null) {
            AuthLogger.log("$TAG open landing from MultiAccount")
            RegistrationFunnel.showStartScreenAfterReset()
            router.openEnterLogin(true, true, from)
        } else {
            // Users are loaded with saveUsers true, unlike openFirstScreen.
            loadExchangeUsers(userProvider, true) { users ->
                when {
                    // openJustAuth wins over any loaded users.
                    multiAccountData.openJustAuth -> {
                        AuthLogger.log("$TAG open landing from MultiAccount")
                        RegistrationFunnel.showStartScreenAfterReset()
                        router.openEnterLogin(true, true, from)
                    }

                    users.isNotEmpty() -> {
                        val usersUid = users.map { it.userId }.toSet()
                        val cachedUid = multiAccountData.usersInMultiAccount.toSet()
                        // The exchange screen opens only when the loaded users differ from the
                        // cached multi-account list. Loaded ids {1,2} against cached [1,2] give
                        // the landing, and {1,2,3} against [1,2] give the exchange screen. The
                        // size check also catches duplicates: cached [1,1] against loaded [1] have
                        // equal sets but sizes 2 and 1.
                        if (users.size != multiAccountData.usersInMultiAccount.size || usersUid != cachedUid) {
                            AuthLogger.log("$TAG open exchange users from MultiAccount")
                            RegistrationFunnel.resetTrackingState()
                            router.openExchangeLogin2(multiAccountData)
                        } else {
                            AuthLogger.log("$TAG open landing from MultiAccount")
                            RegistrationFunnel.showStartScreenAfterReset()
                            router.openEnterLogin(true, true, from)
                        }
                    }

                    else -> {
                        AuthLogger.log("$TAG open landing from MultiAccount")
                        RegistrationFunnel.showStartScreenAfterReset()
                        router.openEnterLogin(true, true, from)
                    }
                }
            }
        }
    }

    override fun openStartScreen() {
        AuthLogger.log("$TAG open rustore qr auth")
        // This only navigates back in the router and opens nothing new.
        authConfig.router.goBack()
    }

    override fun openPasswordCheck(passwordCheckInitStructure: PasswordCheckInitStructure) {
        AuthLogger.log("$TAG open password check")
        authConfig.router.openPasswordCheck(passwordCheckInitStructure)
    }

    override fun openOkHeadsAuth(okHeadsAuthData: List<Any>?) {
        AuthLogger.log("$TAG open OK Heads screen")
        // A null list is passed on as an empty list.
        authConfig.router.openOkHeadsAuth(okHeadsAuthData.orEmpty())
    }

    override fun openAdditionalSignUp(additionalSignUpData: VkAdditionalSignUpData) {
        AuthLogger.log("$TAG open additional sign up, ${additionalSignUpData.signUpIncompleteFieldsModel?.email}")

        authConfig.dataHolder.authMetaInfo = additionalSignUpData.authMetaInfo

        // Goes through the strategy with the default listener rather than through the router.
        authConfig.strategy.proceedWithAdditionalSignUp(additionalSignUpData, AuthFlowListener.DEFAULT)
    }

    override fun openPhoneValidationDialog(validationData: PhoneValidationContract.ValidationDialogMetaInfo) {
        AuthLogger.log("$TAG open verification ask number, $validationData")

        authConfig.router.openValidationDialog(validationData)
    }

    override fun openPhoneValidationPending(eventData: PhoneValidationPendingEvent) {
        AuthLogger.log("$TAG open success verification, $eventData")

        authConfig.router.openPhoneValidationPending(eventData)
    }

    override fun openEmailVerification(validateEmailData: VerificationScreenData.Email) {
        AuthLogger.log("$TAG open validate email")

        authConfig.router.openVerification(validateEmailData)
    }

    override fun openWhiteLabelAuth(whiteLabelAuthData: WhiteLabelAuthData) {
        AuthLogger.log("$TAG open White Label Flow with SAT")
        authConfig.router.openWhiteLabelAuth(whiteLabelAuthData)
    }

    override fun openAccountValidation(data: ValidateAccountRoutingData) {
        // The router is built from a lambda that reads authConfig.router, not from a router value
        // taken once.
        val router = DelegatingAuthRouter { this.authConfig.router }
        val passwordStore = SignUpPasswordStore(authConfig.dataHolder)
        // Every branch except Passkey saves the forced password when credentials are present and
        // otherwise clears the stored one, before opening its screen.
        when (data) {
            is ValidateAccountRoutingData.Libverify -> {
                val credentials = data.credentials
                if (credentials != null) {
                    passwordStore.savePassword(credentials.forcedPassword)
                } else {
                    passwordStore.clearPassword()
                }
                router.openLibverify(data.data)
            }
            is ValidateAccountRoutingData.NoPasswordFlowPassword -> {
                val credentials = data.credentials
                if (credentials != null) {
                    passwordStore.savePassword(credentials.forcedPassword)
                } else {
                    passwordStore.clearPassword()
                }
                router.openNoPasswordFlowPassword(data.data)
            }
            is ValidateAccountRoutingData.SmartflowPassword -> {
                val credentials = data.credentials
                if (credentials != null) {
                    passwordStore.savePassword(credentials.forcedPassword)
                } else {
                    passwordStore.clearPassword()
                }
                router.openSmartflowPassword(data.data)
            }
            is ValidateAccountRoutingData.Passkey -> {
                router.openPasskeyCheck(data.data)
            }
            is ValidateAccountRoutingData.Otp -> {
                val credentials = data.credentials
                if (credentials != null) {
                    passwordStore.savePassword(credentials.forcedPassword)
                } else {
                    passwordStore.clearPassword()
                }
                router.openOtp(data.verificationScreenData, data.verificationMethodState)
            }
        }
    }

    override fun openExtendToken(extendTokenData: VkExtendTokenData) {
        AuthLogger.log("$TAG open extendToken, $extendTokenData")

        when (extendTokenData) {
            VkExtendTokenData.SignUp -> {
                // The sign-up flag is set before the sign-up screen opens.
                authConfig.dataHolder.isExtendTokenSignUp = true
                authConfig.router.openSignUp()
            }

            VkExtendTokenData.EnterByLoginPassword -> {
                // Login by password opens the landing as a first screen, with no source given.
                authConfig.router.openEnterLogin(true, from = null)
            }
        }
    }

    override fun openOkRegistration(data: StartOkMimicryRegData) {
        // Only okUid and token are carried over into the screen data.
        authConfig.router.openOkItsMe(OkItsMeFragmentData(data.okUid, data.token))
    }

    /**
     * Loads users from the provider and calls back on the main thread with the list. The
     * subscription is tied to the activity through disposeOnDestroy.
     */
    private fun loadExchangeUsers(
        userProvider: UserEntryProvider,
        saveUsers: Boolean,
        callback: (List<UserEntryProvider.UserEntry>) -> Unit
    ) {
        userProvider.loadUsersAsync(activity, saveUsers)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeSafeSingle(consumer = {
                callback(it!!)
            }).disposeOnDestroy(activity)
    }
}
