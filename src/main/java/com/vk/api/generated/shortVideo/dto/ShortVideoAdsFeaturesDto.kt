/*
 * Holds optional ads data for a short video, which Gson fills and an Android Parcel copies: an
 * articles string, a list of wb_item_id strings and a list of ads flag objects. writeToParcel and
 * CREATOR handle the fields in the same order. Each ads flag is written and read by
 * ShortVideoShortVideoAdsFlagDto's own parcel code, so that class's layout is nested inside this
 * one's.
 */
package com.vk.api.generated.shortVideo.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class ShortVideoAdsFeaturesDto(
    @SerializedName("articles")
    private val articles: String? = null,
    @SerializedName("wb_item_id")
    private val wbItemId: List<String>? = null,
    @SerializedName("ads_flags")
    private val adsFlags: List<ShortVideoShortVideoAdsFlagDto>? = null
) : Parcelable {

    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(articles)
        // writeStringList pairs with createStringArrayList when reading, and a null list comes
        // back as null.
        dest.writeStringList(wbItemId)
        // adsFlags is framed as a presence int, then the count, then each element. For example,
        // null writes only 0 and an empty list writes 1, 0.
        if (adsFlags == null) dest.writeInt(0) else {
            val item = adsFlags
            dest.writeInt(1)
            dest.writeInt(item.size)
            item.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ShortVideoAdsFeaturesDto> = object :
                Parcelable.Creator<ShortVideoAdsFeaturesDto> {
            public override fun createFromParcel(parcel: Parcel): ShortVideoAdsFeaturesDto =
                    ShortVideoAdsFeaturesDto(
                    articles = parcel.readString(),
                    wbItemId = parcel.createStringArrayList(),
                    adsFlags = if (parcel.readInt() == 0) null else {
                        val size = parcel.readInt()
                        // The list is presized to the written count, and the loop consumes exactly
                        // that many elements so the data after it stays aligned.
                        ArrayList<ShortVideoShortVideoAdsFlagDto>(size).apply {
                            for (i in 0 until size) {
                                add(ShortVideoShortVideoAdsFlagDto.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                )

            public override fun newArray(size: Int): Array<ShortVideoAdsFeaturesDto?> =
                    arrayOfNulls(size)
        }
    }
}
