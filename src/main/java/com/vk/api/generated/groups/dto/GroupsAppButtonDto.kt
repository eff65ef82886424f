/*
 * Holds a button's optional title, app id, image list and nested app module, with Gson mapping
 * JSON keys to fields, and flattens all of it into an Android Parcel. writeToParcel and
 * ButtonCreator.createFromParcel must agree on the layout: title, then appId flag and value, then
 * images flag, count and each image, then appModule flag and module. The nested images and module
 * are written by their own writeToParcel and read by their own CREATOR, so their bytes sit inline
 * in this parcel. CREATOR exposes ButtonCreator to the Android framework.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseImageDto

public data class GroupsAppButtonDto(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("app_id")
    val appId: Int? = null,
    @SerializedName("images")
    val images: List<BaseImageDto>? = null,
    @SerializedName("app_module")
    val appModule: GroupsAppModuleDto? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    // Nullable values are written as a presence flag (0 or 1) followed by the value.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The title has no flag because writeString can encode null itself, and readString
        // restores that null.
        dest.writeString(title)
        if (appId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(appId)
        }
        if (images == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count comes before the elements so the reader knows how many images to read
            // back. An empty list writes flag 1 and count 0, and it reads back as an empty list
            // rather than null.
            dest.writeInt(images.size)
            for (image in images) {
                image.writeToParcel(dest, flags)
            }
        }
        if (appModule == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            appModule.writeToParcel(dest, flags)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<GroupsAppButtonDto> = ButtonCreator()
    }

    public class ButtonCreator : Parcelable.Creator<GroupsAppButtonDto> {
        override fun createFromParcel(parcel: Parcel): GroupsAppButtonDto {
            val title = parcel.readString()
            // A second int is read only when the flag is nonzero. For example, 1 then 42 gives
            // appId 42, while a lone 0 gives null.
            val appId = if (parcel.readInt() == 0) null else parcel.readInt()
            val images: ArrayList<BaseImageDto>?
            if (parcel.readInt() == 0) {
                images = null
            } else {
                val size = parcel.readInt()
                images = ArrayList(size)
                var i = 0
                // Reads exactly size images in the order they were written. For example, size 2
                // consumes two consecutive images.
                while (i != size) {
                    images.add(BaseImageDto.CREATOR.createFromParcel(parcel))
                    i++
                }
            }
            val appModule =
                if (parcel.readInt() != 0) GroupsAppModuleDto.CREATOR.createFromParcel(parcel) else null
            return GroupsAppButtonDto(
                title = title,
                appId = appId,
                images = images,
                appModule = appModule
            )
        }

        override fun newArray(size: Int): Array<GroupsAppButtonDto?> = arrayOfNulls(size)
    }
}
