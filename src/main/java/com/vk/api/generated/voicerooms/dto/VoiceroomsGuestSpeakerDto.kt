/*
 * Pairs a guest speaker id with an optional status whose three constants map to "accepted",
 * "rejected" and "pending" in serialized data. The outer writeToParcel writes the id, then a 0/1
 * flag, then passes the parcel to the status enum, which writes its constant name.
 * GuestSpeakerCreator reads in the same order. It hands the parcel to StatusDto.CREATOR only when
 * the flag is 1.
 */
package com.vk.api.generated.voicerooms.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class VoiceroomsGuestSpeakerDto(
    @SerializedName("id")
    private val id: String? = null,
    @SerializedName("status")
    private val status: StatusDto? = null
) : Parcelable {
    override fun describeContents() = 0
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is VoiceroomsGuestSpeakerDto) return false

            if (id != other.id) return false

            // Comparing by identity works here because each enum constant exists as a single
            // instance. Two null statuses also match.
            if (status !== other.status) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (status?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VoiceroomsGuestSpeakerDto(id=$id, status=$status)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        // The enum writes no marker of its own, so this flag is what lets a null status be
        // recognised when reading.
        if (status == null) writeInt(0) else {
            writeInt(1)
            status.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoiceroomsGuestSpeakerDto> = GuestSpeakerCreator()
    }

    class GuestSpeakerCreator : Parcelable.Creator<VoiceroomsGuestSpeakerDto> {
        override fun createFromParcel(parcel: Parcel): VoiceroomsGuestSpeakerDto =
            VoiceroomsGuestSpeakerDto(
            id = parcel.readString(),
            status = if (parcel.readInt() == 0) null else StatusDto.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int) = arrayOfNulls<VoiceroomsGuestSpeakerDto>(size)
    }

    enum class StatusDto(
        private val `value`: String
    ) : Parcelable {
        @SerializedName("accepted")
        ACCEPTED("accepted"),
        @SerializedName("rejected")
        REJECTED("rejected"),
        @SerializedName("pending")
        PENDING("pending"),
        ;

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StatusDto> = StatusDtoCreator()
        }

        class StatusDtoCreator : Parcelable.Creator<StatusDto> {
            /**
             * valueOf expects the constant name written by writeToParcel, such as "PENDING", not
             * the lowercase value. A null string fails the non-null assertion, and an unknown name
             * makes valueOf throw IllegalArgumentException.
             */
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<StatusDto>(size)
        }
    }
}
