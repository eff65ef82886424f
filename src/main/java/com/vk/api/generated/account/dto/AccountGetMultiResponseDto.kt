/*
 * Wraps a count and a list of full user records from the response and makes them Parcelable.
 * writeToParcel writes the count, then the list size, then each user as a parcelable.
 * createFromParcel reads that same sequence back, so the two methods must change together.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.users.dto.UsersUserFullDto

data class AccountGetMultiResponseDto(
    @SerializedName("count")
    private val count: Int,
    @SerializedName("items")
    val items: List<UsersUserFullDto>
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        // Size prefix followed by each item as a parcelable
        dest.writeInt(items.size)
        for (item in items) {
            dest.writeParcelable(item, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountGetMultiResponseDto> =
            object : Parcelable.Creator<AccountGetMultiResponseDto> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): AccountGetMultiResponseDto {
                    // Count is read before size because it was written first. Swapping these two
                    // reads would shift every later read.
                    val count = parcel.readInt()
                    val size = parcel.readInt()
                    val items = ArrayList<UsersUserFullDto?>(size)
                    var i = 0
                    // Loops exactly size times, so a size of 0 gives an empty list. This class's
                    // class loader is passed so the nested user objects can be resolved.
                    while (i != size) {
                        items.add(parcel.readParcelable(AccountGetMultiResponseDto::class.java.classLoader))
                        i++
                    }
                    return AccountGetMultiResponseDto(
                        count = count,
                        items = items as List<UsersUserFullDto>
                    )
                }
                override fun newArray(size: Int): Array<AccountGetMultiResponseDto?> = arrayOfNulls(size)
            }
    }
}
