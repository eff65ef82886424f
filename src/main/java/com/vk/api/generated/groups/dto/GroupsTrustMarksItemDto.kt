/*
 * Carries a required code plus optional title, text and desc strings, filled by Gson from JSON and
 * copied through an Android Parcel. The writer and the CREATOR reader handle the four strings in
 * the same order, and that order is the only thing tying each parcel slot to its field.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class GroupsTrustMarksItemDto(
    @SerializedName("code")
    private val code: String,
    @SerializedName("title")
    private val title: String? = null,
    @SerializedName("text")
    private val text: String? = null,
    @SerializedName("desc")
    private val desc: String? = null,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(code)
        writeString(title)
        writeString(text)
        writeString(desc)
    }

    override fun describeContents(): Int = 0

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<GroupsTrustMarksItemDto> = object :
                Parcelable.Creator<GroupsTrustMarksItemDto> {
            // Only code is forced non-null with !!; a null in that first slot throws, while the
            // other three slots may yield null.
            override fun createFromParcel(parcel: Parcel): GroupsTrustMarksItemDto =
                    GroupsTrustMarksItemDto(
                        code = parcel.readString()!!,
                        title = parcel.readString(),
                        text = parcel.readString(),
                        desc = parcel.readString()
                    )

            override fun newArray(size: Int): Array<GroupsTrustMarksItemDto?> = arrayOfNulls(size)
        }
    }
}
