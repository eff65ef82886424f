/*
 * Holds one ads statistics pixel entry, mapped from JSON keys through Gson's SerializedName, and
 * lets it be passed between Android components as a Parcelable. writeToParcel writes the fields in
 * a fixed order, and CREATOR reads them back in that same order. Each nullable number or flag is
 * written after an int marker: 1 means a value follows and 0 means null, so absent values come
 * back as null.
 */
package com.vk.api.generated.ads.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class AdsStatisticsPixelDto(
    @SerializedName("type")
    public val type: String,
    @SerializedName("url")
    public val url: String,
    @SerializedName("value")
    public val `value`: Int? = null,
    @SerializedName("pvalue")
    public val pvalue: Int? = null,
    @SerializedName("ovv")
    public val ovv: Boolean? = null,
    @SerializedName("duration")
    public val duration: Int? = null,
    @SerializedName("viewable_percent")
    public val viewablePercent: Int? = null,
    @SerializedName("target")
    public val target: String? = null,
) : Parcelable {
    public override fun describeContents(): Int = 0

    /**
     * The write order must match createFromParcel exactly, so adding or reordering a field means
     * changing both. For example, value = 5 writes 1 then 5, while a null value writes only 0.
     */
    public override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        writeString(type)
        writeString(url)
        value?.let {
            writeInt(1)
            writeInt(it)
        } ?: run {
            writeInt(0)
            Unit
        }
        pvalue?.let {
            writeInt(1)
            writeInt(it)
        } ?: run {
            writeInt(0)
            Unit
        }
        ovv?.let {
            writeInt(1)
            // ovv becomes a marker followed by 1 for true or 0 for false. So false is written as
            // 1, 0, and null is written as a single 0.
            writeInt(if (it) 1 else 0)
        } ?: run {
            writeInt(0)
            Unit
        }
        duration?.let {
            writeInt(1)
            writeInt(it)
        } ?: run {
            writeInt(0)
            Unit
        }
        viewablePercent?.let {
            writeInt(1)
            writeInt(it)
        } ?: run {
            writeInt(0)
            Unit
        }
        writeString(target)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AdsStatisticsPixelDto> = object :
                Parcelable.Creator<AdsStatisticsPixelDto> {
            // type and url are read with !!, so a null string at those positions throws
            // NullPointerException. Each optional field reads its marker first and reads the next
            // int only when the marker is nonzero.
            public override fun createFromParcel(parcel: Parcel): AdsStatisticsPixelDto =
                    with(parcel) {
                AdsStatisticsPixelDto(
                    type = readString()!!,
                    url = readString()!!,
                    `value` = readInt().takeIf { it != 0 }?.run { readInt() },
                    pvalue = readInt().takeIf { it != 0 }?.run { readInt() },
                    ovv = readInt().takeIf { it != 0 }?.run { readInt() != 0 },
                    duration = readInt().takeIf { it != 0 }?.run { readInt() },
                    viewablePercent = readInt().takeIf { it != 0 }?.run { readInt() },
                    target = readString()
                )
            }

            public override fun newArray(size: Int): Array<AdsStatisticsPixelDto?> = arrayOfNulls(size)
        }
    }
}
