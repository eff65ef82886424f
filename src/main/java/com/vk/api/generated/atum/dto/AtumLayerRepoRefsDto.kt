/*
 * Holds optional repository references for the same five layer properties, each one an
 * AtumRepositoryReferenceDto rather than a raw value. The references are mapped from JSON by the
 * Gson field names and passed on as a Parcelable. Equality and hashing delegate to the references'
 * own equals and hashCode, so two instances match only when all five references match or are both
 * null. writeToParcel emits a presence flag for each field, followed by that reference's own
 * parcel data. CREATOR reads the same sequence back, so the field order in both methods must stay
 * aligned.
 */
package com.vk.api.generated.atum.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Layer Repository References - References to styled values stored in repository
 *
 * @param backgroundColor - Reference to background color in repository
 * @param cornerRadius - Reference to corner radius value in repository
 * @param borderWidth - Reference to border width value in repository
 * @param borderColor - Reference to border color in repository
 * @param clipsToBounds - Reference to clips to bounds value in repository
 */
class AtumLayerRepoRefsDto(
    @SerializedName("background_color")
    private val backgroundColor: AtumRepositoryReferenceDto? = null,
    @SerializedName("corner_radius")
    private val cornerRadius: AtumRepositoryReferenceDto? = null,
    @SerializedName("border_width")
    private val borderWidth: AtumRepositoryReferenceDto? = null,
    @SerializedName("border_color")
    private val borderColor: AtumRepositoryReferenceDto? = null,
    @SerializedName("clips_to_bounds")
    private val clipsToBounds: AtumRepositoryReferenceDto? = null,
) : Parcelable {
    override fun describeContents() : Int {
        return 0
    }

    override fun equals(other: Any?) : Boolean {
        if(this === other) return true
        if(other !is AtumLayerRepoRefsDto) return false
        if(backgroundColor != other.backgroundColor) return false
        if(cornerRadius != other.cornerRadius) return false
        if(borderWidth != other.borderWidth) return false
        if(borderColor != other.borderColor) return false
        if(clipsToBounds != other.clipsToBounds) return false
        return true
    }

    override fun hashCode() : Int {
        // Fields are folded in declaration order with multiplier 31 and nulls add 0, so moving the
        // same reference into a different field generally changes the hash.
        var result = backgroundColor?.hashCode() ?: 0
        result = 31 * result + (cornerRadius?.hashCode() ?: 0)
        result = 31 * result + (borderWidth?.hashCode() ?: 0)
        result = 31 * result + (borderColor?.hashCode() ?: 0)
        result = 31 * result + (clipsToBounds?.hashCode() ?: 0)
        return result
    }

    override fun toString() : String {
        return "AtumLayerRepoRefsDto(" +
                "backgroundColor=" + backgroundColor + ", " +
                "cornerRadius=" + cornerRadius + ", " +
                "borderWidth=" + borderWidth + ", " +
                "borderColor=" + borderColor + ", " +
                "clipsToBounds=" + clipsToBounds +
                ")"
    }

    /**
     * Parcel data is positional and carries no field names. If one flag or nested write falls out
     * of step with the reader, every following field is misread.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (backgroundColor == null) dest.writeInt(0) else {
            dest.writeInt(1)
            backgroundColor.writeToParcel(dest, flags)
        }
        if (cornerRadius == null) dest.writeInt(0) else {
            dest.writeInt(1)
            cornerRadius.writeToParcel(dest, flags)
        }
        if (borderWidth == null) dest.writeInt(0) else {
            dest.writeInt(1)
            borderWidth.writeToParcel(dest, flags)
        }
        if (borderColor == null) dest.writeInt(0) else {
            dest.writeInt(1)
            borderColor.writeToParcel(dest, flags)
        }
        if (clipsToBounds == null) dest.writeInt(0) else {
            dest.writeInt(1)
            clipsToBounds.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AtumLayerRepoRefsDto> = object : Parcelable.Creator<AtumLayerRepoRefsDto> {
            // Each field reads a flag and, when it is nonzero, hands the parcel to the reference
            // CREATOR. This relies on that CREATOR consuming exactly what the reference's
            // writeToParcel produced before the next flag is read.
            override fun createFromParcel(parcel: Parcel) : AtumLayerRepoRefsDto {
                return AtumLayerRepoRefsDto(
                    backgroundColor = if (parcel.readInt() == 0) null else AtumRepositoryReferenceDto.CREATOR.createFromParcel(parcel),
                    cornerRadius = if (parcel.readInt() == 0) null else AtumRepositoryReferenceDto.CREATOR.createFromParcel(parcel),
                    borderWidth = if (parcel.readInt() == 0) null else AtumRepositoryReferenceDto.CREATOR.createFromParcel(parcel),
                    borderColor = if (parcel.readInt() == 0) null else AtumRepositoryReferenceDto.CREATOR.createFromParcel(parcel),
                    clipsToBounds = if (parcel.readInt() == 0) null else AtumRepositoryReferenceDto.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int) : Array<AtumLayerRepoRefsDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
