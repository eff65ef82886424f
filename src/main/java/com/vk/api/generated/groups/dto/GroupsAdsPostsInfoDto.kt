/*
 * Carries a group's ad-posts settings parsed from JSON by Gson and passes them between Android
 * components as a Parcelable. writeToParcel and the companion's readFromParcel, used by CREATOR,
 * must walk the fields in the same order. Nullable booleans and ints get a 1/0 presence int before
 * their value, while strings rely on Parcel's own null handling.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class GroupsAdsPostsInfoDto(
    @SerializedName("enabled")
    private val enabled: Boolean,
    @SerializedName("active")
    private val active: Boolean? = null,
    @SerializedName("activity_readonly")
    private val activityReadonly: Boolean? = null,
    @SerializedName("cost")
    private val cost: Int? = null,
    @SerializedName("subject_id")
    private val subjectId: Int? = null,
    @SerializedName("comment")
    private val comment: String? = null,
    @SerializedName("error")
    private val error: String? = null,
    @SerializedName("editor_access")
    private val editorAccess: Boolean? = null,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // enabled is non-null, so it is written as a single 0/1 int with no presence flag: true
        // writes 1 and false writes 0.
        writeInt(if (enabled) 1 else 0)
        if (active == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (active) 1 else 0)
        }
        if (activityReadonly == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (activityReadonly) 1 else 0)
        }
        // cost = 0 writes 1 then 0 and reads back as 0, not null; only a missing value writes the
        // lone 0.
        if (cost == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(cost)
        }
        if (subjectId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(subjectId)
        }
        writeString(comment)
        writeString(error)
        if (editorAccess == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (editorAccess) 1 else 0)
        }
    }

    public class PostsInfoDtoCreator : Parcelable.Creator<GroupsAdsPostsInfoDto> {
        override fun createFromParcel(parcel: Parcel): GroupsAdsPostsInfoDto = readFromParcel(parcel)

        override fun newArray(size: Int): Array<GroupsAdsPostsInfoDto?> = arrayOfNulls(size)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<GroupsAdsPostsInfoDto> = PostsInfoDtoCreator()

        private fun readFromParcel(parcel: Parcel) = GroupsAdsPostsInfoDto(
            enabled = parcel.readInt() != 0,
            active = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            activityReadonly = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            cost = if (parcel.readInt() != 0) parcel.readInt() else null,
            subjectId = if (parcel.readInt() != 0) parcel.readInt() else null,
            comment = parcel.readString(),
            error = parcel.readString(),
            editorAccess = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        )
    }
}
