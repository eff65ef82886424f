/*
 * Declares, on top of AuthNavigator, the sign-up screens a router can be asked to open, each
 * method taking the data its screen needs. Every method declared here except shouldAskPassword
 * returns Unit, so a caller asks for a screen and gets nothing back. DataScreen pairs each sign-up
 * data step with the SignUpField values it covers.
 */
package com.vk.auth.main

import androidx.fragment.app.Fragment
import com.vk.api.generated.vkidok.dto.VkidokStartRegistrationResponseDto
import com.vk.auth.VkValidatePhoneRouterInfo
import com.vk.auth.enteremail.binding.BindEnteredEmailArgs
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.auth.screendata.ConsciousRegistrationScreenData
import com.vk.auth.screendata.EnterProfileScreenData
import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.screendata.VkExistingProfileScreenData
import com.vk.auth.ui.checkaccess.PasswordCheckInitStructure
import com.vk.auth.verification.base.stats.VerificationStatStartedFromReg
import com.vk.auth.verification.checkaccess.VkCheckAccessRequiredData
import com.vk.odnoklassniki.registration.data.CreatePasswordFragmentData
import com.vk.odnoklassniki.registration.data.OkExistingProfileFragmentData
import com.vk.odnoklassniki.registration.data.OkItsMeFragmentData
import com.vk.odnoklassniki.registration.data.VKIDItsMeFragmentData
import com.vk.superapp.api.dto.auth.VkAuthProfileInfo
import com.vk.superapp.core.api.models.SignUpField

interface SignUpRouter : AuthNavigator {

    fun openExistingProfile(data: VkExistingProfileScreenData)

    /**
     * All four parameters default to null, so the phone screen can be opened with no arguments or
     * with only some values pre-filled.
     */
    fun openEnterPhone(
        sid: String? = null,
        preFillCountry: Country? = null,
        preFillPhoneWithoutCode: String? = null,
        authMetaInfo: VkAuthMetaInfo? = null
    )

    fun openEnterProfile(screenData: EnterProfileScreenData)

    /**
     * By default the verification is marked as started from registration through
     * VerificationStatStartedFromReg(true), and afterBrivaZo is false.
     */
    fun openSmsConfirmNumber(
        verificationScreenData: VerificationScreenData,
        statStartedFromReg: VerificationStatStartedFromReg = VerificationStatStartedFromReg(true),
        afterBrivaZo: Boolean = false
    )

    fun openConsciousRegistration(data: ConsciousRegistrationScreenData?)

    fun openBindEmail(screenData: BindEnteredEmailArgs)

    /** The password step of sign-up; an additional sign-up keeps the account it completes. */
    fun openEnterPassword(isAdditionalSignUp: Boolean)

    /** The email step of sign-up; a skippable step lets the user go on without an email. */
    fun openEnterEmail(isSkippable: Boolean)

    fun openAdditionalSignUp(isAdditionalSignUp: Boolean)

    fun openCheckAccess(vkCheckAccessRequiredData: VkCheckAccessRequiredData)

    fun openVerification(verificationScreenData: VerificationScreenData)

    fun openOkItsMe(data: OkItsMeFragmentData)

    fun openOkExistingProfile(okExistingProfileFragmentData: OkExistingProfileFragmentData)

    fun openVkidItsMe(data: VKIDItsMeFragmentData)

    fun openCreatePassword(data: CreatePasswordFragmentData)

    fun openLibverify(data: LibverifyScreenData)

    fun openValidatePhone(validatePhoneData: VkValidatePhoneRouterInfo)

    fun openFragmentForResult(fragment: Fragment, requestCode: Int, enableDelete: Boolean)

    fun openRestrictedProfile(authProfileInfo: VkAuthProfileInfo, phone: String, restrictedSubject: String)

    fun openRegistrationPermissions(requiredPermissions: List<String>, startRegistrationResponse: VkidokStartRegistrationResponseDto)

    fun openPasswordCheck(passwordCheckInitStructure: PasswordCheckInitStructure)

    /** The accounts the host app offers to sign in with. */
    fun openExchangeUsers()

    fun openOkHeadsAuth(okHeadsAuthData: List<Any>)

    /** Sign-up from its first step. */
    fun openSignUp()

    /**
     * The one query in this interface: implementers turn the askPassword flag and the nullable sid
     * into a yes-or-no answer.
     */
    fun shouldAskPassword(askPassword: Boolean, sid: String?): Boolean

    /**
     * Each step carries the set of SignUpField values it fills; AGREEMENT and PHONE carry empty
     * sets, so no field belongs to them.
     */
    enum class DataScreen(
        val signUpFields: Collection<SignUpField>,
    ) {
        AGREEMENT(emptySet()),
        PHONE(emptySet()),
        /**
         * NAME gathers five fields, so the single NAME field, FIRST_LAST_NAME, avatar, gender and
         * birthday all map to this one step.
         */
        NAME(setOf(
            SignUpField.NAME,
            SignUpField.FIRST_LAST_NAME,
            SignUpField.AVATAR,
            SignUpField.GENDER,
            SignUpField.BIRTHDAY,
        )),
        /**
         * PASSWORD and EMAIL each cover exactly one field.
         */
        PASSWORD(setOf(SignUpField.PASSWORD)),
        EMAIL(setOf(SignUpField.EMAIL));

        /**
         * An empty companion, which gives DataScreen.Companion a receiver that extension functions
         * can be declared on.
         */
        companion object
    }
}
