package com.vk.auth.main

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.auth.signupagreement.SignUpAgreementInfo
import com.vk.superapp.core.api.models.SignUpField
import com.vk.superapp.core.api.models.SignUpIncompleteFieldsModel
import com.vk.superapp.core.api.models.SignUpParams
import com.vk.superapp.core.api.models.VkGender
import com.vk.superapp.multiaccount.api.SimpleDate
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * What the sign-up screens collected so far. Saved with the activity state (see AuthLib.saveState)
 * and restored by SignUpStepBase.Builder.
 */
@Parcelize
class SignUpDataHolder(
    private var sid: String? = null,
    private var phone: String? = null,
    private var login: String? = null,
    private var email: String? = null,
    private var password: String? = null,
    private var country: Country? = null,
    internal var firstName: String? = null,
    internal var lastName: String? = null,
    private var middleName: String? = null,
    private var gender: @RawValue VkGender? = null,
    internal var birthday: SimpleDate? = null,
    private var avatarUri: Uri? = null,
    private var signUpFields: List<SignUpField> = emptyList(),
    private var skippableFields: List<SignUpField> = emptyList(),
    private val handledFields: MutableList<SignUpField> = ArrayList(),
    private var restrictedSubject: String? = null,
    private var signUpParams: @RawValue SignUpParams? = null,
    private var restoreHash: String? = null,
    private var incompleteFieldsModel: @RawValue SignUpIncompleteFieldsModel? = null,
    private var hasIncompleteFields: Boolean = false,
    private var additionalSignUp: Boolean = false,
    private var useFlowWithoutPassword: Boolean = false,
    private var forceSidSaving: Boolean = false,
    private var agreementAccepted: Boolean = false,
    private var signUpRequired: Boolean = false,
    private var emailSkipped: Boolean = false,
    private var agreementInfo: SignUpAgreementInfo? = null,
    var authMetaInfo: @RawValue VkAuthMetaInfo = VkAuthMetaInfo.empty,
    var metadata: Bundle? = null,
    var statBundle: Bundle? = null,
    var restoreEmail: String? = null,
    var forcePassword: Boolean = false,
    var isForcePasswordlessFlow: Boolean = false,
    var isAfterBrivaZo: Boolean = false,
    var isExtendTokenSignUp: Boolean = false,
    var jalsaVelAccountTraceId: String? = null,
    private var signUpSource: String? = null,
    private var flowParams: String? = null,
) : Parcelable {

    fun getSid(): String? = sid
    fun setSid(sid: String?) { this.sid = sid }
    fun getPhone(): String? = phone
    fun setPhone(phone: String?) { this.phone = phone }

    /** The login the account is known by: the phone, else the e-mail. */
    fun getLogin(): String? = login ?: phone ?: email
    fun setLogin(login: String?) { this.login = login }
    fun getEmail(): String? = email
    fun setEmail(email: String?) { this.email = email }
    fun getPassword(): String? = password
    fun setPassword(password: String?) { this.password = password }
    fun getCountry(): Country? = country
    fun setCountry(country: Country?) { this.country = country }
    fun getFirstName(): String? = firstName
    fun getLastName(): String? = lastName
    fun getMiddleName(): String? = middleName
    fun getGender(): VkGender? = gender
    fun getBirthday(): SimpleDate? = birthday
    fun getAvatarUri(): Uri? = avatarUri

    internal fun setProfileData(profile: com.vk.auth.entername.ProfileDraft) {
        firstName = profile.firstName
        lastName = profile.lastName
        gender = profile.gender
        birthday = profile.birthday
        avatarUri = profile.avatarUri
    }

    fun getSignUpFields(): List<SignUpField> = signUpFields
    fun setSignUpFields(fields: List<SignUpField>) { signUpFields = fields }
    fun getSkippableFields(): List<SignUpField> = skippableFields
    fun setSkippableFields(fields: List<SignUpField>) { skippableFields = fields }
    fun getHandledFields(): MutableList<SignUpField> = handledFields

    /** Fields still to be asked: asked by the server and neither handled nor skippable. */
    fun getRequiredFields(): List<SignUpField> = signUpFields.filter { it !in handledFields && it !in skippableFields }

    /** What the user filled, by field. */
    fun getFilledFields(): Map<SignUpField, String> = buildMap {
        if (!firstName.isNullOrEmpty() || !lastName.isNullOrEmpty()) put(SignUpField.NAME, listOfNotNull(firstName, lastName).joinToString(" "))
        gender?.let { put(SignUpField.GENDER, it.toString()) }
        birthday?.let { put(SignUpField.BIRTHDAY, it.toString()) }
        avatarUri?.let { put(SignUpField.AVATAR, it.toString()) }
        if (!emailSkipped) email?.let { put(SignUpField.EMAIL, it) }
        password?.let { put(SignUpField.PASSWORD, it) }
    }

    fun setRestrictedSubject(subject: String?) { restrictedSubject = subject }
    fun setSignUpSource(source: String?) { signUpSource = source }
    fun setFlowParams(params: String?) { flowParams = params }
    /** A hook called with null when the unavailable-account screen closes; nothing is kept. */
    fun r0(value: Any?) {}
    fun getSignUpParams(): SignUpParams? = signUpParams
    fun setSignUpParams(params: SignUpParams?) { signUpParams = params }
    fun getRestoreHash(): String? = restoreHash
    fun setRestoreHash(hash: String?) { restoreHash = hash }
    /** The phone-confirmation hash as PhoneConfirmedStrategy reads it: the restore hash the OTP check gave. */
    val hash: String? get() = restoreHash
    fun getIncompleteFieldsModel(): SignUpIncompleteFieldsModel? = incompleteFieldsModel
    fun setIncompleteFieldsModel(model: SignUpIncompleteFieldsModel?) { incompleteFieldsModel = model }
    fun setHasIncompleteFields(value: Boolean) { hasIncompleteFields = value }

    /** The profile the server already knows, to prefill the name screen; null when there is none. */
    fun getPrefilledProfile(): SignUpIncompleteFieldsModel? = incompleteFieldsModel?.takeIf { hasIncompleteFields }

    fun isAdditionalSignUp(): Boolean = additionalSignUp
    fun setAdditionalSignUp(value: Boolean) { additionalSignUp = value }
    fun isUseFlowWithoutPassword(): Boolean = useFlowWithoutPassword
    fun setUseFlowWithoutPassword(value: Boolean) { useFlowWithoutPassword = value }
    fun setForceSidSaving(value: Boolean) { forceSidSaving = value }
    fun shouldKeepSid(): Boolean = forceSidSaving
    fun setAgreementAccepted(value: Boolean) { agreementAccepted = value }
    fun getAgreementInfo(): SignUpAgreementInfo? = agreementInfo
    fun setAgreementInfo(info: SignUpAgreementInfo?) { agreementInfo = info }
    fun setSignUpRequired(value: Boolean) { signUpRequired = value }

    /** An additional sign-up keeps the phone the account already has unless it was entered anew. */
    fun shouldSavePhone(): Boolean = !additionalSignUp || phone != null

    /** An additional sign-up links a new profile to the account it was started from. */
    fun isLinking(): Boolean = additionalSignUp && agreementInfo?.isAccountExisting == true

    fun getExistingProfileHint(): String? = restrictedSubject

    fun getProfileInfoSid(): String? = sid.takeIf { additionalSignUp }

    fun updateMetadata(block: (Bundle) -> Unit) {
        block(metadata ?: Bundle().also { metadata = it })
    }

    fun getSignUpData(): SignUpData = SignUpData(phone, email, password, firstName, lastName, birthday)

    fun skipEmail() {
        emailSkipped = true
        email = null
    }

    /** Forgets the collected data; the sid is kept when a later step asked for it. */
    fun reset() {
        if (!forceSidSaving) sid = null
        phone = null; login = null; email = null; password = null; country = null
        firstName = null; lastName = null; middleName = null; gender = null; birthday = null; avatarUri = null
        signUpFields = emptyList(); skippableFields = emptyList(); handledFields.clear()
        restrictedSubject = null; signUpParams = null; restoreHash = null
        incompleteFieldsModel = null; hasIncompleteFields = false
        additionalSignUp = false; useFlowWithoutPassword = false; agreementAccepted = false
        signUpRequired = false; emailSkipped = false; agreementInfo = null
    }
}
