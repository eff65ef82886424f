package com.vk.api.generated.ecosystem.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.auth.dto.AuthUserDto
import com.vk.api.generated.auth.dto.AuthValidateAccountNextStepDto
import com.vk.api.generated.auth.dto.AuthValidateRegistrationConfirmTextsDto
import com.vk.api.generated.auth.dto.AuthValidateSignupParamsDto

/**
 * The answer to a checked one-time code: the session, the profile it leads to and what comes next.
 */
data class EcosystemCheckOtpResponseDto(
    @SerializedName("sid")
    val sid: String,
    @SerializedName("profile")
    val profile: AuthUserDto? = null,
    @SerializedName("next_step")
    val nextStep: AuthValidateAccountNextStepDto? = null,
    @SerializedName("can_skip_password")
    val canSkipPassword: Boolean? = null,
    @SerializedName("is_registration_confirm_required")
    val isRegistrationConfirmRequired: Boolean? = null,
    @SerializedName("registration_confirm_texts")
    val registrationConfirmTexts: AuthValidateRegistrationConfirmTextsDto? = null,
    @SerializedName("signup_fields")
    val signupFields: List<String>? = null,
    @SerializedName("signup_restricted_subject")
    val signupRestrictedSubject: String? = null,
    @SerializedName("signup_params")
    val signupParams: AuthValidateSignupParamsDto? = null,
    @SerializedName("restore_hash")
    val restoreHash: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sid)
        if (profile == null) dest.writeInt(0) else { dest.writeInt(1); profile.writeToParcel(dest, flags) }
        if (nextStep == null) dest.writeInt(0) else { dest.writeInt(1); nextStep.writeToParcel(dest, flags) }
        dest.writeValue(canSkipPassword)
        dest.writeValue(isRegistrationConfirmRequired)
        if (registrationConfirmTexts == null) dest.writeInt(0) else { dest.writeInt(1); registrationConfirmTexts.writeToParcel(dest, flags) }
        dest.writeValue(signupFields)
        dest.writeString(signupRestrictedSubject)
        if (signupParams == null) dest.writeInt(0) else { dest.writeInt(1); signupParams.writeToParcel(dest, flags) }
        dest.writeString(restoreHash)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EcosystemCheckOtpResponseDto> = object : Parcelable.Creator<EcosystemCheckOtpResponseDto> {
            override fun createFromParcel(parcel: Parcel): EcosystemCheckOtpResponseDto = EcosystemCheckOtpResponseDto(
                sid = parcel.readString()!!,
                profile = if (parcel.readInt() == 0) null else AuthUserDto.CREATOR.createFromParcel(parcel),
                nextStep = if (parcel.readInt() == 0) null else AuthValidateAccountNextStepDto.CREATOR.createFromParcel(parcel),
                canSkipPassword = parcel.readValue(javaClass.classLoader) as Boolean?,
                isRegistrationConfirmRequired = parcel.readValue(javaClass.classLoader) as Boolean?,
                registrationConfirmTexts = if (parcel.readInt() == 0) null else AuthValidateRegistrationConfirmTextsDto.CREATOR.createFromParcel(parcel),
                signupFields = parcel.readValue(javaClass.classLoader) as List<String>?,
                signupRestrictedSubject = parcel.readString(),
                signupParams = if (parcel.readInt() == 0) null else AuthValidateSignupParamsDto.CREATOR.createFromParcel(parcel),
                restoreHash = parcel.readString(),
            )

            override fun newArray(size: Int): Array<EcosystemCheckOtpResponseDto?> = arrayOfNulls(size)
        }
    }
}
