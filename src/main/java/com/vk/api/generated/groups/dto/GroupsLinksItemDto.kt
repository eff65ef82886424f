/*
 * Describes a group link entry whose fields are all optional. Gson maps it from JSON, and it is
 * written to and read from Android Parcels. The strings rely on Parcel's own null handling, while
 * the two BaseBoolIntDto values and the id get an explicit presence int, so writeToParcel and the
 * private Parcel constructor must agree field by field.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseBoolIntDto

data class GroupsLinksItemDto(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("desc")
    val desc: String? = null,
    @SerializedName("edit_title")
    val editTitle: BaseBoolIntDto? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("photo_100")
    val photo100: String? = null,
    @SerializedName("photo_50")
    val photo50: String? = null,
    @SerializedName("photo_base")
    val photoBase: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("image_processing")
    val imageProcessing: BaseBoolIntDto? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null and readString returns it, so the strings need no presence
        // flag.
        parcel.writeString(name)
        parcel.writeString(desc)
        // Nullable values are preceded by a presence flag
        if (editTitle == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            editTitle.writeToParcel(parcel, flags)
        }
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, id 42 writes 1 then 42, while a null id writes only 0, and the reader
            // consumes the matching number of ints.
            parcel.writeInt(id)
        }
        parcel.writeString(photo100)
        parcel.writeString(photo50)
        parcel.writeString(photoBase)
        parcel.writeString(url)
        if (imageProcessing == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            imageProcessing.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GroupsLinksItemDto> {
        override fun createFromParcel(parcel: Parcel) =
            GroupsLinksItemDto(parcel)

        override fun newArray(size: Int): Array<GroupsLinksItemDto?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The arguments are evaluated top to bottom, which keeps each read in step with the write
     * order. imageProcessing tests != 0 rather than == 0, which selects the same branch for the
     * same flag.
     */
    private constructor(parcel: Parcel) : this(
        name = parcel.readString(),
        desc = parcel.readString(),
        editTitle = if (parcel.readInt() == 0) null else BaseBoolIntDto.CREATOR.createFromParcel(parcel),
        id = if (parcel.readInt() == 0) null else parcel.readInt(),
        photo100 = parcel.readString(),
        photo50 = parcel.readString(),
        photoBase = parcel.readString(),
        url = parcel.readString(),
        imageProcessing = if (parcel.readInt() != 0) BaseBoolIntDto.CREATOR.createFromParcel(parcel) else null
    )
}
