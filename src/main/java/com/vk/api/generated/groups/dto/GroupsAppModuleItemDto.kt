/*
 * Represents one app entry and round-trips it through a Parcel in this order: appId, icon, title,
 * link, then a usersCount flag and value. The creator rebuilds the entry by reading in that same
 * order inside the constructor call.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class GroupsAppModuleItemDto(
    @SerializedName("app_id")
    val appId: Int,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("link")
    val link: String? = null,
    @SerializedName("users_count")
    val usersCount: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // appId is a non-null Int, so it is written bare with no presence flag.
        dest.writeInt(appId)
        dest.writeString(icon)
        dest.writeString(title)
        dest.writeString(link)
        // Presence flag (0 or 1) followed by the value.
        if (usersCount == null) {
            dest.writeInt(0)
            // Returning early here is correct because usersCount is the last field written.
            return
        }
        dest.writeInt(1)
        dest.writeInt(usersCount)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<GroupsAppModuleItemDto> = ModuleItemCreator()
    }

    public class ModuleItemCreator : Parcelable.Creator<GroupsAppModuleItemDto> {
        override fun createFromParcel(parcel: Parcel): GroupsAppModuleItemDto =
            GroupsAppModuleItemDto(
            appId = parcel.readInt(),
            icon = parcel.readString(),
            title = parcel.readString(),
            link = parcel.readString(),
            usersCount = if (parcel.readInt() == 0) null else parcel.readInt()
        )

        override fun newArray(size: Int): Array<GroupsAppModuleItemDto?> = arrayOfNulls(size)
    }
}
