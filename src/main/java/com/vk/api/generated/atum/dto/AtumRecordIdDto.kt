/*
 * Identifies a record by a type string together with an id string, both required, read from JSON
 * through the Gson names and parceled as two strings. Two instances are equal only when both type
 * and id match, so the same id under different types counts as a different record.
 * createFromParcel reads type and then id, the order in which writeToParcel writes them.
 */
package com.vk.api.generated.atum.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Record ID: Identifier for a Record.
 *
 * @param type - Type of the record
 * @param id - Identifier of the record
 */
class AtumRecordIdDto(
    @SerializedName("type")
    private val type: String,
    @SerializedName("id")
    private val id: String,
) : Parcelable {
    override fun describeContents() : Int {
        return 0
    }

    override fun equals(other: Any?) : Boolean {
        if(this === other) return true
        if(other !is AtumRecordIdDto) return false
        if(type != other.type) return false
        if(id != other.id) return false
        return true
    }

    override fun hashCode() : Int {
        // Example: type "a" (hash 97) and id "b" (hash 98) give 31 * 97 + 98 = 3105.
        var result = type.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString() : String {
        return "AtumRecordIdDto(" +
                "type=" + type + ", " +
                "id=" + id +
                ")"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AtumRecordIdDto> = object : Parcelable.Creator<AtumRecordIdDto> {
            override fun createFromParcel(parcel: Parcel) : AtumRecordIdDto {
                // The !! assertions turn a null string read from the parcel into a
                // NullPointerException rather than an object with a null field.
                return AtumRecordIdDto(
                    type = parcel.readString()!!,
                    id = parcel.readString()!!
                )
            }

            override fun newArray(size: Int) : Array<AtumRecordIdDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
