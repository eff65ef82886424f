/*
 * Holds three per-folder message counters taken from JSON, and copies them through a Parcel as
 * three plain ints.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AccountMessagesFoldersCounterItemDto(
    @SerializedName("folder_id")
    private val folderId: Int,
    @SerializedName("total_count")
    private val totalCount: Int,
    @SerializedName("unmuted_count")
    private val unmutedCount: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // The Parcel carries no field names, so this write order must match the read order in
        // createFromParcel. Swapping either side would mix up the counters without any error.
        writeInt(folderId)
        writeInt(totalCount)
        writeInt(unmutedCount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountMessagesFoldersCounterItemDto> =
            object : Parcelable.Creator<AccountMessagesFoldersCounterItemDto> {
            	// For example, values 3, 10 and 4 are written as those three ints and rebuilt as
            	// folderId 3, totalCount 10 and unmutedCount 4.
            	override fun createFromParcel(parcel: Parcel): AccountMessagesFoldersCounterItemDto = AccountMessagesFoldersCounterItemDto(
            		folderId = parcel.readInt(),
            		totalCount = parcel.readInt(),
            		unmutedCount = parcel.readInt()
            )

            	override fun newArray(size: Int): Array<AccountMessagesFoldersCounterItemDto?> = arrayOfNulls(size)
            }
    }
}
