/*
 * Pairs an integer index with an access token and parcels them by writing the index and then the
 * token's own fields inline.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class AuthAccessTokenIndexedDto(
    @SerializedName("index")
    val index: Int,
    @SerializedName("access_token")
    val accessToken: AuthAccessTokenDto,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(index)
        // The token is written straight into the same parcel with no class marker or null marker,
        // unlike writeParcelable, so accessToken must be non-null and the reader must call
        // AuthAccessTokenDto's CREATOR directly.
        accessToken.writeToParcel(this, flags)
    }

    override fun describeContents(): Int = 0

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AuthAccessTokenIndexedDto> = object : Parcelable.Creator<AuthAccessTokenIndexedDto> {
            override fun createFromParcel(parcel: Parcel): AuthAccessTokenIndexedDto = AuthAccessTokenIndexedDto(
                index = parcel.readInt(),
                accessToken = AuthAccessTokenDto.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<AuthAccessTokenIndexedDto?> = arrayOfNulls(size)
        }
    }
}
