/*
 * Carries a research payload of URL strings and event records, mapped from JSON through the Gson
 * field names and passed between Android components as a Parcel. writeToParcel and the nested
 * creator must keep the same field order: the urls string list first, then an int marker for
 * events, then the event list. Each event is written and read by
 * ArticlesMediascopeResearchEventDto's own parcel code.
 */
package com.vk.api.generated.articles.dto

import android.os.Parcel
import android.os.Parcelable
import app.hash.ParcelListWriter
import app.hash.ParcelableListReader
import com.google.gson.annotations.SerializedName

data class ArticlesMediascopeResearchDto(
    @SerializedName("urls")
    val urls: List<String>? = null,
    @SerializedName("events")
    val events: List<ArticlesMediascopeResearchEventDto>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeStringList(urls)
            // A 0 marker means events is null, and the creator then skips the list entirely.
            if (events == null) {
                writeInt(0)
            } else {
                ParcelListWriter.writeHeader(dest, 1, events).forEach {
                    (it as ArticlesMediascopeResearchEventDto).writeToParcel(dest, flags)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArticlesMediascopeResearchDto> = ArticlesMediascopeResearchDtoCreator()
    }

    class ArticlesMediascopeResearchDtoCreator : Parcelable.Creator<ArticlesMediascopeResearchDto> {
        override fun createFromParcel(parcel: Parcel) = ArticlesMediascopeResearchDto(
            urls = parcel.createStringArrayList(),
            events = parcel.readInt().takeIf { it != 0 }?.let {
                val size = parcel.readInt()
                val result = ArrayList<ArticlesMediascopeResearchEventDto>(size)
                var count = 0
                // Reading repeats until the count returned by the reader reaches the size read
                // above, so a size of 0 gives an empty list without any reader call.
                while (count != size) {
                    count = ParcelableListReader.readParcelableToList(ArticlesMediascopeResearchEventDto.CREATOR, parcel, result, count, 1)
                }
                result
            }
        )

        override fun newArray(size: Int): Array<ArticlesMediascopeResearchDto?> = arrayOfNulls(size)
    }
}
