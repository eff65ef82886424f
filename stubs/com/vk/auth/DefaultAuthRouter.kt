// Stand-in for the VK ID auth library's DefaultAuthRouter (com.vk.auth), the base router of the sign-in screens, which the tree lacks: it shows the screens that are built here or by VkClientAuthRouter (phone entry, restore, support, page, passport, banned) in the activity's container; the other navigation calls do nothing.
package com.vk.auth

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.vk.api.generated.vkidok.dto.VkidokStartRegistrationResponseDto
import com.vk.api.sdk.auth.UtilityTokens
import com.vk.auth.enteremail.binding.BindEnteredEmailArgs
import com.vk.auth.enterphone.EnterPhoneFragment2
import com.vk.auth.enterphone.EnterPhonePresenterInfo
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.auth.init.choose.ChooseProfileData
import com.vk.auth.main.AlignmentDefaults
import com.vk.auth.main.SignUpRouter
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.passkey.PasskeyCheckInfo
import com.vk.auth.restore.RestoreReason
import com.vk.auth.screendata.ConsciousRegistrationScreenData
import com.vk.auth.screendata.CreateVkEmailRequiredData
import com.vk.auth.screendata.EnterProfileScreenData
import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.screendata.MultiAccountData
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.screendata.VkExistingProfileScreenData
import com.vk.auth.signupagreement.SignUpAgreementInfo
import com.vk.auth.smartflow.api.data.VerificationMethodState
import com.vk.auth.smartflow.api.password.FullscreenPasswordData
import com.vk.auth.smartflow.mail.password.MailPasswordData
import com.vk.auth.ui.checkaccess.PasswordCheckInitStructure
import com.vk.auth.utils.VkPassportPage
import com.vk.auth.validation.fullscreen.helper.PhoneValidationPendingEvent
import com.vk.auth.validation.internal.PhoneValidationContract
import com.vk.auth.verification.base.states.CodeState
import com.vk.auth.verification.base.stats.VerificationStatStartedFromReg
import com.vk.auth.verification.checkaccess.VkCheckAccessRequiredData
import com.vk.odnoklassniki.registration.data.CreatePasswordFragmentData
import com.vk.odnoklassniki.registration.data.OkExistingProfileFragmentData
import com.vk.odnoklassniki.registration.data.OkItsMeFragmentData
import com.vk.odnoklassniki.registration.data.VKIDItsMeFragmentData
import com.vk.registration.funnels.ScreenProvider
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.api.dto.auth.VkAuthProfileInfo
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.api.models.BanInfo
import com.vk.superapp.core.api.models.SendOtpInfo
import com.vk.superapp.core.api.models.ValidateInfo
import com.vk.whitelabelauth.di.data.WhiteLabelAuthData

