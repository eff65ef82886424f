/*
 * Holds optional styling values for a layer, read from JSON under the Gson field names and passed
 * between Android components as a Parcelable. Equality, hashing and text output cover all five
 * fields, and the two float fields are compared by their bit patterns. Parceling writes each field
 * behind an int presence flag. CREATOR reads the fields back in the same order, so writeToParcel
 * and createFromParcel have to change together.
 */
package com.vk.api.generated.atum.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Layer properties
 *
 * @param backgroundColor - Background color that fills the layer's bounds
 * @param cornerRadius - Rounds the corners of the layer shape.
 * @param borderWidth - Stroke line width
 * @param borderColor - Stroke color
 * @param clipsToBounds - Clips content to the layer's bounds
 */
class AtumLayerPropsDto(
    @SerializedName("background_color")
    private val backgroundColor: AtumStyledColorDto? = null,
    @SerializedName("corner_radius")
    private val cornerRadius: Float? = null,
    @SerializedName("border_width")
    private val borderWidth: Float? = null,
    @SerializedName("border_color")
    private val borderColor: AtumStyledColorDto? = null,
    @SerializedName("clips_to_bounds")
    private val clipsToBounds: Boolean? = null,
) : Parcelable {
    /**
     * Returning 0 declares that the flattened data holds no special objects such as file
     * descriptors.
     */
    override fun describeContents() : Int {
        return 0
    }

    override fun equals(other: Any?) : Boolean {
        if(this === other) return true
        if(other !is AtumLayerPropsDto) return false
        if(backgroundColor != other.backgroundColor) return false
        // Comparing bit patterns makes NaN equal to NaN and keeps 0.0f apart from -0.0f. This
        // matches the bit-based Float hashCode used below, so equal objects always hash alike;
        // null on both sides counts as equal.
        if(cornerRadius?.toBits() != other.cornerRadius?.toBits()) return false
        if(borderWidth?.toBits() != other.borderWidth?.toBits()) return false
        if(borderColor != other.borderColor) return false
        if(clipsToBounds != other.clipsToBounds) return false
        return true
    }

    override fun hashCode() : Int {
        // Fields are folded in declaration order with multiplier 31, and a null field adds 0, so
        // an instance with every field null hashes to 0.
        var result = backgroundColor?.hashCode() ?: 0
        result = 31 * result + (cornerRadius?.hashCode() ?: 0)
        result = 31 * result + (borderWidth?.hashCode() ?: 0)
        result = 31 * result + (borderColor?.hashCode() ?: 0)
        result = 31 * result + (clipsToBounds?.hashCode() ?: 0)
        return result
    }

    override fun toString() : String {
        return "AtumLayerPropsDto(" +
                "backgroundColor=" + backgroundColor + ", " +
                "cornerRadius=" + cornerRadius + ", " +
                "borderWidth=" + borderWidth + ", " +
                "borderColor=" + borderColor + ", " +
                "clipsToBounds=" + clipsToBounds +
                ")"
    }

    /**
     * Each field is written as a flag int, 0 for null and 1 for present, and the value follows
     * only when the flag is 1. Example: cornerRadius 8f with every other field null writes 0, 1,
     * 8.0f, 0, 0, 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (backgroundColor == null) dest.writeInt(0) else {
            dest.writeInt(1)
            backgroundColor.writeToParcel(dest, flags)
        }
        if (cornerRadius == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeFloat(cornerRadius)
        }
        if (borderWidth == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeFloat(borderWidth)
        }
        if (borderColor == null) dest.writeInt(0) else {
            dest.writeInt(1)
            borderColor.writeToParcel(dest, flags)
        }
        if (clipsToBounds == null) dest.writeInt(0) else {
            dest.writeInt(1)
            // The boolean is a second int, 1 for true and 0 for false, so a present false writes 1
            // then 0.
            dest.writeInt(if (clipsToBounds) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AtumLayerPropsDto> = object : Parcelable.Creator<AtumLayerPropsDto> {
            override fun createFromParcel(parcel: Parcel) : AtumLayerPropsDto {
                // Named arguments are evaluated in the order written, and each one reads its flag
                // and then its value, mirroring writeToParcel. Any nonzero int read for
                // clipsToBounds becomes true.
                return AtumLayerPropsDto(
                    backgroundColor = if (parcel.readInt() == 0) null else AtumStyledColorDto.CREATOR.createFromParcel(parcel),
                    cornerRadius = if (parcel.readInt() == 0) null else parcel.readFloat(),
                    borderWidth = if (parcel.readInt() == 0) null else parcel.readFloat(),
                    borderColor = if (parcel.readInt() == 0) null else AtumStyledColorDto.CREATOR.createFromParcel(parcel),
                    clipsToBounds = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int) : Array<AtumLayerPropsDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
