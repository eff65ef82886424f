/*
 * Wraps a search result made of a total count, a list of users and an optional filtered count, and
 * moves it through an Android Parcel. The list is written as its size followed by each element.
 * The reader uses that size to know how many elements to read before it reaches the trailing
 * filtered count.
 */
package com.vk.api.generated.users.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Список пользователей
 *
 * @property count Общее количество результатов
 * @property items Информация о пользователях
 */
data class UsersSearchResponseDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("items")
    val items: List<UsersUserFullDto>,
    @SerializedName("filtered_count")
    val filteredCount: Int? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        // The size prefix tells createFromParcel how many parcelables follow, so an empty list
        // writes 0 and no elements.
        dest.writeInt(items.size)
        for (item in items) {
            dest.writeParcelable(item, flags)
        }
        if (filteredCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(filteredCount)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UsersSearchResponseDto> =
            object : Parcelable.Creator<UsersSearchResponseDto> {
                override fun createFromParcel(source: Parcel): UsersSearchResponseDto {
                    val count = source.readInt()
                    val size = source.readInt()
                    val list = ArrayList<UsersUserFullDto>(size)
                    for (i in 0 until size) {
                        list.add(source.readParcelable<UsersUserFullDto>(UsersSearchResponseDto::class.java.classLoader)!!)
                    }
                    // This uses the same flag scheme as the writer: 0 means null, and otherwise
                    // the next Int is the value.
                    val filteredCount = if (source.readInt() == 0) null else source.readInt()
                    return UsersSearchResponseDto(count, list, filteredCount)
                }

                override fun newArray(size: Int): Array<UsersSearchResponseDto?> = arrayOfNulls(size)
            }
    }
}
