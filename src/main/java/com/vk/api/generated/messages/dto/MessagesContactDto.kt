/*
 * Carries a messages contact between JSON, using the Gson field names, and an Android Parcel.
 * writeToParcel flattens the properties in one fixed order, and
 * MessagesContactDtoCreator.createFromParcel reads them back in that same order, so any change to
 * one side must be mirrored in the other. Nested lists and objects are written through their own
 * writeToParcel and rebuilt through their CREATOR.
 */
package com.vk.api.generated.messages.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseImageDto
import com.vk.api.generated.calls.dto.CallsCustomNameForCallDto
import com.vk.api.generated.users.dto.UsersCanNotCallReasonDto
import com.vk.dto.common.id.UserId

data class MessagesContactDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("can_write")
    val canWrite: Boolean,
    @SerializedName("device_local_id")
    val deviceLocalId: String? = null,
    @SerializedName("local_name")
    val localName: String? = null,
    @SerializedName("local_phone")
    val localPhone: String? = null,
    @SerializedName("user_id")
    val userId: UserId? = null,
    @SerializedName("last_seen_status")
    val lastSeenStatus: String? = null,
    @SerializedName("photo_50")
    val photo50: String? = null,
    @SerializedName("photo_base")
    val photoBase: String? = null,
    @SerializedName("calls_id")
    val callsId: String? = null,
    @SerializedName("custom_names_for_calls")
    val customNamesForCalls: List<CallsCustomNameForCallDto>? = null,
    @SerializedName("animated_avatar")
    val animatedAvatar: BaseImageDto? = null,
    @SerializedName("can_call")
    val canCall: Boolean? = null,
    @SerializedName("can_not_call_reason")
    val canNotCallReason: UsersCanNotCallReasonDto? = null,
    @SerializedName("alive")
    val alive: Boolean? = null,
) : Parcelable {
    /**
     * Returns 0 because no property holds a file descriptor.
     */
    override fun describeContents(): Int = 0

    // Nullable values are preceded by a presence flag: 0 for null, 1 otherwise.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(phone)
        dest.writeInt(if (canWrite) 1 else 0)
        // Nullable strings get no presence flag; writeString encodes null itself and readString
        // gives it back as null.
        dest.writeString(deviceLocalId)
        dest.writeString(localName)
        dest.writeString(localPhone)
        // writeParcelable also records null on its own, so userId needs no flag; the reader
        // restores it with readParcelable and this class's loader.
        dest.writeParcelable(userId, flags)
        dest.writeString(lastSeenStatus)
        dest.writeString(photo50)
        dest.writeString(photoBase)
        dest.writeString(callsId)
        // A present list is written as 1, its size, then each entry with no class name, so the
        // reader must rebuild entries through CallsCustomNameForCallDto.CREATOR; two entries give
        // 1, 2, entry, entry.
        if (customNamesForCalls == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(customNamesForCalls.size)
            for (item in customNamesForCalls) {
                item.writeToParcel(dest, flags)
            }
        }
        if (animatedAvatar == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            animatedAvatar.writeToParcel(dest, flags)
        }
        // Nullable booleans take two ints when set and one when null: false becomes 1, 0; true
        // becomes 1, 1; null becomes just 0.
        if (canCall == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (canCall) 1 else 0)
        }
        if (canNotCallReason == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            canNotCallReason.writeToParcel(dest, flags)
        }
        if (alive == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (alive) 1 else 0)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MessagesContactDto> = MessagesContactDtoCreator()
    }

    class MessagesContactDtoCreator : Parcelable.Creator<MessagesContactDto> {
        /**
         * Reads in write order; name and phone use !! because the writer always stores non-null
         * strings for them.
         */
        override fun createFromParcel(parcel: Parcel): MessagesContactDto = MessagesContactDto(
            id = parcel.readInt(),
            name = parcel.readString()!!,
            phone = parcel.readString()!!,
            canWrite = parcel.readInt() != 0,
            deviceLocalId = parcel.readString(),
            localName = parcel.readString(),
            localPhone = parcel.readString(),
            userId = parcel.readParcelable(MessagesContactDto::class.java.classLoader),
            lastSeenStatus = parcel.readString(),
            photo50 = parcel.readString(),
            photoBase = parcel.readString(),
            callsId = parcel.readString(),
            customNamesForCalls = when (parcel.readInt()) {
                0 -> null
                else -> {
                    // The loop reads exactly size entries, and each entry consumes its own data
                    // from the parcel before the next field is read.
                    val size = parcel.readInt()
                    val list = ArrayList<CallsCustomNameForCallDto>(size)
                    var i = 0
                    while (i != size) {
                        list.add(CallsCustomNameForCallDto.CREATOR.createFromParcel(parcel))
                        i++
                    }
                    list
                }
            },
            animatedAvatar = when (parcel.readInt()) {
                0 -> null
                else -> BaseImageDto.CREATOR.createFromParcel(parcel)
            },
            canCall = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            canNotCallReason = when (parcel.readInt()) {
                0 -> null
                else -> UsersCanNotCallReasonDto.CREATOR.createFromParcel(parcel)
            },
            alive = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        )

        /**
         * Used by the platform to size arrays of this type; every slot starts null.
         */
        override fun newArray(size: Int): Array<MessagesContactDto?> = arrayOfNulls(size)
    }
}
