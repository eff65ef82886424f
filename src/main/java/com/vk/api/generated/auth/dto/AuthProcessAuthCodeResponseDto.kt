package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The answer to a scanned sign-in code: its state, the user and the sign-in asked for.
 */
data class AuthProcessAuthCodeResponseDto(
    @SerializedName("status")
    val status: StatusDto? = null,
    @SerializedName("user")
    val user: AuthCodeAuthUserDto? = null,
    @SerializedName("auth_info")
    val authInfo: AuthCodeAuthInfoDto? = null,
    @SerializedName("indexed_codes")
    val indexedCodes: List<AuthIndexedCodeDto> = emptyList()
) : Parcelable {
    override fun describeContents(): Int = 0

    enum class StatusDto(
        val value: Int
    ) : Parcelable {
        @SerializedName("0")
        NOT_FOUND(0),
        @SerializedName("1")
        WAITING(1),
        @SerializedName("2")
        APPROVED(2),
        @SerializedName("3")
        DECLINED(3);

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StatusDto> = object : Parcelable.Creator<StatusDto> {
                override fun createFromParcel(parcel: Parcel): StatusDto = valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<StatusDto?> = arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (status == null) dest.writeInt(0) else { dest.writeInt(1); status.writeToParcel(dest, flags) }
        if (user == null) dest.writeInt(0) else { dest.writeInt(1); user.writeToParcel(dest, flags) }
        if (authInfo == null) dest.writeInt(0) else { dest.writeInt(1); authInfo.writeToParcel(dest, flags) }
        dest.writeTypedList(indexedCodes)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthProcessAuthCodeResponseDto> = object : Parcelable.Creator<AuthProcessAuthCodeResponseDto> {
            override fun createFromParcel(parcel: Parcel): AuthProcessAuthCodeResponseDto = AuthProcessAuthCodeResponseDto(
                status = if (parcel.readInt() == 0) null else StatusDto.CREATOR.createFromParcel(parcel),
                user = if (parcel.readInt() == 0) null else AuthCodeAuthUserDto.CREATOR.createFromParcel(parcel),
                authInfo = if (parcel.readInt() == 0) null else AuthCodeAuthInfoDto.CREATOR.createFromParcel(parcel),
                indexedCodes = parcel.createTypedArrayList(AuthIndexedCodeDto.CREATOR)!!,
            )

            override fun newArray(size: Int): Array<AuthProcessAuthCodeResponseDto?> = arrayOfNulls(size)
        }
    }
}
