/*
 * Holds an optional link button and an optional hint id, both defaulting to null, and parcels them
 * for passing between Android components. The button goes out as an int marker plus its own fields
 * and is rebuilt with BaseLinkButtonDto.CREATOR only when the marker is nonzero. The hint id uses
 * writeString and readString, which carry null without an extra marker.
 */
package com.vk.api.generated.microlandings.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseLinkButtonDto

class MicrolandingsPageAdminButtonDto(
    @SerializedName("button")
    val button: BaseLinkButtonDto? = null,
    @SerializedName("hint_id")
    val hintId: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Presence marker followed by the button itself
            if (button == null) {
                writeInt(0)
            } else {
                writeInt(1)
                button.writeToParcel(this, flags)
            }
            writeString(hintId)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MicrolandingsPageAdminButtonDto) return false
        if (button != other.button) return false
        if (hintId != other.hintId) return false
        return true
    }

    override fun hashCode(): Int {
        // Null fields hash as 0, so an instance with no button and no hint id hashes to 31 * 0 + 0
        // = 0.
        var result = button?.hashCode() ?: 0
        result = 31 * result + (hintId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MicrolandingsPageAdminButtonDto(button=$button, hintId=$hintId)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MicrolandingsPageAdminButtonDto> = object : Parcelable.Creator<MicrolandingsPageAdminButtonDto> {
            override fun createFromParcel(parcel: Parcel): MicrolandingsPageAdminButtonDto = MicrolandingsPageAdminButtonDto(parcel)

            override fun newArray(size: Int): Array<MicrolandingsPageAdminButtonDto?> = arrayOfNulls(size)
        }
    }

    /**
     * The marker is read first; on 0 no button bytes are consumed, so the following readString
     * lands on the hint id.
     */
    private constructor(parcel: Parcel) : this(
        button = if (parcel.readInt() == 0) null else BaseLinkButtonDto.CREATOR.createFromParcel(parcel),
        hintId = parcel.readString()
    )
}
