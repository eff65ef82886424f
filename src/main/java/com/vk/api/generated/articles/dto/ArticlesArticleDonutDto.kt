/*
 * Holds an is_donut flag and an optional placeholder, filled by Gson through the SerializedName
 * keys and passed through a Parcel. writeToParcel and createFromParcel share one order: an int for
 * the flag, an int presence marker, then the placeholder's fields only when the marker is 1.
 */
package com.vk.api.generated.articles.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ArticlesArticleDonutDto(
    @SerializedName("is_donut")
    val isDonut: Boolean,
    @SerializedName("placeholder")
    val placeholder: ArticlesArticleDonutPlaceholderDto? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans travel as ints, and any nonzero value reads back as true.
        dest.writeInt(if (isDonut) 1 else 0)
        // A leading flag tells whether the placeholder follows
        if (placeholder == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The placeholder is written inline with no class name, so the reader calls its
            // CREATOR directly instead of readParcelable.
            placeholder.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArticlesArticleDonutDto> = object : Parcelable.Creator<ArticlesArticleDonutDto> {
            override fun createFromParcel(parcel: Parcel): ArticlesArticleDonutDto = ArticlesArticleDonutDto(
                    isDonut = parcel.readInt() != 0,
                    placeholder = if (parcel.readInt() == 0) null
                    else ArticlesArticleDonutPlaceholderDto.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<ArticlesArticleDonutDto?> = arrayOfNulls(size)
        }
    }
}
