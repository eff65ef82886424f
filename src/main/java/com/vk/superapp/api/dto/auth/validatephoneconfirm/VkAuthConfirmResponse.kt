/*
 * Holds the outcome of a phone confirmation: session id, optional profile, password-screen mode,
 * required and optional sign-up fields, sign-up params, pre-filled values, next step and
 * registration-confirm texts. Instances come either from the DTO mapper in this package or from
 * fromJson, which reads raw JSON. The two paths default some absent strings differently, as noted
 * in fromJson. isPasswordShown and isPasswordSkipped derive from passwordScreenLogic, and equals,
 * hashCode and toString all cover the same fifteen constructor fields.
 */
package com.vk.superapp.api.dto.auth.validatephoneconfirm

import com.vk.api.generated.auth.dto.AuthValidateRegistrationConfirmTextsDto
import com.vk.core.extensions.optStringOrNull
import com.vk.superapp.api.dto.auth.VkAuthProfileInfo
import com.vk.superapp.core.api.models.SignUpField
import com.vk.superapp.core.api.models.SignUpIncompleteFieldsModel
import com.vk.superapp.core.api.models.SignUpParams
import org.json.JSONException
import org.json.JSONObject

class VkAuthConfirmResponse internal constructor(
    val sid: String,
    val profile: VkAuthProfileInfo?,
    val passwordScreenLogic: PasswordScreen,
    val signUpFields: List<SignUpField>,
    val signUpSkippableFields: List<SignUpField>,
    val restrictedSubject: String,
    val hash: String?,
    val signUpParams: SignUpParams,
    val canSkipPassword: Boolean,
    val signUpIncompleteFieldsModel: SignUpIncompleteFieldsModel?,
    val nextStep: NextStep?,
    val showRegistrationConfirm: Boolean,
    val registrationConfirmTexts: AuthValidateRegistrationConfirmTextsDto?,
    val signupRestrictedReason: String?,
    val restoreHash: String?
) {

    /**
     * True only for SHOW. HIDE and SKIP both give false, so a hidden screen counts as neither
     * shown nor skipped.
     */
    val isPasswordShown: Boolean
        get() = passwordScreenLogic == PasswordScreen.SHOW
    val isPasswordSkipped: Boolean
        get() = passwordScreenLogic == PasswordScreen.SKIP

    override fun toString(): String {
        return "VkAuthConfirmResponse(sid=$sid, profile=$profile, passwordScreenLogic=$passwordScreenLogic, signUpFields=$signUpFields, signUpSkippableFields=$signUpSkippableFields, restrictedSubject=$restrictedSubject, hash=$hash, signUpParams=$signUpParams, canSkipPassword=$canSkipPassword, signUpIncompleteFieldsModel=$signUpIncompleteFieldsModel, nextStep=$nextStep, showRegistrationConfirm=$showRegistrationConfirm, registrationConfirmTexts=$registrationConfirmTexts, signupRestrictedReason=$signupRestrictedReason, restoreHash=$restoreHash)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VkAuthConfirmResponse) return false

        // Compares every constructor field, and the two field lists are compared by content.
        if (sid != other.sid) return false
        if (profile != other.profile) return false
        if (passwordScreenLogic != other.passwordScreenLogic) return false
        if (signUpFields != other.signUpFields) return false
        if (signUpSkippableFields != other.signUpSkippableFields) return false
        if (restrictedSubject != other.restrictedSubject) return false
        if (hash != other.hash) return false
        if (signUpParams != other.signUpParams) return false
        if (canSkipPassword != other.canSkipPassword) return false
        if (signUpIncompleteFieldsModel != other.signUpIncompleteFieldsModel) return false
        if (nextStep != other.nextStep) return false
        if (showRegistrationConfirm != other.showRegistrationConfirm) return false
        if (registrationConfirmTexts != other.registrationConfirmTexts) return false
        if (signupRestrictedReason != other.signupRestrictedReason) return false
        if (restoreHash != other.restoreHash) return false

        return true
    }

    override fun hashCode(): Int {
        // Nullable fields contribute 0 when null. The fields match those in equals, so equal
        // responses always get equal hash codes.
        var result = sid.hashCode()
        result = 31 * result + (profile?.hashCode() ?: 0)
        result = 31 * result + passwordScreenLogic.hashCode()
        result = 31 * result + signUpFields.hashCode()
        result = 31 * result + signUpSkippableFields.hashCode()
        result = 31 * result + restrictedSubject.hashCode()
        result = 31 * result + (hash?.hashCode() ?: 0)
        result = 31 * result + signUpParams.hashCode()
        result = 31 * result + canSkipPassword.hashCode()
        result = 31 * result + (signUpIncompleteFieldsModel?.hashCode() ?: 0)
        result = 31 * result + (nextStep?.hashCode() ?: 0)
        result = 31 * result + showRegistrationConfirm.hashCode()
        result = 31 * result + (registrationConfirmTexts?.hashCode() ?: 0)
        result = 31 * result + (signupRestrictedReason?.hashCode() ?: 0)
        result = 31 * result + (restoreHash?.hashCode() ?: 0)
        return result
    }

    companion object {
        @Throws(JSONException::class)
        fun fromJson(json: JSONObject, sidFallback: String?): VkAuthConfirmResponse {
            // Takes sidFallback when the sid key is absent.
            val sid: String = json.optString("sid", sidFallback)
            val profile = json.optJSONObject("profile")
            val profileJson = profile?.let { VkAuthProfileInfo.parser.parse(it) }

            // A missing hide_password defaults to 0, which is SHOW. An unrecognised code such as 5
            // throws IllegalArgumentException from fromCode rather than the JSONException declared
            // above.
            val passwordScreen = PasswordScreen.fromCode(json.optInt("hide_password", 0))

            val signUpFieldsJson = json.optJSONArray("signup_fields")
            val signUpSkippableFieldsJson = json.optJSONArray("signup_suggested_fields")

            // optString without a fallback returns an empty string when the key is absent, which
            // matches the mapper's orEmpty.
            val restrictedSubject = json.optString("signup_restricted_subject")
            val signUpParams: SignUpParams = SignUpParams.parser.parse(
                json.optJSONObject("signup_params")
            )
            // optBoolean gives false for an absent key, the same default the mapper applies.
            val canSkipPassword = json.optBoolean("can_skip_password")
            val authSignupFieldsValuesDto = SignUpIncompleteFieldsModel.parser.parse(
                json.optJSONObject("signup_fields_values")
            )
            val nextStep = NextStep.Companion.fromString(json.optStringOrNull("next_step"))
            val showRegistrationConfirm = json.optBoolean("show_registration_confirm")
            // The texts are built only when registration_confirm_text is an object; title and
            // subtitle stay null when they are missing.
            val registrationConfirmText = json.optJSONObject("registration_confirm_text")?.let {
                AuthValidateRegistrationConfirmTextsDto(
                    title = it.optStringOrNull("title"),
                    subtitle = it.optStringOrNull("subtitle")
                )
            }
            // Unlike the mapper, which passes null through, these two optString calls give an
            // empty string when the key is absent. On this path signupRestrictedReason and
            // restoreHash are therefore "" rather than null.
            val emailAlreadyUsed = json.optString("email_already_used")
            val authHash = json.optString("auth_hash")

            return VkAuthConfirmResponse(
                sid = sid,
                profile = profileJson,
                passwordScreenLogic = passwordScreen,
                signUpFields = SignUpField.fromJsonArray(signUpFieldsJson).orEmpty(),
                signUpSkippableFields = SignUpField.fromJsonArray(signUpSkippableFieldsJson).orEmpty(),
                restrictedSubject = restrictedSubject,
                hash = json.optString("hash", null),
                signUpParams = signUpParams,
                canSkipPassword = canSkipPassword,
                signUpIncompleteFieldsModel = authSignupFieldsValuesDto,
                nextStep = nextStep,
                showRegistrationConfirm = showRegistrationConfirm,
                registrationConfirmTexts = registrationConfirmText,
                signupRestrictedReason = emailAlreadyUsed,
                restoreHash = authHash
            )
        }
    }
}
