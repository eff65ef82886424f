/*
 * Carries the list of updates for one update action through a Parcel. On writing, ParcelListWriter
 * puts the list header first, and then each element appends its own fields. On reading, the
 * creator takes an int count and fills a list of that capacity one element at a time through
 * ParcelableListReader, passing the index returned by each call into the next.
 */
package com.vk.api.generated.atum.dto

import android.os.Parcel
import android.os.Parcelable

import app.hash.ParcelListWriter
import app.hash.ParcelableListReader

import com.google.gson.annotations.SerializedName

data class AtumRepositoryUpdateActionParametersDto(
    @SerializedName("updates")
    private val updates: List<AtumRepositoryUpdateDataDto>,
) : Parcelable {
    override fun describeContents(): Int = 0
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the list header and hands back an iterator over its elements
        ParcelListWriter.writeList(updates, dest).forEach {
            (it as AtumRepositoryUpdateDataDto).writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AtumRepositoryUpdateActionParametersDto> = object :
                Parcelable.Creator<AtumRepositoryUpdateActionParametersDto> {
            override fun createFromParcel(parcel: Parcel): AtumRepositoryUpdateActionParametersDto {
                // This first int is the element count and must match what writeList put in the
                // header. For example, a count of 3 gives a list with capacity 3, and the loop
                // ends when the index reaches 3.
                val size = parcel.readInt()
                val list = ArrayList<AtumRepositoryUpdateDataDto>(size)
                var i = 0
                // Each call reads one element into the list and returns the next index
                while (i != size) {
                    i = ParcelableListReader.readParcelableToList(AtumRepositoryUpdateDataDto.CREATOR, parcel, list, i, 1)
                }
                return AtumRepositoryUpdateActionParametersDto(
                    updates = list,
                )
            }

            override fun newArray(size: Int): Array<AtumRepositoryUpdateActionParametersDto?> = arrayOfNulls(size)
        }
    }
}
