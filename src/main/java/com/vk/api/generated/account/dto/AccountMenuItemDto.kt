/*
 * Holds one account menu entry with a required name and three optional fields. It flattens the
 * entry into a Parcel in a fixed field order that createFromParcel reads back step by step.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AccountMenuItemDto(
    @SerializedName("name")
    private val name: String,
    @SerializedName("is_new")
    private val isNew: Boolean? = null,
    @SerializedName("target")
    private val target: AccountMenuItemTargetDto? = null,
    @SerializedName("track_code")
    private val trackCode: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(name)
        // Nullable values are prefixed with a presence flag
        if (isNew == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isNew) 1 else 0)
        }
        // writeTypedObject writes 0 for a null target, or 1 followed by the target's own fields.
        // That is why the reader checks an int before calling AccountMenuItemTargetDto.CREATOR.
        writeTypedObject(target, flags)
        writeString(trackCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountMenuItemDto> = object : Parcelable.Creator<AccountMenuItemDto> {
        	// A null isNew reads as a single 0, while true reads as 1 then 1. The name read uses
        	// !!, so a null string fails here.
        	override fun createFromParcel(parcel: Parcel): AccountMenuItemDto = AccountMenuItemDto(
        		name = parcel.readString()!!,
        		isNew = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        		target = if (parcel.readInt() != 0) AccountMenuItemTargetDto.CREATOR.createFromParcel(parcel) else null,
        		trackCode = parcel.readString()
        )

        	override fun newArray(size: Int): Array<AccountMenuItemDto?> = arrayOfNulls(size)
        }
    }
}
