/*
 * Declares the navigation calls used to open screens, with one method per destination. Each method
 * receives only the data object its destination needs, and openStartScreen takes nothing. The
 * interface imposes no call order and holds no state, so implementations decide how each request
 * is shown.
 */
package com.vk.auth

import com.vk.auth.restore.RestoreReason
import com.vk.auth.screendata.CreateVkEmailRequiredData
import com.vk.auth.screendata.DefaultFirstScreenData
import com.vk.auth.screendata.MultiAccountData
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.signup.VkAdditionalSignUpData
import com.vk.auth.smartflow.ValidateAccountRoutingData
import com.vk.auth.ui.checkaccess.PasswordCheckInitStructure
import com.vk.auth.validation.VkBanRouterInfo
import com.vk.auth.validation.VkPassportRouterInfo
import com.vk.auth.validation.VkValidateRouterInfo
import com.vk.auth.validation.fullscreen.helper.PhoneValidationPendingEvent
import com.vk.auth.validation.internal.PhoneValidationContract.ValidationDialogMetaInfo
import com.vk.auth.verification.checkaccess.VkCheckAccessRequiredData
import com.vk.odnoklassniki.registration.data.StartOkMimicryRegData
import com.vk.whitelabelauth.di.data.WhiteLabelAuthData

interface AuthRouter {
    fun openStartScreen()
    fun openExtendToken(extendTokenData: VkExtendTokenData)
    fun openAccountValidation(data: ValidateAccountRoutingData)
    /**
     * Unlike most methods here, this one receives a bare Int code rather than a data object.
     */
    fun openLoginConfirmation(loginConfirmationCode: Int)
    fun openPasswordCheck(passwordCheckInitStructure: PasswordCheckInitStructure)
    fun openCheckAccess(vkCheckAccessRequiredData: VkCheckAccessRequiredData)
    fun openPhoneValidation(validatePhoneData: VkValidatePhoneRouterInfo)
    fun openPhoneValidationDialog(validationData: ValidationDialogMetaInfo)
    fun openPhoneValidationPending(eventData: PhoneValidationPendingEvent)
    fun openEmailVerification(validateEmailData: VerificationScreenData.Email)
    fun openAdditionalSignUp(additionalSignUpData: VkAdditionalSignUpData)
    /**
     * The from argument is nullable, so implementations must cope with an unknown origin.
     */
    fun openFirstScreen(firstScreenData: DefaultFirstScreenData, from: String?)
    fun openValidation(validationData: VkValidateRouterInfo)
    /**
     * As with openFirstScreen, from may be null.
     */
    fun openMultiAccount(multiAccountData: MultiAccountData, from: String?)
    fun openBan(banData: VkBanRouterInfo)
    fun openPassportValidation(passportData: VkPassportRouterInfo)
    fun openPassportInfo(passportData: VkPassportRouterInfo)
    fun openOkRegistration(data: StartOkMimicryRegData)
    /**
     * The list is nullable and untyped, so implementations must accept null and check element
     * types themselves.
     */
    fun openOkHeadsAuth(okHeadsAuthData: List<Any>?)
    fun openCreateVkEmailRequired(createVkEmailRequiredData: CreateVkEmailRequiredData)
    fun openRestore(reason: RestoreReason)
    fun openWhiteLabelAuth(whiteLabelAuthData: WhiteLabelAuthData)
}
