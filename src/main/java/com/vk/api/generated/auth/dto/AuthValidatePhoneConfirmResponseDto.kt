package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The answer to a confirmed phone: the session, the profile found for the phone and what the sign-up needs.
 */
data class AuthValidatePhoneConfirmResponseDto(
    @SerializedName("sid")
    val sid: String,
    @SerializedName("profile")
    val profile: AuthUserDto? = null,
    @SerializedName("hide_password")
    val hidePassword: HidePasswordDto? = null,
    @SerializedName("signup_fields")
    val signupFields: List<String>? = null,
    @SerializedName("signup_suggested_fields")
    val signupSuggestedFields: List<String>? = null,
    @SerializedName("signup_restricted_subject")
    val signupRestrictedSubject: String? = null,
    @SerializedName("signup_params")
    val signupParams: AuthValidateSignupParamsDto? = null,
    @SerializedName("can_skip_password")
    val canSkipPassword: Boolean? = null,
    @SerializedName("signup_fields_values")
    val signupFieldsValues: AuthSignupFieldsValuesDto? = null,
    @SerializedName("next_step")
    val nextStep: NextStepDto? = null,
    @SerializedName("show_registration_confirm")
    val showRegistrationConfirm: Boolean? = null,
    @SerializedName("registration_confirm_texts")
    val registrationConfirmTexts: AuthValidateRegistrationConfirmTextsDto? = null,
    @SerializedName("signup_restricted_reason")
    val signupRestrictedReason: String? = null,
    @SerializedName("auth_hash")
    val authHash: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    enum class HidePasswordDto(
        val value: Int
    ) : Parcelable {
        @SerializedName("0")
        SHOW(0),
        @SerializedName("1")
        HIDE(1),
        @SerializedName("2")
        SKIP(2);

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<HidePasswordDto> = object : Parcelable.Creator<HidePasswordDto> {
                override fun createFromParcel(parcel: Parcel): HidePasswordDto = valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<HidePasswordDto?> = arrayOfNulls(size)
            }
        }
    }

    enum class NextStepDto(
        val value: String
    ) : Parcelable {
        @SerializedName("auth")
        AUTH("auth"),
        @SerializedName("registration")
        REGISTRATION("registration"),
        @SerializedName("password")
        PASSWORD("password"),
        @SerializedName("show_with_password")
        SHOW_WITH_PASSWORD("show_with_password"),
        @SerializedName("show_without_password")
        SHOW_WITHOUT_PASSWORD("show_without_password"),
        @SerializedName("on_success_validation")
        ON_SUCCESS_VALIDATION("on_success_validation");

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NextStepDto> = object : Parcelable.Creator<NextStepDto> {
                override fun createFromParcel(parcel: Parcel): NextStepDto = valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<NextStepDto?> = arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sid)
        if (profile == null) dest.writeInt(0) else { dest.writeInt(1); profile.writeToParcel(dest, flags) }
        if (hidePassword == null) dest.writeInt(0) else { dest.writeInt(1); hidePassword.writeToParcel(dest, flags) }
        dest.writeValue(signupFields)
        dest.writeValue(signupSuggestedFields)
        dest.writeString(signupRestrictedSubject)
        if (signupParams == null) dest.writeInt(0) else { dest.writeInt(1); signupParams.writeToParcel(dest, flags) }
        dest.writeValue(canSkipPassword)
        if (signupFieldsValues == null) dest.writeInt(0) else { dest.writeInt(1); signupFieldsValues.writeToParcel(dest, flags) }
        if (nextStep == null) dest.writeInt(0) else { dest.writeInt(1); nextStep.writeToParcel(dest, flags) }
        dest.writeValue(showRegistrationConfirm)
        if (registrationConfirmTexts == null) dest.writeInt(0) else { dest.writeInt(1); registrationConfirmTexts.writeToParcel(dest, flags) }
        dest.writeString(signupRestrictedReason)
        dest.writeString(authHash)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthValidatePhoneConfirmResponseDto> = object : Parcelable.Creator<AuthValidatePhoneConfirmResponseDto> {
            override fun createFromParcel(parcel: Parcel): AuthValidatePhoneConfirmResponseDto = AuthValidatePhoneConfirmResponseDto(
                sid = parcel.readString()!!,
                profile = if (parcel.readInt() == 0) null else AuthUserDto.CREATOR.createFromParcel(parcel),
                hidePassword = if (parcel.readInt() == 0) null else HidePasswordDto.CREATOR.createFromParcel(parcel),
                signupFields = parcel.readValue(javaClass.classLoader) as List<String>?,
                signupSuggestedFields = parcel.readValue(javaClass.classLoader) as List<String>?,
                signupRestrictedSubject = parcel.readString(),
                signupParams = if (parcel.readInt() == 0) null else AuthValidateSignupParamsDto.CREATOR.createFromParcel(parcel),
                canSkipPassword = parcel.readValue(javaClass.classLoader) as Boolean?,
                signupFieldsValues = if (parcel.readInt() == 0) null else AuthSignupFieldsValuesDto.CREATOR.createFromParcel(parcel),
                nextStep = if (parcel.readInt() == 0) null else NextStepDto.CREATOR.createFromParcel(parcel),
                showRegistrationConfirm = parcel.readValue(javaClass.classLoader) as Boolean?,
                registrationConfirmTexts = if (parcel.readInt() == 0) null else AuthValidateRegistrationConfirmTextsDto.CREATOR.createFromParcel(parcel),
                signupRestrictedReason = parcel.readString(),
                authHash = parcel.readString(),
            )

            override fun newArray(size: Int): Array<AuthValidatePhoneConfirmResponseDto?> = arrayOfNulls(size)
        }
    }
}
