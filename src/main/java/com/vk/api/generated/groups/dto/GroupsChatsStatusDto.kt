/*
 * Holds a group's chat status and carries it through Android Parcels: whether chats are enabled, a
 * count, an optional activity count and optional permission flags. The two required fields are
 * written first as bare ints. The five optional ones follow, each as a presence flag plus a value.
 * createFromParcel reads them back in exactly that order, so a change to the field list must
 * update writeToParcel, createFromParcel, equals, hashCode and toString together.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GroupsChatsStatusDto(
    @SerializedName("is_enabled")
    private val isEnabled: Boolean,
    @SerializedName("count")
    private val count: Int,
    @SerializedName("activity_count")
    private val activityCount: Int? = null,
    @SerializedName("can_manage")
    private val canManage: Boolean? = null,
    @SerializedName("can_create")
    private val canCreate: Boolean? = null,
    @SerializedName("can_create_regular_chat")
    private val canCreateRegularChat: Boolean? = null,
    @SerializedName("can_create_donut_chat")
    private val canCreateDonutChat: Boolean? = null,
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupsChatsStatusDto) return false
        return isEnabled == other.isEnabled &&
            count == other.count &&
            activityCount == other.activityCount &&
            canManage == other.canManage &&
            canCreate == other.canCreate &&
            canCreateRegularChat == other.canCreateRegularChat &&
            canCreateDonutChat == other.canCreateDonutChat
    }

    override fun hashCode(): Int {
        // Example: isEnabled=true gives 1231, then count=5 gives 31*1231+5 = 38166. Each later
        // null field adds 0 after the running value is multiplied by 31. The Int arithmetic can
        // wrap around, which only changes the hash value.
        var result = isEnabled.hashCode()
        result = 31 * result + count
        result = 31 * result + (activityCount?.hashCode() ?: 0)
        result = 31 * result + (canManage?.hashCode() ?: 0)
        result = 31 * result + (canCreate?.hashCode() ?: 0)
        result = 31 * result + (canCreateRegularChat?.hashCode() ?: 0)
        result = 31 * result + (canCreateDonutChat?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "GroupsChatsStatusDto(isEnabled=$isEnabled, count=$count, activityCount=$activityCount, " +
            "canManage=$canManage, canCreate=$canCreate, canCreateRegularChat=$canCreateRegularChat, " +
            "canCreateDonutChat=$canCreateDonutChat)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // isEnabled and count are non-null, so they are written without a flag, and the reader
            // must not expect one.
            writeInt(if (isEnabled) 1 else 0)
            writeInt(count)
            // Nullable values are preceded by a presence flag
            if (activityCount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(activityCount)
            }
            // A present nullable Boolean takes two ints (1, then 1 or 0) and a null one takes a
            // single int. One record therefore spans 7 to 12 ints.
            if (canManage == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (canManage) 1 else 0)
            }
            if (canCreate == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (canCreate) 1 else 0)
            }
            if (canCreateRegularChat == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (canCreateRegularChat) 1 else 0)
            }
            // This is the last field written, and it must also be the last one read in
            // createFromParcel.
            if (canCreateDonutChat == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (canCreateDonutChat) 1 else 0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupsChatsStatusDto> = object : Parcelable.Creator<GroupsChatsStatusDto> {
            override fun createFromParcel(parcel: Parcel) = GroupsChatsStatusDto(
                isEnabled = parcel.readInt() != 0,
                count = parcel.readInt(),
                activityCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                canManage = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                canCreate = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                canCreateRegularChat = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                canCreateDonutChat = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )

            // Gives an array of nulls of the requested length for the caller to fill.
            override fun newArray(size: Int): Array<GroupsChatsStatusDto?> = arrayOfNulls(size)
        }
    }
}
