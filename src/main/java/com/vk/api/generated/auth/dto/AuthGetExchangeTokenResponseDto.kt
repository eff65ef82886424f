/*
 * Holds an optional list of user exchange tokens that Gson maps from the users_exchange_tokens
 * JSON key, and makes it Parcelable. A Parcel is read strictly in sequence, so writeToParcel and
 * CREATOR.createFromParcel must handle the same values in the same order. Each token writes and
 * reads its own fields through AuthUserExchangeTokenDto's Parcelable code.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AuthGetExchangeTokenResponseDto(
    @SerializedName("users_exchange_tokens")
    val usersExchangeTokens: List<AuthUserExchangeTokenDto>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        if (usersExchangeTokens == null) {
            // A lone 0 stands for null, so a missing list and an empty list stay distinct: an
            // empty list writes 1 and then 0.
            writeInt(0)
        } else {
            // presence flag, then element count, then the elements
            writeInt(1)
            writeInt(usersExchangeTokens.size)
            for (token in usersExchangeTokens) {
                token.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthGetExchangeTokenResponseDto> =
            object : Parcelable.Creator<AuthGetExchangeTokenResponseDto> {
                override fun createFromParcel(input: Parcel) = with(input) {
                    AuthGetExchangeTokenResponseDto(
                        usersExchangeTokens = if (readInt() == 0) {
                            null
                        } else {
                            // Reads the count that follows the presence flag. For example, flag 1,
                            // count 2 and then two tokens give a two-element list, read in write
                            // order.
                            val size = readInt()
                            val list = ArrayList<AuthUserExchangeTokenDto>(size)
                            repeat(size) {
                                list.add(AuthUserExchangeTokenDto.CREATOR.createFromParcel(input))
                            }
                            list
                        }
                    )
                }

                override fun newArray(size: Int): Array<AuthGetExchangeTokenResponseDto?> =
                    arrayOfNulls(size)
            }
    }
}
