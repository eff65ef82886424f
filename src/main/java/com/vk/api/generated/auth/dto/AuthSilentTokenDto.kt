package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A silent token of an account signed in on the device, with what the account shows of itself.
 */
data class AuthSilentTokenDto(
    @SerializedName("token")
    val token: String,
    @SerializedName("uuid")
    val uuid: String? = null,
    @SerializedName("ttl")
    val ttl: Int? = null,
    @SerializedName("expires")
    val expires: Int? = null,
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("last_name")
    val lastName: String,
    @SerializedName("photo_50")
    val photo50: String? = null,
    @SerializedName("photo_100")
    val photo100: String? = null,
    @SerializedName("photo_200")
    val photo200: String? = null,
    @SerializedName("photo_base")
    val photoBase: String? = null,
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("user_hash")
    val userHash: String? = null,
    @SerializedName("app_service_id")
    val appServiceId: Int? = null,
    @SerializedName("weight")
    val weight: Int? = null,
    @SerializedName("phone_to_actualize")
    val phoneToActualize: String? = null,
    @SerializedName("service_info")
    val serviceInfo: List<AuthServiceUserValueDto>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(token)
        dest.writeString(uuid)
        dest.writeValue(ttl)
        dest.writeValue(expires)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(photo50)
        dest.writeString(photo100)
        dest.writeString(photo200)
        dest.writeString(photoBase)
        dest.writeString(phone)
        dest.writeString(email)
        dest.writeString(userHash)
        dest.writeValue(appServiceId)
        dest.writeValue(weight)
        dest.writeString(phoneToActualize)
        if (serviceInfo == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeTypedList(serviceInfo) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthSilentTokenDto> = object : Parcelable.Creator<AuthSilentTokenDto> {
            override fun createFromParcel(parcel: Parcel): AuthSilentTokenDto = AuthSilentTokenDto(
                token = parcel.readString()!!,
                uuid = parcel.readString(),
                ttl = parcel.readValue(javaClass.classLoader) as Int?,
                expires = parcel.readValue(javaClass.classLoader) as Int?,
                firstName = parcel.readString()!!,
                lastName = parcel.readString()!!,
                photo50 = parcel.readString(),
                photo100 = parcel.readString(),
                photo200 = parcel.readString(),
                photoBase = parcel.readString(),
                phone = parcel.readString(),
                email = parcel.readString(),
                userHash = parcel.readString(),
                appServiceId = parcel.readValue(javaClass.classLoader) as Int?,
                weight = parcel.readValue(javaClass.classLoader) as Int?,
                phoneToActualize = parcel.readString(),
                serviceInfo = if (parcel.readInt() == 0) null else parcel.createTypedArrayList(AuthServiceUserValueDto.CREATOR),
            )

            override fun newArray(size: Int): Array<AuthSilentTokenDto?> = arrayOfNulls(size)
        }
    }
}