open class DefaultAuthRouter(
    override val activity: FragmentActivity,
    protected val fragmentManager: FragmentManager,
    protected val fragmentContainerId: Int,
) : SignUpRouter {

    /** Shows [config] in the container; a root screen first drops the back stack. */
    protected open fun openScreen(config: TopBarStyle.ScreenConfig) {
        if (config.isRoot()) {
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        config.newFragment.arguments = config.args
        val transaction = fragmentManager.beginTransaction()
            .replace(fragmentContainerId, config.newFragment, config.tag)
        if (config.addToBackStack && !config.isRoot()) {
            transaction.addToBackStack(config.tag)
        }
        transaction.commit()
    }

    /** The funnel screen of the fragment shown now, if it tells one. */
    protected fun funnelScreen(): EventScreen? =
        (fragmentManager.findFragmentById(fragmentContainerId) as? ScreenProvider)?.getScreen()

    protected open fun buildEnterPhoneScreen(
        sid: String?,
        preFillCountry: Country?,
        preFillPhoneWithoutCode: String?,
        authMetaInfo: VkAuthMetaInfo?
    ): TopBarStyle.ScreenConfig = TopBarStyle.ScreenConfig(
        newFragment = EnterPhoneFragment2(),
        tag = "ENTER_PHONE",
        args = EnterPhoneFragment2.createArgs(EnterPhonePresenterInfo.SignUp(sid, preFillCountry, preFillPhoneWithoutCode))
    )

    protected open fun navigateToPhoneScreen(
        sid: String?,
        preFillCountry: Country?,
        preFillPhoneWithoutCode: String?,
        authMetaInfo: VkAuthMetaInfo?
    ) {
        openScreen(buildEnterPhoneScreen(sid, preFillCountry, preFillPhoneWithoutCode, authMetaInfo))
    }

    /** The screens below are built by subclasses; here there are none, and nothing opens. */
    protected open fun buildRestoreScreen(restoreReason: RestoreReason): TopBarStyle.ScreenConfig? = null

    protected open fun buildSupportScreen(supportReason: AlignmentDefaults): TopBarStyle.ScreenConfig? = null

    protected open fun buildPageScreen(
        accessToken: String?,
        authCredentials: VkAuthCredentials?,
        page: VkPassportPage
    ): TopBarStyle.ScreenConfig? = null

    protected open fun buildPassportScreen(
        accessToken: String?,
        authCredentials: VkAuthCredentials?
    ): TopBarStyle.ScreenConfig? = null

    protected open fun buildBannedScreen(banInfo: BanInfo): TopBarStyle.ScreenConfig? = null

    override fun openEnterPhone(
        sid: String?,
        preFillCountry: Country?,
        preFillPhoneWithoutCode: String?,
        authMetaInfo: VkAuthMetaInfo?
    ) = navigateToPhoneScreen(sid, preFillCountry, preFillPhoneWithoutCode, authMetaInfo)

    override fun openRestore(restoreReason: RestoreReason) {
        buildRestoreScreen(restoreReason)?.let(::openScreen)
    }

    override fun openSupport(supportReason: AlignmentDefaults) {
        buildSupportScreen(supportReason)?.let(::openScreen)
    }

    override fun openAuthWithToken(accessToken: String, authCredentials: VkAuthCredentials?, utilityTokens: UtilityTokens) {
        buildPassportScreen(accessToken, authCredentials)?.let(::openScreen)
    }

    override fun openAuthWithTokenAndPage(
        accessToken: String,
        authCredentials: VkAuthCredentials?,
        page: VkPassportPage,
        utilityTokens: UtilityTokens
    ) {
        buildPageScreen(accessToken, authCredentials, page)?.let(::openScreen)
    }

    override fun openBanned(banInfo: BanInfo) {
        buildBannedScreen(banInfo)?.let(::openScreen)
    }

    override fun goBack() {
        activity.onBackPressedDispatcher.onBackPressed()
    }

    override fun finish2() {
        activity.finish()
    }

    /** Never takes over: the caller goes on with its own step. */
    override fun shouldAskPassword(askPassword: Boolean, sid: String?): Boolean = false

    override fun openFragmentForResult(fragment: Fragment, requestCode: Int, enableDelete: Boolean) = Unit

    override fun openRestrictedProfile(authProfileInfo: VkAuthProfileInfo, phone: String, restrictedSubject: String) = Unit

    override fun openExistingProfile(data: VkExistingProfileScreenData) = Unit

    override fun openEnterProfile(screenData: EnterProfileScreenData) = Unit

    override fun openSmsConfirmNumber(
        verificationScreenData: VerificationScreenData,
        statStartedFromReg: VerificationStatStartedFromReg,
        afterBrivaZo: Boolean
    ) = Unit

    override fun openConsciousRegistration(data: ConsciousRegistrationScreenData?) = Unit

    override fun openBindEmail(screenData: BindEnteredEmailArgs) = Unit

    override fun openEnterPassword(isAdditionalSignUp: Boolean) = Unit

    override fun openEnterEmail(isSkippable: Boolean) = Unit

    override fun openAdditionalSignUp(isAdditionalSignUp: Boolean) = Unit

    override fun openCheckAccess(vkCheckAccessRequiredData: VkCheckAccessRequiredData) = Unit

    override fun openVerification(verificationScreenData: VerificationScreenData) = Unit

    override fun openOkItsMe(data: OkItsMeFragmentData) = Unit

    override fun openOkExistingProfile(okExistingProfileFragmentData: OkExistingProfileFragmentData) = Unit

    override fun openVkidItsMe(data: VKIDItsMeFragmentData) = Unit

    override fun openCreatePassword(data: CreatePasswordFragmentData) = Unit

    override fun openLibverify(data: LibverifyScreenData) = Unit

    override fun openValidatePhone(validatePhoneData: VkValidatePhoneRouterInfo) = Unit

    override fun openRegistrationPermissions(
        requiredPermissions: List<String>,
        startRegistrationResponse: VkidokStartRegistrationResponseDto
    ) = Unit

    override fun openPasswordCheck(passwordCheckInitStructure: PasswordCheckInitStructure) = Unit

    override fun openExchangeUsers() = Unit

    override fun openOkHeadsAuth(okHeadsAuthData: List<Any>) = Unit

    override fun openSignUp() = Unit

    override fun openValidationDialog(info: PhoneValidationContract.ValidationDialogMetaInfo) = Unit

    override fun openPhoneValidation(
        phone: String,
        phoneMask: String,
        validationSid: String,
        isAuth: Boolean,
        initialCodeState: CodeState,
        isFromDialog: Boolean
    ) = Unit

    override fun openBaseCheck(
        authState: VkAuthState,
        phoneMask: String,
        validationSid: String,
        initialCodeState: CodeState,
        useLoginInRestore: Boolean,
        deviceName: String
    ) = Unit

    override fun openUsersList(users: List<Any>) = Unit

    override fun openEnterLogin(isRoot: Boolean, showBackButton: Boolean, from: String?) = Unit

    override fun openValidation(validateInfo: ValidateInfo, sendOtpInfo: SendOtpInfo, authState: VkAuthState) = Unit

    override fun openMailPassword(mailPasswordData: MailPasswordData) = Unit

    override fun openCreateEmail(createVkEmailRequiredData: CreateVkEmailRequiredData) = Unit

    override fun openMailAccBlockedFragment(email: String, isRoot: Boolean) = Unit

    override fun openPhoneCodeCheck(phoneMask: String, sid: String) = Unit

    override fun openWhiteLabelAuth(whiteLabelAuthData: WhiteLabelAuthData) = Unit

    override fun openPasskeyCheck(data: PasskeyCheckInfo) = Unit

    override fun openCodeEntry(sid: String, isAuth: Boolean) = Unit

    override fun openStartScreen() = Unit

    override fun openOTPMethodSelectorCheck(
        verificationScreenData: VerificationScreenData,
        verificationMethodState: VerificationMethodState,
        isOkMimicry: Boolean
    ) = Unit

    override fun showErrorCode(code: Int) = Unit

    override fun openFullscreenPasswordStep(data: FullscreenPasswordData) = Unit

    override fun openExchangeLogin2(multiAccountData: MultiAccountData, makeAsRoot: Boolean) = Unit

    override fun openChooseProfile(data: ChooseProfileData) = Unit

    override fun openAuthValidation(authState: VkAuthState, validationSid: String) = Unit

    override fun openLibVerifyAuth(data: LibverifyScreenData.Auth) = Unit

    override fun openLibVerifyMethodSelectorCheck(data: LibverifyScreenData.MethodSelectorAuth, isOkMimicryVerification: Boolean) = Unit

    override fun setSkippable(isSkippable: Boolean) = Unit

    override fun openSignUpAgreement(info: SignUpAgreementInfo) = Unit

    override fun openFullscreenPassword(data: FullscreenPasswordData, keepLastFragment: Boolean) = Unit

    override fun openRedirect(authState: VkAuthState, redirectUrl: String) = Unit

    override fun openPhoneValidationPending(eventData: PhoneValidationPendingEvent) = Unit

    override fun openEnterLoginPassword(withCloseButton: Boolean, login: String) = Unit
}
