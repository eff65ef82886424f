/*
 * Holds a text, a link button and an optional description, filled by Gson from the JSON keys and
 * flattened into a Parcel in a fixed order: text, then the button's fields inline, then
 * description. createFromParcel reads them back in that same order, so moving a field on either
 * side shifts every field after it.
 */
package com.vk.api.generated.articles.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseLinkButtonDto

data class ArticlesArticleDonutPlaceholderDto(
    @SerializedName("text")
    val text: String,
    @SerializedName("button")
    val button: BaseLinkButtonDto,
    @SerializedName("description")
    val description: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        button.writeToParcel(dest, flags)
        // A null description goes out as a null string, and readString gives back null, so no
        // presence flag is needed.
        dest.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArticlesArticleDonutPlaceholderDto> = object : Parcelable.Creator<ArticlesArticleDonutPlaceholderDto> {
            override fun createFromParcel(parcel: Parcel): ArticlesArticleDonutPlaceholderDto = ArticlesArticleDonutPlaceholderDto(
                    text = parcel.readString()!!,
                    button = BaseLinkButtonDto.CREATOR.createFromParcel(parcel),
                    description = parcel.readString()
            )

            override fun newArray(size: Int): Array<ArticlesArticleDonutPlaceholderDto?> = arrayOfNulls(size)
        }
    }
}
