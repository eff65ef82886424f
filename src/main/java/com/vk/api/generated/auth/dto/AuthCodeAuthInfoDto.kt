package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A pending code sign-in: who asks, from where, in which flow.
 */
data class AuthCodeAuthInfoDto(
    @SerializedName("request_id")
    val requestId: String? = null,
    @SerializedName("device_info")
    val deviceInfo: AuthCodeAuthDeviceInfoDto? = null,
    @SerializedName("client_info")
    val clientInfo: AuthCodeAuthClientInfoDto? = null,
    @SerializedName("auth_flow_type")
    val authFlowType: Int? = null,
    @SerializedName("auth_flow_id")
    val authFlowId: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(requestId)
        if (deviceInfo == null) dest.writeInt(0) else { dest.writeInt(1); deviceInfo.writeToParcel(dest, flags) }
        if (clientInfo == null) dest.writeInt(0) else { dest.writeInt(1); clientInfo.writeToParcel(dest, flags) }
        dest.writeValue(authFlowType)
        dest.writeString(authFlowId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthCodeAuthInfoDto> = object : Parcelable.Creator<AuthCodeAuthInfoDto> {
            override fun createFromParcel(parcel: Parcel): AuthCodeAuthInfoDto = AuthCodeAuthInfoDto(
                requestId = parcel.readString(),
                deviceInfo = if (parcel.readInt() == 0) null else AuthCodeAuthDeviceInfoDto.CREATOR.createFromParcel(parcel),
                clientInfo = if (parcel.readInt() == 0) null else AuthCodeAuthClientInfoDto.CREATOR.createFromParcel(parcel),
                authFlowType = parcel.readValue(javaClass.classLoader) as Int?,
                authFlowId = parcel.readString(),
            )

            override fun newArray(size: Int): Array<AuthCodeAuthInfoDto?> = arrayOfNulls(size)
        }
    }
}
