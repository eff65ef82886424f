/*
 * Holds a count and a list of articles returned by a lookup by ids, filled by Gson and passed
 * through a Parcel. The parcel holds count, then the list size, then each article through
 * writeParcelable, which stores the class name ahead of its content. createFromParcel reads these
 * in the same order and finds each article's class with this DTO's class loader. count and
 * items.size are written separately, so nothing here makes them agree.
 */
package com.vk.api.generated.articles.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ArticlesGetByIdsResponseDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("items")
    val items: List<ArticlesArticleDto>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        // The size prefix tells the reader how many entries to read, and an empty list writes 0
        // and reads back as an empty list.
        dest.writeInt(items.size)
        for (item in items) {
            dest.writeParcelable(item, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArticlesGetByIdsResponseDto> = object :
                Parcelable.Creator<ArticlesGetByIdsResponseDto> {
            // Items are kept exactly as read, so the list is cast without checking each element
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): ArticlesGetByIdsResponseDto =
                    ArticlesGetByIdsResponseDto(
                        count = parcel.readInt(),
                        items = parcel.readInt().let { size ->
                            ArrayList<ArticlesArticleDto?>(size).apply {
                                // The list is created with capacity size, and exactly size entries
                                // are read, one per writeParcelable call on the writing side.
                                repeat(size) {
                                    add(
                                        parcel.readParcelable<ArticlesArticleDto>(
                                            ArticlesGetByIdsResponseDto::class.java.classLoader
                                        )
                                    )
                                }
                            }
                        } as List<ArticlesArticleDto>
                    )

            override fun newArray(size: Int): Array<ArticlesGetByIdsResponseDto?> =
                arrayOfNulls(size)
        }
    }
}
