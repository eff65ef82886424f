/*
 * Pairs a label text with its language code, read from the JSON fields "value" and "lang". Both
 * strings are written to a Parcel in that order, and the creator reads them back in the same
 * order.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class SuperAppAccessibilityLabelDto(
    @SerializedName("value")
    private val `value`: String,
    @SerializedName("lang")
    private val lang: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        writeString(`value`)
        writeString(lang)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<SuperAppAccessibilityLabelDto> = object :
            Parcelable.Creator<SuperAppAccessibilityLabelDto> {
            override fun createFromParcel(source: Parcel): SuperAppAccessibilityLabelDto =
                with(source) {
                    SuperAppAccessibilityLabelDto(
                        `value` = readString()!!,
                        lang = readString()!!
                    )
                }

            override fun newArray(size: Int): Array<SuperAppAccessibilityLabelDto?> = arrayOfNulls(size)
        }
    }
}
