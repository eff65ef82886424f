/*
 * Holds a group attachment whose five JSON fields are all required, and copies it through a Parcel
 * as int, string, string, int and an int for the boolean. createFromParcel reads the fields in the
 * same order they were written.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class GroupsGroupAttachDto(
    @SerializedName("id")
    private val id: Int,
    @SerializedName("text")
    private val text: String,
    @SerializedName("status")
    private val status: String,
    @SerializedName("size")
    private val size: Int,
    @SerializedName("is_favorite")
    private val isFavorite: Boolean,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(id)
            writeString(text)
            writeString(status)
            writeInt(size)
            // The boolean is stored as 1 or 0, and the reader treats any nonzero int as true.
            writeInt(if (isFavorite) 1 else 0)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<GroupsGroupAttachDto> =
            object : Parcelable.Creator<GroupsGroupAttachDto> {
                override fun createFromParcel(parcel: Parcel): GroupsGroupAttachDto = with(parcel)
                {
                    GroupsGroupAttachDto(
                        id = readInt(),
                        text = readString()!!,
                        status = readString()!!,
                        size = readInt(),
                        isFavorite = readInt() != 0,
                    )
                }

                override fun newArray(size: Int): Array<GroupsGroupAttachDto?> = arrayOfNulls(size)
            }
    }
}
