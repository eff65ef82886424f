/*
 * Holds the staff entry of a repeat record: an id and four strings, mapped to Gson keys and
 * carried in Android Parcels. writeToParcel writes the id and then the four strings in declaration
 * order, and createFromParcel reads them back through constructor arguments in that same order.
 * The repeat record embeds this block inline, just after its services.
 */
package com.vk.api.generated.serviceBooking.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public class ServiceBookingRepeatRecordStaffDto(
    @SerializedName("id")
    private val id: Int,
    @SerializedName("name")
    private val name: String,
    @SerializedName("specialization")
    private val specialization: String,
    @SerializedName("avatar")
    private val avatar: String,
    @SerializedName("avatar_big")
    private val avatarBig: String,
) : Parcelable {
    /**
     * All four strings are written in sequence with no tags, so only their position tells name,
     * specialization, avatar and avatarBig apart on read.
     */
    public override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(id)
            writeString(name)
            writeString(specialization)
            writeString(avatar)
            writeString(avatarBig)
        }
    }

    public override fun describeContents(): Int = 0

    /**
     * Equal only when the id and all four strings match by content.
     */
    public override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is ServiceBookingRepeatRecordStaffDto -> false
        id != other.id -> false
        name != other.name -> false
        specialization != other.specialization -> false
        avatar != other.avatar -> false
        avatarBig != other.avatarBig -> false
        else -> true
    }

    /**
     * Uses the same fields as equals, combined with the 31 multiplier, so equal instances hash
     * alike.
     */
    public override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + specialization.hashCode()
        result = 31 * result + avatar.hashCode()
        result = 31 * result + avatarBig.hashCode()
        return result
    }

    public override fun toString(): String = buildString {
        append("ServiceBookingRepeatRecordStaffDto(")
        append("id=").append(id).append(", ")
        append("name=").append(name).append(", ")
        append("specialization=").append(specialization).append(", ")
        append("avatar=").append(avatar).append(", ")
        append("avatarBig=").append(avatarBig)
        append(')')
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ServiceBookingRepeatRecordStaffDto> = object :
                Parcelable.Creator<ServiceBookingRepeatRecordStaffDto> {
            // Each readString()!! throws if a null was stored in that slot. The positional order
            // must match writeToParcel, or the string values land in the wrong fields.
            public override fun createFromParcel(parcel: Parcel): ServiceBookingRepeatRecordStaffDto =
                ServiceBookingRepeatRecordStaffDto(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                )

            public override fun newArray(size: Int): Array<ServiceBookingRepeatRecordStaffDto?> =
                arrayOfNulls(size)
        }
    }
}
