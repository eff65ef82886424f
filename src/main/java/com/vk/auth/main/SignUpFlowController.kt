/*
 * Runs the sign-up and passwordless sign-in flow once a phone has been confirmed, an OTP checked
 * or an additional sign-up requested. Each entry point first copies the server response into the
 * shared SignUpDataHolder, then a routing step decides between asking for a password, showing the
 * conscious-registration screen, handing off to PhoneConfirmedStrategy, logging in directly or
 * opening an existing profile. Any data still missing is collected by walking the configured
 * screensOrder: goToScreen moves past screens that have nothing to ask, and goToFieldScreen opens
 * the screen for the first remaining field or submits. Submission waits for the libverify token,
 * calls signUp, builds a VkAuthState and logs in. Holder setters must run before routing, because
 * routing reads them back.
 */
package com.vk.auth.main

import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import app.ui.callback.SelectionListener
import colors.ColorResources
import com.vk.api.generated.auth.dto.AuthValidateRegistrationConfirmTextsDto
import com.vk.api.generated.ecosystem.dto.EcosystemCheckOtpResponseDto
import com.vk.auth.AuthApiV1
import com.vk.auth.AuthFlow
import com.vk.auth.api.models.AuthResult
import com.vk.auth.enteremail.binding.BindEnteredEmailArgs
import com.vk.auth.entername.ProfileDraft
import com.vk.auth.entername.RequiredNameType
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.auth.internal.AuthConfigHolder
import com.vk.auth.passkey.PasskeyAlternative
import com.vk.auth.passkey.PasskeyCheckInfo
import com.vk.auth.passkey.web.PasskeyWebAuthScreen
import com.vk.auth.restore.RestoreReason
import com.vk.auth.screendata.ConsciousRegistrationScreenData
import com.vk.auth.screendata.EnterProfileScreenData
import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.screendata.VkExistingProfileScreenData
import com.vk.auth.signup.VkAdditionalSignUpData
import com.vk.auth.smartflow.SmartFlowMapper
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.auth.verification.base.stats.VerificationStatStartedFromReg
import com.vk.core.extensions.ContextExtensions
import com.vk.core.extensions.StringExtensions
import com.vk.core.ui.bottomsheet.BottomSheet
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.superapp.api.dto.auth.VkAuthProfileInfo
import com.vk.superapp.api.dto.auth.VkAuthSignUpResult
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.dto.auth.validatephoneconfirm.NextStep
import com.vk.superapp.api.dto.auth.validatephoneconfirm.PasswordScreen
import com.vk.superapp.api.dto.auth.validatephoneconfirm.VkAuthConfirmResponse
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.core.api.models.SignUpField
import com.vk.superapp.core.api.models.SignUpParams
import com.vk.superapp.ext.BottomSheetExt
import drawables.IconResources
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.schedulers.Schedulers
import resids.ResourceIds

/**
 * Open so that subclasses can replace the four protected open hooks: the two routing steps, the
 * not-my-account handling and the registration-profile handling. The public entry points only fill
 * the holder and then call these hooks.
 */
