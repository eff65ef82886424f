package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The step after a checked account: how to verify it and where the code goes.
 */
data class AuthValidateAccountNextStepDto(
    @SerializedName("verification_method")
    val verificationMethod: String? = null,
    @SerializedName("is_auth_call_permitted")
    val isAuthCallPermitted: Boolean? = null,
    @SerializedName("phone_mask")
    val phoneMask: String? = null,
    @SerializedName("service_code")
    val factorsNumber: ServiceCodeDto? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("max_options")
    val maxOptions: AuthMaxOptionsDto? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    enum class ServiceCodeDto(
        val value: Int
    ) : Parcelable {
        @SerializedName("1")
        ONE_FA(1),
        @SerializedName("2")
        TWO_FA(2);

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ServiceCodeDto> = object : Parcelable.Creator<ServiceCodeDto> {
                override fun createFromParcel(parcel: Parcel): ServiceCodeDto = valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<ServiceCodeDto?> = arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(verificationMethod)
        dest.writeValue(isAuthCallPermitted)
        dest.writeString(phoneMask)
        if (factorsNumber == null) dest.writeInt(0) else { dest.writeInt(1); factorsNumber.writeToParcel(dest, flags) }
        dest.writeString(type)
        if (maxOptions == null) dest.writeInt(0) else { dest.writeInt(1); maxOptions.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthValidateAccountNextStepDto> = object : Parcelable.Creator<AuthValidateAccountNextStepDto> {
            override fun createFromParcel(parcel: Parcel): AuthValidateAccountNextStepDto = AuthValidateAccountNextStepDto(
                verificationMethod = parcel.readString(),
                isAuthCallPermitted = parcel.readValue(javaClass.classLoader) as Boolean?,
                phoneMask = parcel.readString(),
                factorsNumber = if (parcel.readInt() == 0) null else ServiceCodeDto.CREATOR.createFromParcel(parcel),
                type = parcel.readString(),
                maxOptions = if (parcel.readInt() == 0) null else AuthMaxOptionsDto.CREATOR.createFromParcel(parcel),
            )

            override fun newArray(size: Int): Array<AuthValidateAccountNextStepDto?> = arrayOfNulls(size)
        }
    }
}
