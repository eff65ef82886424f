/*
 * Lists four text alignments that Gson maps from the JSON strings "0" to "3", and each one also
 * holds the matching int. In a Parcel, an entry travels as its constant name rather than its int
 * and is restored with valueOf.
 */
package com.vk.api.generated.atum.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

enum class AtumTextAlignmentDto(
    private val `value`: Int,
) : Parcelable {
    @SerializedName("0")
    LEFT(0),

    @SerializedName("1")
    RIGHT(1),

    @SerializedName("2")
    CENTER(2),

    @SerializedName("3")
    NATURAL(3),
    ;
    override fun describeContents(): Int = 0
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AtumTextAlignmentDto> = object : Parcelable.Creator<AtumTextAlignmentDto> {
            // valueOf throws IllegalArgumentException for a name that matches no constant, and the
            // !! throws on a null string.
            override fun createFromParcel(parcel: Parcel): AtumTextAlignmentDto =
                    AtumTextAlignmentDto.valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<AtumTextAlignmentDto?> = arrayOfNulls(size)
        }
    }
}
