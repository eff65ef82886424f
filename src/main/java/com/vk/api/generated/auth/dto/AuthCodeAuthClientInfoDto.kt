package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.apps.dto.AppsScopeDto

/**
 * The app that asks for a code sign-in, with the rights it asks for.
 */
data class AuthCodeAuthClientInfoDto(
    @SerializedName("client_id")
    val clientId: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("client_ref")
    val clientRef: String? = null,
    @SerializedName("default_ref")
    val defaultRef: String? = null,
    @SerializedName("is_verified")
    val isVerified: Boolean? = null,
    @SerializedName("scopes")
    val scopes: List<AppsScopeDto>? = null,
    @SerializedName("terms_links")
    val termsLinks: List<AuthAgreementLinkDto>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(clientId)
        dest.writeString(name)
        dest.writeString(clientRef)
        dest.writeString(defaultRef)
        dest.writeValue(isVerified)
        if (scopes == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeTypedList(scopes) }
        if (termsLinks == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeTypedList(termsLinks) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthCodeAuthClientInfoDto> = object : Parcelable.Creator<AuthCodeAuthClientInfoDto> {
            override fun createFromParcel(parcel: Parcel): AuthCodeAuthClientInfoDto = AuthCodeAuthClientInfoDto(
                clientId = parcel.readValue(javaClass.classLoader) as Int?,
                name = parcel.readString(),
                clientRef = parcel.readString(),
                defaultRef = parcel.readString(),
                isVerified = parcel.readValue(javaClass.classLoader) as Boolean?,
                scopes = if (parcel.readInt() == 0) null else parcel.createTypedArrayList(AppsScopeDto.CREATOR),
                termsLinks = if (parcel.readInt() == 0) null else parcel.createTypedArrayList(AuthAgreementLinkDto.CREATOR),
            )

            override fun newArray(size: Int): Array<AuthCodeAuthClientInfoDto?> = arrayOfNulls(size)
        }
    }
}
