/*
 * Describes an agreement link by an optional name and uri, both parceled as two strings in the
 * same order on write and read.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class AuthAgreementLinkDto(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("uri")
    val uri: String? = null,
) : Parcelable {
    /**
     * Null values pass through writeString and come back as null from readString, so no presence
     * flags are needed.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeString(uri)
    }

    override fun describeContents(): Int = 0

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AuthAgreementLinkDto> = object : Parcelable.Creator<AuthAgreementLinkDto> {
            // The order must mirror writeToParcel: name first, then uri.
            override fun createFromParcel(parcel: Parcel): AuthAgreementLinkDto = AuthAgreementLinkDto(
                name = parcel.readString(),
                uri = parcel.readString()
            )

            override fun newArray(size: Int): Array<AuthAgreementLinkDto?> = arrayOfNulls(size)
        }
    }
}
