/*
 * Reports the outcome for one indexed item: its index, a user ID and a success flag. The values
 * are mapped by Gson and carried through a Parcel as int, Parcelable and int, in that order.
 */
package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId

data class BaseIndexedResultDto(
    /**
     * Item index.
     */
    @SerializedName("index")
    private val index: Int,
    /**
     * User ID.
     */
    @SerializedName("user_id")
    private val userId: UserId,
    /**
     * Is success.
     */
    @SerializedName("is_success")
    private val isSuccess: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(index)
        writeParcelable(userId, flags)
        // The flag is stored as 1 or 0, and the Creator treats any nonzero int as true.
        writeInt(if (isSuccess) 1 else 0)
    }

    class Creator : Parcelable.Creator<BaseIndexedResultDto> {
        override fun createFromParcel(parcel: Parcel): BaseIndexedResultDto = BaseIndexedResultDto(
            parcel.readInt(),
            parcel.readParcelable<UserId>(BaseIndexedResultDto::class.java.classLoader)!!,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<BaseIndexedResultDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseIndexedResultDto> = Creator()
    }
}