open class SignUpFlowController(
    protected val context: Context,
    protected val dataHolder: SignUpDataHolder,
    protected val router: SignUpRouter,
    private val strategyInfo: SignUpConfig
) {

    companion object {

        /**
         * Returns true as soon as any given field belongs to the screen's signUpFields, so one
         * matching field is enough to make the screen relevant. An empty list returns false at
         * once.
         */
        private fun containsScreenField(existsFields: List<SignUpField>, screenType: SignUpRouter.DataScreen): Boolean {
            if (existsFields.isEmpty()) return false

            for (field in existsFields) {
                if (screenType.signUpFields.contains(field)) {
                    return true
                }
            }

            return false
        }
    }

    /**
     * Screen order from the config. goToScreen, hasActiveScreen and clearScreenBacklog all rely on
     * positions in this list, so reordering it changes which screen follows which.
     */
    private val screens = strategyInfo.screensOrder

    /**
     * The positive button opens restore with the confirmed login and the holder's current sid. The
     * negative button continues sign-up with the screen after PHONE. Dismissing the sheet resets
     * the flow through finishSignUpFlow. The sid argument only goes to the stats calls.
     */
    private fun showAlreadyHaveAccountSheet(sid: String?, data: VerificationScreenData, zensaBex: AuthFlowListener) {
        val statSender = AuthConfigHolder.authStatSender
        val title = context.getString(ResourceIds.action_yes)
        val message = context.getString(ResourceIds.action_no)
        val cancel = context.getString(ResourceIds.action_cancel)
        BottomSheet
            .Builder(context)
            .setTitle(title)
            .setPositiveButton(message) {
                statSender?.onAlreadyHaveAccountChoice(true, sid)
                router.openRestore(RestoreReason.AlreadyHaveVkAccount(data.login, dataHolder.getSid()))
            }
            .setNegativeButton(cancel) {
                statSender?.onAlreadyHaveAccountChoice(false, sid)
                goToScreen(SignUpRouter.DataScreen.PHONE, zensaBex)
            }
            .setOnDismissListener {
                finishSignUpFlow()
            }
            .show("CheckForVKCExist")
    }

    /**
     * Builds the sign-up call, then logs in with an auth state that matches how the account was
     * created. The stream hops to an IO thread for the avatar upload and ends on the main thread,
     * so subscribers get results on the UI thread.
     */
    private fun createSignUpRequest(
        dataHolder: SignUpDataHolder,
        birthday: String?,
        phone: String?,
        sid: String,
        password: String?,
        isAdditionalSignUp: Boolean,
        shouldSavePhone: Boolean,
        authModel: AuthModel,
        useFlowWithoutPassword: Boolean,
        profileInfoSid: String?,
        statSender: AuthStatSender?,
        isLinking: Boolean,
        authMetaInfo: VkAuthMetaInfo,
        avatarUri: Uri?,
        token: String
    ): ObservableSource<AuthResult> {
        // The normalized token is sent as the trusted hash and later stored on the auth state.
        // When it is null, setTrustedHash is skipped.
        val trustedHash = StringExtensions.normalize(token)
        // The phone is sent only for a normal sign-up; an additional sign-up passes null. The
        // boolean after password is true only for an additional sign-up that should not keep the
        // phone.
        return SuperappBridges.superappApi.auth.signUp(
            dataHolder.getFirstName(),
            dataHolder.getLastName(),
            dataHolder.getMiddleName(),
            dataHolder.getGender(),
            birthday,
            if (phone != null && !isAdditionalSignUp) phone else null,
            sid,
            password,
            isAdditionalSignUp && !shouldSavePhone,
            authModel.countryCode,
            dataHolder.getEmail(),
            useFlowWithoutPassword,
            profileInfoSid,
            trustedHash
        ).doOnNext {
            logSignUpSuccess(statSender, it)
        }.doOnError {
            logSignUpError(statSender, it)
        }.flatMap { authCodeData ->
            val csrf = authCodeData.csrfHash
            // The login prefers the phone given to this request and falls back to the holder's
            // login. When the auth state is built from it, both being null throws at the !! below.
            val login = phone ?: dataHolder.getLogin()
            // The first matching case wins. An additional sign-up that got a csrf hash uses it.
            // Otherwise, a passwordless flow with no password logs in by sid and login. Anything
            // else is a password login, with an empty string when no password is set. Example:
            // additional sign-up with csrfHash null and password null in a passwordless flow takes
            // the second case.
            val authState = when {
                isAdditionalSignUp && csrf != null -> {
                    VkAuthState.fromCsrfHash(sid, csrf, isLinking)
                }

                useFlowWithoutPassword && password == null -> VkAuthState.fromSidAndLogin(sid, login!!, true)

                else -> VkAuthState.fromPassword(login!!, password ?: "", sid)
            }

            // Each filled sign-up field is recorded on the auth state before login, so the login
            // request carries which fields were completed.
            dataHolder.getFilledFields().forEach {
                authState.addField(it.key)
            }
            trustedHash?.let {
                authState.setTrustedHash(it)
            }

            // The registration funnel is tracked only for an additional sign-up whose agreement
            // info says the account does not already exist. Missing agreement info compares as
            // not-false, so nothing is tracked.
            if (dataHolder.isAdditionalSignUp()) {
                val skippable = dataHolder.getAgreementInfo()?.isAccountExisting == false
                if (skippable) {
                    RegistrationFunnel.trackRegistrationAdd()
                }
            }
            // flatMap replaces the sign-up result with the login stream, so downstream steps
            // receive an AuthResult, not the sign-up result.
            AuthFlow.loginWithAuthState(
                context,
                authState,
                authMetaInfo = authMetaInfo
            )
        }.observeOn(Schedulers.io())
            .doOnNext { authResult ->
                // The picked avatar is uploaded once the account exists
                if (avatarUri != null) {
                    // Runs on the IO scheduler chosen just above, after login has produced the
                    // auth result.
                    authModel.completeAuth(authResult, avatarUri)
                }
            }.observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Only the success event is sent; the sign-up result is not read. With no stat sender nothing
     * happens.
     */
    private fun logSignUpSuccess(statSender: AuthStatSender?, authCodeData: VkAuthSignUpResult) {
        statSender?.onSignUpSuccess()
    }

    /**
     * Forwards the error to the stat sender. doOnError leaves the error in the stream, so the
     * subscriber still gets it.
     */
    private fun logSignUpError(statSender: AuthStatSender?, error: Throwable) {
        statSender?.onSignUpError(error)
    }

    /**
     * The OTP variant of onPhoneConfirmed: it clears the screen backlog, stores the OTP response
     * in the holder and routes. Because the backlog is cleared first, the phone step and every
     * later screen count as handled for this attempt.
     */
    fun onOtpChecked(verificationScreenData: VerificationScreenData, ecosystemCheckOtpResponse: EcosystemCheckOtpResponseDto, zensaBex: AuthFlowListener) {
        clearScreenBacklog()
        // A phone is stored only when the verification was by phone; any other verification stores
        // null.
        dataHolder.setPhone((verificationScreenData as? VerificationScreenData.Phone)?.login)
        dataHolder.setSid(ecosystemCheckOtpResponse.sid)
        // A missing field list becomes empty. Each key goes through SignUpField.fromKey with !!,
        // so a key it maps to null throws NullPointerException here.
        dataHolder.setSignUpFields(ecosystemCheckOtpResponse.signupFields?.mapTo(ArrayList()) { SignUpField.fromKey(it)!! } ?: emptyList())
        dataHolder.setRestrictedSubject(ecosystemCheckOtpResponse.signupRestrictedSubject)
        dataHolder.setUseFlowWithoutPassword(verificationScreenData.useFlowWithoutPassword)
        // Without sign-up params from the server, the minimum password length is 0.
        dataHolder.setSignUpParams(SignUpParams(ecosystemCheckOtpResponse.signupParams?.passwordMinLength ?: 0))
        dataHolder.setRestoreHash(ecosystemCheckOtpResponse.restoreHash)

        routeAfterOtpCheck(verificationScreenData, ecosystemCheckOtpResponse, zensaBex)
    }

    /**
     * The checks run in a fixed order and each one that matches ends routing: confirmation
     * required, then password, then a next step, then no profile, then an existing profile.
     * Registration confirmation comes before the password check here; routeAfterPhoneConfirm
     * checks in the opposite order.
     */
    protected open fun routeAfterOtpCheck(verificationScreenData: VerificationScreenData, checkOtpResponseDto: EcosystemCheckOtpResponseDto, zensaBex: AuthFlowListener) {
        val sid = checkOtpResponseDto.sid
        val profile = checkOtpResponseDto.profile
        val nextStep = SmartFlowMapper.toNextStep(checkOtpResponseDto.nextStep)

        if (checkOtpResponseDto.isRegistrationConfirmRequired == true) {
            showConsciousRegistration(checkOtpResponseDto.registrationConfirmTexts)
            return
        }

        // A password is needed when no profile came back or the server did not say the password
        // can be skipped. A true result from the router means it took over, so routing stops.
        if (router.shouldAskPassword(profile == null || checkOtpResponseDto.canSkipPassword != true, sid)) {
            return
        }

        if (nextStep != null) {
            // The OTP route always sends PasswordScreen.SHOW, whatever the response says, and maps
            // the profile DTO only when one is present.
            val phoneConfirmedInfo = PhoneConfirmedInfo(
                verificationScreenData,
                PasswordScreen.SHOW,
                checkOtpResponseDto.canSkipPassword == true,
                checkOtpResponseDto.profile?.let { SmartFlowMapper.toProfileInfo(it) },
                checkOtpResponseDto.sid,
                zensaBex,
                nextStep,
                checkOtpResponseDto.registrationConfirmTexts
            )

            PhoneConfirmedStrategy(context, dataHolder, router, strategyInfo)
                .onPhoneConfirmed(phoneConfirmedInfo)

            return
        }

        // With no profile the flow continues from the screen after PHONE, which starts collecting
        // the remaining sign-up data.
        if (profile == null) {
            goToScreen(SignUpRouter.DataScreen.PHONE, zensaBex)
            return
        }

        val userDto = checkOtpResponseDto.profile
        if (userDto != null) {
            val canSkipPassword = checkOtpResponseDto.canSkipPassword == true
            // Auto-login needs both the verification's autoLogin flag and a server-side
            // canSkipPassword of true. Example: autoLogin true with canSkipPassword null gives
            // false and opens the existing-profile screen.
            val isAutoLogin = verificationScreenData.autoLogin && canSkipPassword

            if (isAutoLogin) {
                val authState = VkAuthState.fromSidAndLogin(checkOtpResponseDto.sid, verificationScreenData.login, isAutoLogin)
                zensaBex.onAuth(AuthFlow.loginWithAuthState(context, authState, authMetaInfo = dataHolder.authMetaInfo))
                return
            }

            // Password entry is shown exactly when the password cannot be skipped. The restricted
            // reason is not set on this route.
            val profileData = VkExistingProfileScreenData(
                verificationScreenData.login,
                SmartFlowMapper.toProfileInfo(userDto),
                !canSkipPassword,
                checkOtpResponseDto.sid,
                canSkipPassword,
                checkOtpResponseDto.registrationConfirmTexts,
                null
            )

            router.openExistingProfile(profileData)
        }
    }

    // Marks the fields of the phone screen and every screen after it as handled
    private fun clearScreenBacklog() {
        // Takes PHONE and every screen after it in screensOrder and marks all their fields
        // handled. PHONE must be in the list: indexOf would return -1 and subList would throw.
        // Example: order [AGREEMENT, PHONE, NAME] marks only the PHONE and NAME fields.
        screens.subList(screens.indexOf(SignUpRouter.DataScreen.PHONE), screens.lastIndex + 1).forEach { screen ->
            screen.signUpFields.forEach {
                dataHolder.getHandledFields().add(it)
            }
        }
        // Clearing the additional sign-up flag puts tryOpenScreen and the sign-up request back on
        // the normal-registration branches.
        dataHolder.setAdditionalSignUp(false)
    }

    /**
     * Phone-confirmation entry point: it stores the confirm response, including the skippable
     * fields, then routes. The optional verification-way argument is passed on to later login and
     * screen data.
     */
    fun onPhoneConfirmed(
        verificationScreenData: VerificationScreenData,
        vkAuthConfirmResponse: VkAuthConfirmResponse,
        zensaBex: AuthFlowListener,
        afterBrivaZoVerificationWay: AfterBrivaZoVerificationWay? = null
    ) {
        clearScreenBacklog()
        dataHolder.setPhone((verificationScreenData as? VerificationScreenData.Phone)?.login)
        dataHolder.setSid(vkAuthConfirmResponse.sid)
        dataHolder.setSignUpFields(vkAuthConfirmResponse.signUpFields)
        dataHolder.setSkippableFields(vkAuthConfirmResponse.signUpSkippableFields)
        dataHolder.setRestrictedSubject(vkAuthConfirmResponse.restrictedSubject)
        dataHolder.setUseFlowWithoutPassword(verificationScreenData.useFlowWithoutPassword)
        dataHolder.setSignUpParams(vkAuthConfirmResponse.signUpParams)
        dataHolder.setRestoreHash(vkAuthConfirmResponse.restoreHash)

        // The incomplete-fields model and its flag are updated only when the response has a model;
        // otherwise the holder keeps its earlier values.
        vkAuthConfirmResponse.signUpIncompleteFieldsModel?.let { incompleteFieldsModel ->
            dataHolder.setIncompleteFieldsModel(incompleteFieldsModel)
            dataHolder.setHasIncompleteFields(incompleteFieldsModel.hasAnyField)
        }

        routeAfterPhoneConfirm(verificationScreenData, vkAuthConfirmResponse, zensaBex, afterBrivaZoVerificationWay)
    }

    /**
     * The password check runs before the registration-confirm screen here. An existing profile
     * leads to auto-login, the profile screen or a direct login; no profile leads to the
     * not-my-account sheet or further sign-up.
     */
    protected open fun routeAfterPhoneConfirm(
        verificationScreenData: VerificationScreenData,
        vkAuthConfirmResponse: VkAuthConfirmResponse,
        zensaBex: AuthFlowListener,
        afterBrivaZoVerificationWay: AfterBrivaZoVerificationWay?
    ) {
        val sid = vkAuthConfirmResponse.sid
        val profile = vkAuthConfirmResponse.profile
        // A password is asked for when there is no profile or the server did not skip it. The
        // router decides whether to act on this.
        val shouldAskPassword = profile == null || !vkAuthConfirmResponse.isPasswordSkipped

        if (router.shouldAskPassword(shouldAskPassword, sid)) {
            return
        }

        if (vkAuthConfirmResponse.showRegistrationConfirm) {
            showConsciousRegistration(vkAuthConfirmResponse.registrationConfirmTexts)
            return
        }

        val nextStep = vkAuthConfirmResponse.nextStep

        // && binds tighter than ||, so this reads (passwordless flow and any next step) or a
        // REGISTRATION next step. Example: a password flow with nextStep null goes on to the
        // profile checks below.
        if (dataHolder.isUseFlowWithoutPassword() && nextStep != null || nextStep == NextStep.REGISTRATION) {
            val phoneConfirmedInfo = PhoneConfirmedInfo(
                verificationScreenData,
                vkAuthConfirmResponse.passwordScreenLogic,
                vkAuthConfirmResponse.canSkipPassword,
                vkAuthConfirmResponse.profile,
                vkAuthConfirmResponse.sid,
                zensaBex,
                nextStep,
                vkAuthConfirmResponse.registrationConfirmTexts,
                afterBrivaZoVerificationWay
            )

            PhoneConfirmedStrategy(context, dataHolder, router, strategyInfo)
                .onPhoneConfirmed(phoneConfirmedInfo)

            return
        }

        // With no profile and the config's vkcOnNotMyAccountClick set, the user is asked whether
        // they already have an account instead of continuing sign-up.
        if (profile == null && strategyInfo.vkcOnNotMyAccountClick) {
            showAlreadyHaveAccountSheet(sid, verificationScreenData, zensaBex)
            return
        }

        if (profile != null) {
            val canSkipPassword = vkAuthConfirmResponse.canSkipPassword
            val isAutoLogin = verificationScreenData.autoLogin && canSkipPassword

            // The existing-profile screen opens unless this is an auto-login or the server already
            // skipped the password. Either of those logs in directly below.
            if (!isAutoLogin && !vkAuthConfirmResponse.isPasswordSkipped) {
                val profileData = VkExistingProfileScreenData(
                    verificationScreenData.login,
                    profile,
                    vkAuthConfirmResponse.isPasswordShown,
                    vkAuthConfirmResponse.sid,
                    canSkipPassword,
                    vkAuthConfirmResponse.registrationConfirmTexts,
                    VkExistingProfileScreenData.parseRestrictedReason(vkAuthConfirmResponse.signupRestrictedReason),
                    vkAuthConfirmResponse.signUpIncompleteFieldsModel?.email,
                    afterBrivaZoVerificationWay
                )

                router.openExistingProfile(profileData)
                return
            }

            // The login carries the holder's meta info with the verification way applied through
            // applyReuseVerificationWay. The holder itself is not updated.
            val authState = VkAuthState.fromSidAndLogin(vkAuthConfirmResponse.sid, verificationScreenData.login, isAutoLogin)
            val authMetaInfo = dataHolder.authMetaInfo.applyReuseVerificationWay(afterBrivaZoVerificationWay)
            zensaBex.onAuth(AuthFlow.loginWithAuthState(context, authState, authMetaInfo = authMetaInfo))
        } else {
            goToScreen(SignUpRouter.DataScreen.PHONE, zensaBex)
        }
    }

    /**
     * Screen data is built only when both title and subtitle are present; if either is missing the
     * router gets null.
     */
    private fun showConsciousRegistration(dto: AuthValidateRegistrationConfirmTextsDto?) {
        val title = dto?.title
        val subtitle = dto?.subtitle

        val data = if (title != null && subtitle != null) {
            ConsciousRegistrationScreenData(title, subtitle)
        } else {
            null
        }

        router.openConsciousRegistration(data)
    }

    /**
     * Opens the first screen after `from` that tryOpenScreen accepts, recursing past screens with
     * nothing to collect. Example: order [PHONE, NAME, PASSWORD] from PHONE with no NAME fields
     * opens PASSWORD. If `from` is last or not in the order, the first remaining sign-up field
     * decides, and with none left the sign-up is submitted.
     */
    protected fun goToScreen(from: SignUpRouter.DataScreen, zensaBex: AuthFlowListener) {
        val index = screens.indexOf(from)
        if (index == -1 || index == screens.lastIndex) {
            goToFieldScreen(dataHolder.getSignUpFields().getOrNull(0), zensaBex)
        } else {
            val next = screens[index + 1]
            if (!tryOpenScreen(next)) {
                goToScreen(next, zensaBex)
            }
        }
    }

    /**
     * Collects everything the request needs from the holder and hands the deferred stream to the
     * listener. getSid() must be non-null here or !! throws.
     */
    private fun proceedToSignUp(dataHolder: SignUpDataHolder, zensaBex: AuthFlowListener) {
        val sid = dataHolder.getSid()!!
        val phone = dataHolder.getPhone()
        val password = dataHolder.getPassword()
        val avatarUri = dataHolder.getAvatarUri()
        val birthday = dataHolder.getBirthday()?.toString()
        val isAdditionalSignUp = dataHolder.isAdditionalSignUp()
        val shouldSavePhone = dataHolder.shouldSavePhone()
        val isLinking = dataHolder.isLinking()

        // A normal sign-up tags its meta info with REGISTRATION as the source, and the value is
        // written back so later reads of the holder see it. An additional sign-up keeps the meta
        // info as it was.
        val authInfo = if (isAdditionalSignUp) {
            dataHolder.authMetaInfo
        } else {
            dataHolder.authMetaInfo.copyWith(authSource = JalsaVelSource.REGISTRATION)
        }
        dataHolder.authMetaInfo = authInfo
        val authMetaInfo = dataHolder.authMetaInfo

        val useFlowWithoutPassword = dataHolder.isUseFlowWithoutPassword()
        val profileInfoSid = dataHolder.getProfileInfoSid()
        val statSender = AuthConfigHolder.authStatSender

        val authModel = AuthConfigHolder.authModel

        // Sign-up waits for the libverify token, so no request is sent until observeResult
        // emits.
        val signUpObservable = AuthConfigHolder.libverifyController.observeResult().flatMap { token ->
            createSignUpRequest(
                dataHolder, birthday, phone, sid, password,
                isAdditionalSignUp, shouldSavePhone, authModel, useFlowWithoutPassword, profileInfoSid, statSender, isLinking,
                authMetaInfo, avatarUri, token
            )
        }
        // The listener receives the sid, the sign-up data and the unsubscribed stream. Nothing is
        // sent until the listener subscribes and the libverify result emits.
        zensaBex.onSignUp(
            sid,
            dataHolder.getSignUpData(),
            signUpObservable
        )
    }

    /**
     * Packs the arguments unchanged and opens the email-binding screen.
     */
    fun openEmailBinding(
        sid: String,
        email: String,
        isSkippable: Boolean,
        validateEmailTimeoutSec: Int?,
        codeLength: Int?
    ) {
        val args = BindEnteredEmailArgs(
            sid,
            email,
            isSkippable,
            validateEmailTimeoutSec,
            codeLength
        )

        router.openBindEmail(args)
    }

    /**
     * The positive button goes to login entry with true. The negative button continues sign-up if
     * the profile allows registration, otherwise it shows the restricted-profile screen with the
     * holder's hint or an empty string. Any other button value does nothing.
     */
    private fun onNotMyAccountDialogResult(
        vkAuthProfileInfo: VkAuthProfileInfo,
        phone: String,
        zensaBex: AuthFlowListener,
        which: Int
    ) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> router.openEnterLogin(true)
            DialogInterface.BUTTON_NEGATIVE -> {
                if (vkAuthProfileInfo.isRegistrationAllowed) {
                    goToScreen(SignUpRouter.DataScreen.PHONE, zensaBex)
                } else {
                    router.openRestrictedProfile(vkAuthProfileInfo, phone, dataHolder.getExistingProfileHint() ?: "")
                }
            }
        }
    }

    /**
     * In the passwordless flow no sheet is shown and the negative-answer branch runs at once.
     * Otherwise a yes/no sheet asks the question and passes the pressed button to
     * onNotMyAccountDialogResult.
     */
    protected open fun showNotMyAccountDialog(vkAuthProfileInfo: VkAuthProfileInfo, phone: String, zensaBex: AuthFlowListener) {
        if (dataHolder.isUseFlowWithoutPassword()) {
            if (!vkAuthProfileInfo.isRegistrationAllowed) {
                router.openRestrictedProfile(vkAuthProfileInfo, phone, dataHolder.getExistingProfileHint() ?: "")
            } else {
                goToScreen(SignUpRouter.DataScreen.PHONE, zensaBex)
            }
        } else {
            val listener = SelectionListener {
                onNotMyAccountDialogResult(vkAuthProfileInfo, phone, zensaBex, it)
            }
            BottomSheetExt.applyDefaultStyle(BottomSheet.Builder(context))
                .setIcon(ContextExtensions.getDrawableCompat(context, IconResources.ic_not_my_account)?.apply {
                    // mutate() gives this drawable its own state, so tinting it white does not
                    // change other uses of the same icon resource.
                    mutate()
                    setTint(ContextExtensions.resolveColor(context, ColorResources.white))
                })
                .setTitle(ResourceIds.auth_present_your_account_sheet_title)
                .setPositiveButton(ResourceIds.common_yes) { listener.onSelected(DialogInterface.BUTTON_POSITIVE) }
                .setNegativeButton(ResourceIds.common_no) { listener.onSelected(DialogInterface.BUTTON_NEGATIVE) }
                .show("NotMyAccount")
        }
    }

    /**
     * Public entry point that only calls the overridable not-my-account handling.
     */
    fun checkProfileAccount(vkAuthProfileInfo: VkAuthProfileInfo, phone: String, zensaBex: AuthFlowListener) {
        showNotMyAccountDialog(vkAuthProfileInfo, phone, zensaBex)
    }

    /**
     * A profile that allows registration gets the conscious-registration screen; otherwise the
     * restricted-profile screen opens with the holder's hint or an empty string.
     */
    protected open fun handleRegistrationProfile(vkAuthProfileInfo: VkAuthProfileInfo, phone: String, zensaBex: AuthFlowListener, registrationConfirmTexts: AuthValidateRegistrationConfirmTextsDto?) {
        if (vkAuthProfileInfo.isRegistrationAllowed) {
            showConsciousRegistration(registrationConfirmTexts)
        } else {
            router.openRestrictedProfile(vkAuthProfileInfo, phone, dataHolder.getExistingProfileHint() ?: "")
        }
    }

    /**
     * Public entry point that only calls the overridable registration-profile handling.
     */
    fun checkRegistrationProfile(vkAuthProfileInfo: VkAuthProfileInfo, phone: String, zensaBex: AuthFlowListener, registrationConfirmTexts: AuthValidateRegistrationConfirmTextsDto?) {
        handleRegistrationProfile(vkAuthProfileInfo, phone, zensaBex, registrationConfirmTexts)
    }

    /**
     * Stores the password, then continues with the screen after PASSWORD.
     */
    fun proceedWithPassword(password: String, zensaBex: AuthFlowListener) {
        dataHolder.setPassword(password)
        goToScreen(SignUpRouter.DataScreen.PASSWORD, zensaBex)
    }

    /**
     * Loads the additional sign-up data into the holder and sets the additional flag, so PHONE is
     * skipped and the phone is not sent. hasActiveScreen opens the first screen in order that has
     * work; only when none does is the first sign-up field used, or the sign-up submitted.
     */
    fun proceedWithAdditionalSignUp(info: VkAdditionalSignUpData, authActionsDelegate: AuthFlowListener) {
        dataHolder.setSignUpFields(info.signUpFields)
        dataHolder.setSkippableFields(info.signUpSkippableFields)
        dataHolder.setSid(info.sid)
        dataHolder.setAdditionalSignUp(true)
        dataHolder.setIncompleteFieldsModel(info.signUpIncompleteFieldsModel)
        dataHolder.setSignUpSource(info.signUpSource)
        dataHolder.setFlowParams(info.flowParams)

        if (!hasActiveScreen()) {
            goToFieldScreen(dataHolder.getSignUpFields().getOrNull(0), authActionsDelegate)
        }
    }

    fun openPhoneWithPrefill(sid: String?, preFillCountry: Country?, preFillPhoneWithoutCode: String?, forceSidSaving: Boolean) {
        dataHolder.setForceSidSaving(forceSidSaving)
        router.openEnterPhone(sid, preFillCountry, preFillPhoneWithoutCode)
    }

    /**
     * Clears the backlog before opening phone entry. The holder's sid is passed on only when
     * shouldKeepSid allows it; otherwise the screen gets null.
     */
    fun openPhoneStep() {
        clearScreenBacklog()
        val prefillSid = if (dataHolder.shouldKeepSid()) dataHolder.getSid() else null
        router.openEnterPhone(prefillSid)
    }

    /** Starts the sign-in without a password: the phone step, with the passwordless flow on. */
    fun openAuthWithoutPassword() {
        dataHolder.setUseFlowWithoutPassword(true)
        openPhoneStep()
    }

    /**
     * Stores the sid in the holder before opening phone entry, so later steps that read getSid()
     * see it.
     */
    fun openSignUpWithSid(sid: String, authMetaInfo: VkAuthMetaInfo) {
        dataHolder.setSid(sid)
        router.openEnterPhone(sid, authMetaInfo = authMetaInfo)
    }

    /**
     * Which name parts, gender and birthday the profile screen requires comes only from the
     * holder's required fields.
     */
    fun openEnterNameScreen() {
        val requiredFields = dataHolder.getRequiredFields()
        val isAdditionalSignUp = dataHolder.isAdditionalSignUp()
        val nameType = RequiredNameType.fromFields(requiredFields)
        val isGenderRequired = requiredFields.contains(SignUpField.GENDER)
        val isBdateRequired = requiredFields.contains(SignUpField.BIRTHDAY)

        val data = EnterProfileScreenData(
            nameType,
            isGenderRequired,
            isBdateRequired,
            isAdditionalSignUp,
            dataHolder.getPrefilledProfile()
        )

        router.openEnterProfile(data)
    }

    /**
     * Stores the profile draft, then continues after NAME.
     */
    fun proceedToEnterName(enterProfileData: ProfileDraft, zensaBex: AuthFlowListener) {
        dataHolder.setProfileData(enterProfileData)
        goToScreen(SignUpRouter.DataScreen.NAME, zensaBex)
    }

    /**
     * The agreement is marked accepted either way. For an existing account this logs in from the
     * sid, with the login falling back from phone to login to an empty string; otherwise the flow
     * continues after AGREEMENT.
     */
    fun proceedToAgreement(zensaBex: AuthFlowListener) {
        dataHolder.setAgreementAccepted(true)
        val signUpAgreementInfo = dataHolder.getAgreementInfo()

        if (signUpAgreementInfo?.isAccountExisting == true) {
            zensaBex.onAuth(
                AuthFlow.loginWithAuthState(
                    context,
                    VkAuthState.fromSid(
                        dataHolder.getSid()!!,
                        dataHolder.getPhone() ?: dataHolder.getLogin() ?: "",
                        true,
                        dataHolder.isLinking()
                    ),
                    authMetaInfo = dataHolder.authMetaInfo
                )
            )
        } else {
            goToScreen(SignUpRouter.DataScreen.AGREEMENT, zensaBex)
        }
    }

    /**
     * Stops at the first screen in order that tryOpenScreen opens, so it both checks and opens. A
     * true result means that screen is now showing. Calling it only as a check would still open a
     * screen.
     */
    protected fun hasActiveScreen(): Boolean {
        return screens.firstNotNullOfOrNull { dataScreen ->
            dataScreen.takeIf {
                tryOpenScreen(it)
            }
        } != null
    }

    /**
     * A null field means no field is left to collect.
     */
    protected fun goToFieldScreen(field: SignUpField?, zensaBex: AuthFlowListener) {
        if (field == null) {
            // With no fields left, an additional sign-up for an existing account that has no required
            // fields authorizes straight from the sid. The login falls back from phone to login to
            // an empty string. Every other case submits the sign-up.
            if (dataHolder.isAdditionalSignUp()) {
                val skippable = dataHolder.getAgreementInfo()?.isAccountExisting == true
                if (skippable && dataHolder.getRequiredFields().isEmpty()) {
                    zensaBex.onAuth(
                        AuthFlow.loginWithAuthState(
                            context,
                            VkAuthState.fromSid(
                                dataHolder.getSid()!!,
                                dataHolder.getPhone() ?: dataHolder.getLogin() ?: "",
                                true,
                                dataHolder.isLinking()
                            ),
                            authMetaInfo = dataHolder.authMetaInfo
                        )
                    )
                    return
                }
            }

            proceedToSignUp(dataHolder, zensaBex)
            return
        }

        when {
            // Checked in this order: name, then password, then email, so a field listed on more
            // than one screen opens the first of these. A field on none of them submits the
            // sign-up.
            SignUpRouter.DataScreen.NAME.signUpFields.contains(field) -> openEnterNameScreen()
            SignUpRouter.DataScreen.PASSWORD.signUpFields.contains(field) -> router.openEnterPassword(dataHolder.isAdditionalSignUp())
            SignUpRouter.DataScreen.EMAIL.signUpFields.contains(field) -> {
                // Email entry is skippable when any skippable field belongs to the email screen.
                router.openEnterEmail(containsScreenField(dataHolder.getSkippableFields(), SignUpRouter.DataScreen.EMAIL))
            }
            else -> proceedToSignUp(dataHolder, zensaBex)
        }
    }

    /**
     * Marks email as skipped in the holder, then continues after EMAIL.
     */
    fun proceedToEnterEmail(zensaBex: AuthFlowListener) {
        dataHolder.skipEmail()
        goToScreen(SignUpRouter.DataScreen.EMAIL, zensaBex)
    }

    /** A hook of the unavailable-account screen's close; nothing is done here. */
    open fun P() {
    }

    /**
     * Resets the holder and the libverify controller before looking for a screen to open. If no
     * screen in order takes over, plain phone entry is opened.
     */
    fun finishSignUpFlow() {
        dataHolder.reset()
        AuthConfigHolder.libverifyController.reset()
        if (!hasActiveScreen()) {
            router.openEnterPhone()
        }
    }

    // Opens the screen if it still has data to collect; returns whether it was opened
    protected fun tryOpenScreen(screen: SignUpRouter.DataScreen): Boolean {
        val fields = dataHolder.getSignUpFields()
        return when (screen) {
            SignUpRouter.DataScreen.AGREEMENT -> {
                val info = dataHolder.getAgreementInfo()
                if (info != null && info.isRequired) {
                    router.openSignUpAgreement(info)
                    true
                } else {
                    false
                }
            }

            SignUpRouter.DataScreen.PHONE -> {
                if (!dataHolder.isAdditionalSignUp() && dataHolder.getPhone() == null) {
                    router.openEnterPhone()
                    true
                } else {
                    false
                }
            }

            SignUpRouter.DataScreen.NAME -> {
                if (containsScreenField(fields, SignUpRouter.DataScreen.NAME)) {
                    openEnterNameScreen()
                    true
                } else {
                    false
                }
            }

            SignUpRouter.DataScreen.PASSWORD -> {
                if (containsScreenField(fields, SignUpRouter.DataScreen.PASSWORD)) {
                    router.openEnterPassword(dataHolder.isAdditionalSignUp())
                    true
                } else {
                    false
                }
            }

            SignUpRouter.DataScreen.EMAIL -> {
                if (containsScreenField(fields, SignUpRouter.DataScreen.EMAIL)) {
                    val isSkippable = containsScreenField(dataHolder.getSkippableFields(), SignUpRouter.DataScreen.EMAIL)
                    router.openEnterEmail(isSkippable)
                    true
                } else {
                    false
                }
            }
        }
    }

    /**
     * Stores the sid and email from the binding, then continues after EMAIL.
     */
    fun proceedWithEmailBinding(sid: String, email: String, zensaBex: AuthFlowListener) {
        dataHolder.setSid(sid)
        dataHolder.setEmail(email)
        goToScreen(SignUpRouter.DataScreen.EMAIL, zensaBex)
    }

    /**
     * Stores country and phone first, then picks the verification screen. A result that
     * LibverifyScreenData can build opens libverify. Otherwise a passkey result opens the passkey
     * check, and anything else opens SMS confirmation with the formatted phone as title.
     */
    fun onPhoneValidated(
        country: Country?,
        phone: String,
        vkAuthValidatePhoneResult: VkAuthValidatePhoneResult,
        statStartedFromReg: VerificationStatStartedFromReg,
        afterBrivaZo: Boolean
    ) {
        dataHolder.setCountry(country)
        dataHolder.setPhone(phone)

        val useFlowWithoutPassword = dataHolder.isUseFlowWithoutPassword()
        val data = LibverifyScreenData.fromValidatePhoneResult(
            context,
            phone,
            vkAuthValidatePhoneResult,
            isUseFlowWithoutPassword = useFlowWithoutPassword
        )

        if (data != null) {
            router.openLibverify(data)
        } else {
            val isPasskey = vkAuthValidatePhoneResult.validationType == VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_PASSKEY

            if (isPasskey) {
                // With no passkey options the check is web-auth only, and both the alternative and
                // the web-auth screen are derived from that single flag.
                val isWebAuthOnly = vkAuthValidatePhoneResult.passkeyOptions == null
                val checkInfo = PasskeyCheckInfo(
                    phone,
                    vkAuthValidatePhoneResult.sid,
                    PasskeyAlternative.fromUniqueFactor(isWebAuthOnly),
                    PasskeyWebAuthScreen.fromUniqueFactor(isWebAuthOnly),
                    false,
                    afterBrivaZo
                )
                AuthApiV1.openPasskeyCheck(router, checkInfo)
            }

            // Passkey results end here, so the SMS screen below never opens for them.
            if (isPasskey) {
                return
            }

            val title = VkPhoneFormatUtils.formatPhone(context, phone)

            val phoneData = VerificationScreenData.Phone(
                phone,
                title,
                vkAuthValidatePhoneResult.sid,
                validationResult = vkAuthValidatePhoneResult,
                useFlowWithoutPassword = useFlowWithoutPassword
            )

            router.openSmsConfirmNumber(phoneData, statStartedFromReg, afterBrivaZo)
        }
    }
}
