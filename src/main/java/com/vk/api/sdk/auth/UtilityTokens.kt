package com.vk.api.sdk.auth

import android.os.Parcel
import android.os.Parcelable

/**
 * The extra tokens an auth answer may carry besides the access token.
 */
data class UtilityTokens(val tokens: List<String>) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(tokens)
    }

    class Creator : Parcelable.Creator<UtilityTokens> {
        override fun createFromParcel(parcel: Parcel): UtilityTokens =
            UtilityTokens(parcel.createStringArrayList().orEmpty())

        override fun newArray(size: Int): Array<UtilityTokens?> = arrayOfNulls(size)

        /** No tokens. */
        fun b(): UtilityTokens = EMPTY
    }

    companion object {
        private val EMPTY = UtilityTokens(emptyList())

        @JvmField
        val CREATOR = Creator()

        @JvmStatic
        fun empty(): UtilityTokens = EMPTY
    }
}
