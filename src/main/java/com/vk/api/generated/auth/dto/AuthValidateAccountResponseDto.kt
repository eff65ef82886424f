package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The answer to a checked login: how the account may sign in and what comes next.
 */
data class AuthValidateAccountResponseDto(
    @SerializedName("has_password")
    val hasPassword: Boolean? = null,
    @SerializedName("can_skip_password")
    val canSkipPassword: Boolean? = null,
    @SerializedName("flows")
    val flows: List<String>? = null,
    @SerializedName("sid")
    val sid: String? = null,
    @SerializedName("auth_hash")
    val authHash: String? = null,
    @SerializedName("next_step")
    val nextStep: AuthValidateAccountNextStepDto? = null,
    @SerializedName("flow_name")
    val flowName: FlowNameDto? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("ttl")
    val ttl: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    enum class FlowNameDto(
        val value: String
    ) : Parcelable {
        @SerializedName("need_validation")
        NEED_VALIDATION("need_validation"),
        @SerializedName("need_password_and_validation")
        NEED_PASSWORD_AND_VALIDATION("need_password_and_validation"),
        @SerializedName("need_password")
        NEED_PASSWORD("need_password"),
        @SerializedName("need_registration")
        NEED_REGISTRATION("need_registration"),
        @SerializedName("restore")
        RESTORE("restore");

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FlowNameDto> = object : Parcelable.Creator<FlowNameDto> {
                override fun createFromParcel(parcel: Parcel): FlowNameDto = valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<FlowNameDto?> = arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(hasPassword)
        dest.writeValue(canSkipPassword)
        dest.writeValue(flows)
        dest.writeString(sid)
        dest.writeString(authHash)
        if (nextStep == null) dest.writeInt(0) else { dest.writeInt(1); nextStep.writeToParcel(dest, flags) }
        if (flowName == null) dest.writeInt(0) else { dest.writeInt(1); flowName.writeToParcel(dest, flags) }
        dest.writeString(email)
        dest.writeValue(ttl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthValidateAccountResponseDto> = object : Parcelable.Creator<AuthValidateAccountResponseDto> {
            override fun createFromParcel(parcel: Parcel): AuthValidateAccountResponseDto = AuthValidateAccountResponseDto(
                hasPassword = parcel.readValue(javaClass.classLoader) as Boolean?,
                canSkipPassword = parcel.readValue(javaClass.classLoader) as Boolean?,
                flows = parcel.readValue(javaClass.classLoader) as List<String>?,
                sid = parcel.readString(),
                authHash = parcel.readString(),
                nextStep = if (parcel.readInt() == 0) null else AuthValidateAccountNextStepDto.CREATOR.createFromParcel(parcel),
                flowName = if (parcel.readInt() == 0) null else FlowNameDto.CREATOR.createFromParcel(parcel),
                email = parcel.readString(),
                ttl = parcel.readValue(javaClass.classLoader) as Int?,
            )

            override fun newArray(size: Int): Array<AuthValidateAccountResponseDto?> = arrayOfNulls(size)
        }
    }
}
