package com.vk.api.generated.tags.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A content tag of an object.
 */
data class TagsObjectTagDto(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("name")
    val name: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(id)
        dest.writeValue(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TagsObjectTagDto> = object : Parcelable.Creator<TagsObjectTagDto> {
            override fun createFromParcel(parcel: Parcel): TagsObjectTagDto {
                val loader = TagsObjectTagDto::class.java.classLoader
                return TagsObjectTagDto(
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as String?,
                )
            }

            override fun newArray(size: Int): Array<TagsObjectTagDto?> = arrayOfNulls(size)
        }
    }
}
