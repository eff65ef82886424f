/*
 * Holds one co-owner entry of a short video, filled by Gson from snake_case JSON keys, and moves
 * it through an Android Parcel. writeToParcel appends the owner ID, the status, the flag and the
 * optional tab state in a fixed order. CREATOR.createFromParcel reads them back in exactly that
 * order, so the two must change together. The nested StatusDto fills its own slot in the parcel
 * with a matching write and read.
 */
package com.vk.api.generated.shortVideo.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId

/**
 * @param ownerId - Owner ID
 * @param status - Status
 * @param canSetStatus - Can manage co-ownership status
 * @param mainTabState - Main tab state
 */
data class ShortVideoCoOwnerDto(
    @SerializedName("owner_id")
    val ownerId: UserId,
    @SerializedName("status")
    val status: StatusDto,
    @SerializedName("can_set_status")
    val canSetStatus: Boolean,
    @SerializedName("main_tab_state")
    val mainTabState: ShortVideoMainTabStateDto? = null,
) : Parcelable {
    /**
     * @param value - pending
     * @param value - approved
     * @param value - rejected
     */
    enum class StatusDto(
        val value: String,
    ) : Parcelable {
        @SerializedName("pending")
        PENDING("pending"),
        @SerializedName("approved")
        APPROVED("approved"),
        @SerializedName("rejected")
        REJECTED("rejected"),
        ;

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The constant name (for example APPROVED) goes into the parcel, not the lowercase
            // value, because valueOf on the read side looks constants up by name.
            dest.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<StatusDto> {
            /**
             * Throws if the slot holds null, or a name that matches no constant.
             */
            override fun createFromParcel(parcel: Parcel): StatusDto = StatusDto.valueOf(parcel.readString()!!)
            override fun newArray(size: Int): Array<StatusDto?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(ownerId, flags)
        status.writeToParcel(dest, flags)
        // The boolean is stored as an int: true becomes 1, and createFromParcel treats any
        // non-zero int as true.
        dest.writeInt(if (canSetStatus) 1 else 0)
        // Presence marker followed by the tab state itself
        if (mainTabState == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            mainTabState.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ShortVideoCoOwnerDto> {
        override fun createFromParcel(parcel: Parcel): ShortVideoCoOwnerDto =
            ShortVideoCoOwnerDto(
                parcel.readParcelable<UserId>(ShortVideoCoOwnerDto::class.java.classLoader)!!,
                StatusDto.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else ShortVideoMainTabStateDto.CREATOR.createFromParcel(parcel),
            )

        override fun newArray(size: Int): Array<ShortVideoCoOwnerDto?> = arrayOfNulls(size)
    }
}
