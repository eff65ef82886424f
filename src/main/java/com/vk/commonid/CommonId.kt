/*
 * Holds a string identifier with a dirty flag and moves it between components as a Bundle or a
 * Parcelable, storing the flag as int 1 or 0 in the parcel.
 */
package com.vk.commonid

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

data class CommonId(
    private val commonId: String = "",
    private val isValueDirty: Boolean = true
) : Parcelable {

    /**
     * Reads fields in the order writeToParcel writes them; the non-null assertion throws if the
     * parcel holds a null string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt() == 1
    )

    fun toBundle(): Bundle {
        return Bundle().apply {
            // Readers of this Bundle must use these same two keys.
            putString("CommonId", commonId)
            putBoolean("IsDirtyCommonId", isValueDirty)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(commonId)
        parcel.writeInt(if (isValueDirty) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static field, where the Parcelable mechanism looks for it
         * by name.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<CommonId> {

            override fun createFromParcel(parcel: Parcel): CommonId {
                return CommonId(parcel)
            }

            override fun newArray(size: Int): Array<CommonId?> {
                return arrayOfNulls(size)
            }
        }
    }
}
