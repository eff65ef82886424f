/*
 * Holds a count and a list of articles returned for a link, filled by Gson and passed through a
 * Parcel. Its layout matches the by-ids response: count, then the list size, then each article
 * through writeParcelable with its class name. createFromParcel reads them back in that order and
 * finds each article's class with this DTO's class loader.
 */
package com.vk.api.generated.articles.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ArticlesGetByLinkResponseDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("items")
    val items: List<ArticlesArticleDto>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        // The reader loops this many times, so a list of three writes 3 and then three
        // parcelables, and a wrong count would misread every later value.
        dest.writeInt(items.size)
        for (item in items) {
            dest.writeParcelable(item, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArticlesGetByLinkResponseDto> = object :
                Parcelable.Creator<ArticlesGetByLinkResponseDto> {
            // Items are kept exactly as read, so the list is cast without checking each element
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): ArticlesGetByLinkResponseDto =
                    ArticlesGetByLinkResponseDto(
                        count = parcel.readInt(),
                        items = parcel.readInt().let { size ->
                            ArrayList<ArticlesArticleDto?>(size).apply {
                                repeat(size) {
                                    // readParcelable reads the class name written before each
                                    // article and uses it to pick that class's creator.
                                    add(
                                        parcel.readParcelable<ArticlesArticleDto>(
                                            ArticlesGetByLinkResponseDto::class.java.classLoader
                                        )
                                    )
                                }
                            }
                        } as List<ArticlesArticleDto>
                    )

            // newArray only returns an array of nulls for the platform to fill with entries read
            // from the parcel.
            override fun newArray(size: Int): Array<ArticlesGetByLinkResponseDto?> =
                arrayOfNulls(size)
        }
    }
}
