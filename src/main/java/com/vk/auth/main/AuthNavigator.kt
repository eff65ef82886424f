/*
 * Declares the navigation contract for the auth flow. Each open method asks an implementation to
 * show one step, such as phone or code validation, login entry, passwords, passkeys, restore,
 * bans, redirects or profile choice, and passes the state that step needs. The interface holds no
 * logic of its own. Its activity property is the host that implementations show screens in.
 * Default arguments decide how several optional steps behave when callers leave them out.
 */
package com.vk.auth.main

import androidx.fragment.app.FragmentActivity
import com.vk.api.sdk.auth.UtilityTokens
import com.vk.auth.init.choose.ChooseProfileData
import com.vk.auth.passkey.PasskeyCheckInfo
import com.vk.auth.restore.RestoreReason
import com.vk.auth.screendata.CreateVkEmailRequiredData
import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.screendata.MultiAccountData
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.signupagreement.SignUpAgreementInfo
import com.vk.auth.smartflow.api.data.VerificationMethodGeneralState
import com.vk.auth.smartflow.api.data.VerificationMethodState
import com.vk.auth.smartflow.api.password.FullscreenPasswordData
import com.vk.auth.smartflow.mail.password.MailPasswordData
import com.vk.auth.utils.VkPassportPage
import com.vk.auth.validation.fullscreen.helper.PhoneValidationPendingEvent
import com.vk.auth.validation.internal.PhoneValidationContract
import com.vk.auth.verification.base.states.CodeState
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.api.models.BanInfo
import com.vk.superapp.core.api.models.SendOtpInfo
import com.vk.superapp.core.api.models.ValidateInfo
import com.vk.whitelabelauth.di.data.WhiteLabelAuthData

public interface AuthNavigator {

    /**
     * The host activity that screens are shown in; the interface gives callers read access only.
     */
    public val activity: FragmentActivity

    public fun openValidationDialog(info: PhoneValidationContract.ValidationDialogMetaInfo)

    /**
     * Opens the code step of phone validation; initialCodeState is the state the code screen
     * starts in, and isAuth and isFromDialog are passed through unchanged.
     */
    public fun openPhoneValidation(
        phone: String,
        phoneMask: String,
        validationSid: String,
        isAuth: Boolean,
        initialCodeState: CodeState,
        isFromDialog: Boolean
    )

    /**
     * deviceName defaults to an empty string, so callers that have no device name may omit it.
     */
    public fun openBaseCheck(
        authState: VkAuthState,
        phoneMask: String,
        validationSid: String,
        initialCodeState: CodeState,
        useLoginInRestore: Boolean,
        deviceName: String = ""
    )

    /**
     * Takes List<Any>, so the element type is not checked at compile time and an implementation
     * must cast each entry itself.
     */
    public fun openUsersList(users: List<Any>)

    /**
     * showBackButton defaults to !isRoot, so a root screen opens without a back button (isRoot =
     * true gives false) and a pushed screen opens with one, unless the caller overrides it; from
     * may be null.
     */
    public fun openEnterLogin(isRoot: Boolean, showBackButton: Boolean = !isRoot, from: String? = null)

    public fun openValidation(validateInfo: ValidateInfo, sendOtpInfo: SendOtpInfo, authState: VkAuthState)

    public fun openAuthWithToken(accessToken: String, authCredentials: VkAuthCredentials?, utilityTokens: UtilityTokens)

    /**
     * Same inputs as openAuthWithToken plus the passport page to open; authCredentials may be null
     * in both.
     */
    public fun openAuthWithTokenAndPage(accessToken: String, authCredentials: VkAuthCredentials?, page: VkPassportPage, utilityTokens: UtilityTokens)

    public fun openMailPassword(mailPasswordData: MailPasswordData)

    public fun openCreateEmail(createVkEmailRequiredData: CreateVkEmailRequiredData)

    public fun openSupport(supportReason: AlignmentDefaults)

    /**
     * isRoot defaults to false, so by default the blocked-account screen is not opened as the
     * root.
     */
    public fun openMailAccBlockedFragment(email: String, isRoot: Boolean = false)

    public fun openPhoneCodeCheck(phoneMask: String, sid: String)

    public fun openWhiteLabelAuth(whiteLabelAuthData: WhiteLabelAuthData)

    public fun openPasskeyCheck(data: PasskeyCheckInfo)

    public fun openCodeEntry(sid: String, isAuth: Boolean)

    public fun openStartScreen()

    public fun finish2()

    /**
     * The defaults start the selector in VerificationMethodGeneralState.LOADING with isOkMimicry
     * false, so a caller that has not loaded verification methods yet may pass only the screen
     * data.
     */
    public fun openOTPMethodSelectorCheck(
        verificationScreenData: VerificationScreenData,
        verificationMethodState: VerificationMethodState = VerificationMethodGeneralState.LOADING,
        isOkMimicry: Boolean = false
    )

    public fun showErrorCode(code: Int)

    public fun openFullscreenPasswordStep(data: FullscreenPasswordData)

    public fun goBack()

    /**
     * makeAsRoot defaults to true, so the exchange-login screen opens as the root unless the
     * caller says otherwise.
     */
    public fun openExchangeLogin2(multiAccountData: MultiAccountData, makeAsRoot: Boolean = true)

    public fun openChooseProfile(data: ChooseProfileData)

    public fun openAuthValidation(authState: VkAuthState, validationSid: String)

    public fun openLibVerifyAuth(data: LibverifyScreenData.Auth)

    /**
     * isOkMimicryVerification defaults to false, in the same way as isOkMimicry in
     * openOTPMethodSelectorCheck.
     */
    public fun openLibVerifyMethodSelectorCheck(data: LibverifyScreenData.MethodSelectorAuth, isOkMimicryVerification: Boolean = false)

    public fun setSkippable(isSkippable: Boolean)

    public fun openRestore(restoreReason: RestoreReason)

    public fun openSignUpAgreement(info: SignUpAgreementInfo)

    /**
     * Unlike openFullscreenPasswordStep, this takes keepLastFragment, which defaults to true.
     */
    public fun openFullscreenPassword(data: FullscreenPasswordData, keepLastFragment: Boolean = true)

    public fun openBanned(banInfo: BanInfo)

    public fun openRedirect(authState: VkAuthState, redirectUrl: String)

    public fun openPhoneValidationPending(eventData: PhoneValidationPendingEvent)

    /**
     * login defaults to an empty string when the caller has none.
     */
    public fun openEnterLoginPassword(withCloseButton: Boolean, login: String = "")
}

/**
 * The SMS-code form of the phone-validation screen (the code, phone and code state of a validation the
 * API asked for). It stands beside the interface: a member of this form has the JVM signature of the
 * interface's own openPhoneValidation, and no router opens a screen of this form, so nothing opens.
 */
public fun AuthNavigator.openPhoneValidation(
    authStatSid: String?,
    code: String,
    phone: String?,
    fullscreen: Boolean,
    codeState: CodeState,
    openedFromLanding: Boolean
) {
}
