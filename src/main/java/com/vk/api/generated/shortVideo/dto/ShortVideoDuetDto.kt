/*
 * Carries one of the other duets of a short video, with every field optional. writeToParcel and
 * CREATOR.createFromParcel move it through an Android Parcel, reading and writing the same four
 * slots in the same order.
 */
package com.vk.api.generated.shortVideo.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId

/**
 * Информация об остальных дуэтах ролика
 *
 * @param ownerId - ID владельца видеоролика
 * @param videoId - ID видеоролика
 * @param ownerNameCaseIns - Падеж +name+
 * @param endScreenTitle - Заголовок дуэта
 */
data class ShortVideoDuetDto(
    @SerializedName("owner_id")
    val ownerId: UserId? = null,
    @SerializedName("video_id")
    val videoId: Int? = null,
    @SerializedName("owner_name_case_ins")
    val ownerNameCaseIns: String? = null,
    @SerializedName("end_screen_title")
    val endScreenTitle: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable records a null owner itself, and readParcelable returns null for it, so
        // no separate marker is written.
        dest.writeParcelable(ownerId, flags)
        // Presence marker followed by the video ID
        if (videoId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(videoId)
        }
        dest.writeString(ownerNameCaseIns)
        dest.writeString(endScreenTitle)
    }

    companion object CREATOR : Parcelable.Creator<ShortVideoDuetDto> {
        override fun createFromParcel(parcel: Parcel): ShortVideoDuetDto =
            ShortVideoDuetDto(
                parcel.readParcelable<UserId>(ShortVideoDuetDto::class.java.classLoader),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
            )

        override fun newArray(size: Int): Array<ShortVideoDuetDto?> = arrayOfNulls(size)
    }
}
