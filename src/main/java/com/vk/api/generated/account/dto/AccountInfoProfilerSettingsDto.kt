/*
 * Holds a required list of download pattern entries and a boolean, and parcels them through helper
 * writer and reader classes. writeToParcel writes the list through ParcelListWriter and then
 * writes the boolean as 1 or 0. createFromParcel reads an int as the item count, rebuilds the list
 * one item at a time, and then reads the boolean. This means the list section must begin with that
 * count and end before the boolean.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import app.hash.ParcelListWriter
import app.hash.ParcelableListReader
import com.google.gson.annotations.SerializedName

public data class AccountInfoProfilerSettingsDto(
    /**
     * Download patterns
     */
    @SerializedName("download_patterns")
    private val downloadPatterns: List<AccountInfoDownloadProfilerSettingsDto>,
    /**
     * Api requests status
     */
    @SerializedName("api_requests")
    private val apiRequests: Boolean,
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int): Unit {
        // Each element the helper iterates over is written in full with its own writeToParcel,
        // right after whatever the helper writes for the list.
        ParcelListWriter.writeListAndIterator(downloadPatterns, dest).forEach {
            (it as AccountInfoDownloadProfilerSettingsDto).writeToParcel(dest, flags)
        }
        dest.writeInt(if (apiRequests) 1 else 0)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AccountInfoProfilerSettingsDto> = object :
                Parcelable.Creator<AccountInfoProfilerSettingsDto> {
            public override fun createFromParcel(parcel: Parcel): AccountInfoProfilerSettingsDto {
                val size = parcel.readInt()
                val list = ArrayList<AccountInfoDownloadProfilerSettingsDto>(size)
                var i = 0
                // each call reads one item into the list and returns the next index
                while (i != size) {
                    i = ParcelableListReader.readParcelableToList(AccountInfoDownloadProfilerSettingsDto.CREATOR,
                            parcel, list, i, 1)
                }
                // Any nonzero int reads back as true.
                return AccountInfoProfilerSettingsDto(downloadPatterns=list,
                        apiRequests=parcel.readInt() != 0)
            }

            public override fun newArray(size: Int): Array<AccountInfoProfilerSettingsDto?> = arrayOfNulls(size)
        }
    }
}
