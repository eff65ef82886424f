/*
 * Summarises a group's address settings: a required enabled switch plus an optional has-addresses
 * flag, main address id, nested main address and count. The object is parsed by Gson and parcelled
 * by hand. Every optional field is written as a 1/0 presence int followed by its value.
 * mainAddress delegates to GroupsAddressDto's own writeToParcel and CREATOR, so this layout stays
 * readable only while that class reads back exactly what it writes.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param isEnabled - is_enabled
 * @param hasAddresses - has_addresses
 * @param mainAddressId - main_address_id
 * @param mainAddress - main_address
 * @param count - count
 */
public data class GroupsAddressesInfoDto(
    @SerializedName("is_enabled")
    public val isEnabled: Boolean,
    @SerializedName("has_addresses")
    public val hasAddresses: Boolean? = null,
    @SerializedName("main_address_id")
    public val mainAddressId: Int? = null,
    @SerializedName("main_address")
    public val mainAddress: GroupsAddressDto? = null,
    @SerializedName("count")
    public val count: Int? = null
) : Parcelable {
    override fun describeContents(): Int{
        return  0
    }
    override fun writeToParcel(dest: Parcel, flags: Int){
        // The required Boolean is stored as an int; the reader treats any nonzero value as true.
        dest.writeInt(if(isEnabled) 1 else 0)
        hasAddresses?.let {
            dest.writeInt(1)
            // The nullable Boolean takes two ints: a presence flag and then 1/0. This keeps false
            // (1, 0) distinct from null (0).
            dest.writeInt(if(it) 1 else 0)
        } ?: run {
            dest.writeInt(0)
        }
        mainAddressId?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run {
            dest.writeInt(0)
        }
        mainAddress?.let {
            dest.writeInt(1)
            // Nested write into the shared parcel, which the reader must consume right after the
            // same flag.
            it.writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }
        count?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run {
            dest.writeInt(0)
        }
    }
    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<GroupsAddressesInfoDto> = object : Parcelable.Creator<GroupsAddressesInfoDto> {
            override fun createFromParcel(parcel: Parcel): GroupsAddressesInfoDto = GroupsAddressesInfoDto(
                isEnabled = parcel.readInt() != 0,
                hasAddresses = parcel.readInt().takeIf{ it != 0 }?.let {
                    // Second int read only after the presence flag; a stored 0 here becomes false
                    // rather than null.
                    parcel.readInt()!=0
                },
                mainAddressId = parcel.readInt().takeIf{ it != 0 }?.let {
                    parcel.readInt()
                },
                mainAddress = parcel.readInt().takeIf{ it != 0 }?.let {
                    // The nested creator continues reading from the current parcel position before
                    // count's flag is read.
                    GroupsAddressDto.CREATOR.createFromParcel(parcel)
                },
                count = parcel.readInt().takeIf{ it != 0 }?.let {
                    parcel.readInt()
                }
            )

            override fun newArray(size: Int): Array<GroupsAddressesInfoDto?> = arrayOfNulls(size)
        }
    }
}
