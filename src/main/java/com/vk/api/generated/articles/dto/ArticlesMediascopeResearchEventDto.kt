/*
 * Holds one research event, made of an optional numeric source and an optional item string. It is
 * written to a Parcel in the order the nested creator reads it back: a marker int with the source,
 * then the item string.
 */
package com.vk.api.generated.articles.dto

import android.os.Parcel
import android.os.Parcelable
import app.hash.ParcelIntPairWriter
import com.google.gson.annotations.SerializedName

data class ArticlesMediascopeResearchEventDto(
    @SerializedName("source_id")
    val sourceId: Int? = null,
    @SerializedName("item_id")
    val itemId: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // A null sourceId is written as a lone 0, so the creator reads no second int and
            // restores null.
            if (sourceId == null) {
                writeInt(0)
            } else {
                ParcelIntPairWriter.writeIntPair(this, 1, sourceId)
            }
            writeString(itemId)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArticlesMediascopeResearchEventDto> = ArticlesMediascopeResearchEventDtoCreator()
    }

    class ArticlesMediascopeResearchEventDtoCreator : Parcelable.Creator<ArticlesMediascopeResearchEventDto> {
        override fun createFromParcel(parcel: Parcel) = ArticlesMediascopeResearchEventDto(
            sourceId = parcel.readInt().takeIf { it != 0 }?.let {
                parcel.readInt()
            },
            itemId = parcel.readString()
        )

        override fun newArray(size: Int): Array<ArticlesMediascopeResearchEventDto?> = arrayOfNulls(size)
    }
}
