/*
 * Wraps a required list of silent tokens mapped from the tokens JSON key. It parcels the list as a
 * count followed by each token's own Parcelable data. Unlike the optional exchange-token list, no
 * presence flag comes before the count, because this list is never null.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AuthGetSilentTokensResponseDto(
    @SerializedName("tokens")
    val tokens: List<AuthSilentTokenDto>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // element count, then the elements without per-item markers
        writeInt(tokens.size)
        for (token in tokens) {
            token.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthGetSilentTokensResponseDto> =
            object : Parcelable.Creator<AuthGetSilentTokensResponseDto> {
                override fun createFromParcel(input: Parcel) = with(input) {
                    // The first int is the count. For example, 3 means three AuthSilentTokenDto
                    // reads in a row, and 0 gives an empty list.
                    val size = readInt()
                    val list = ArrayList<AuthSilentTokenDto>(size)
                    repeat(size) {
                        list.add(AuthSilentTokenDto.CREATOR.createFromParcel(input))
                    }
                    AuthGetSilentTokensResponseDto(
                        tokens = list
                    )
                }

                override fun newArray(size: Int): Array<AuthGetSilentTokensResponseDto?> =
                    arrayOfNulls(size)
            }
    }
}
