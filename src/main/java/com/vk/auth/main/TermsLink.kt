/*
 * Carries a terms link's name in nominative and accusative case plus its URL, with Parcelable
 * written by hand. The parcel constructor reads the three strings in the order writeToParcel
 * writes them, and each !! throws if a null string comes back.
 */
package com.vk.auth.main

import android.os.Parcel
import android.os.Parcelable

data class TermsLink(
    val nominativeCaseName: String,
    val accusativeCaseName: String,
    val url: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nominativeCaseName)
        dest.writeString(accusativeCaseName)
        dest.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TermsLink> {
            override fun createFromParcel(parcel: Parcel): TermsLink {
                return TermsLink(parcel)
            }

            override fun newArray(size: Int): Array<TermsLink?> {
                return arrayOfNulls(size)
            }
        }
    }
}
