/*
 * Holds repost counters mapped from JSON by the Gson names and carries them across Android
 * Parcels. writeToParcel and BaseRepostsInfoDtoCreator must agree field by field. The count goes
 * first. Each optional field follows as an int marker, 0 for null, and its value comes after the
 * marker only when the marker is nonzero.
 */
package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable
import app.hash.ParcelIntPairWriter
import com.google.gson.annotations.SerializedName

public data class BaseRepostsInfoDto(
    @SerializedName("count")
    public val count: Int,
    @SerializedName("wall_count")
    public val wallCount: Int? = null,
    @SerializedName("mail_count")
    public val mailCount: Int? = null,
    @SerializedName("user_reposted")
    public val userReposted: BaseBoolIntDto? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(count)
            // A present zero still round-trips. wallCount = 0 is sent as marker 1 and value 0, and
            // the reader tests only the marker, so it gets 0 back rather than null.
            if (wallCount == null) {
                writeInt(0)
            } else {
                ParcelIntPairWriter.writeIntPair(this, 1, wallCount)
            }
            if (mailCount == null) {
                writeInt(0)
            } else {
                ParcelIntPairWriter.writeIntPair(this, 1, mailCount)
            }
            if (userReposted == null) {
                writeInt(0)
            } else {
                writeInt(1)
                userReposted.writeToParcel(this, flags)
            }
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<BaseRepostsInfoDto> = BaseRepostsInfoDtoCreator()
    }

    public class BaseRepostsInfoDtoCreator : Parcelable.Creator<BaseRepostsInfoDto> {
        /**
         * Reads must follow the write order exactly. Each takeIf consumes the marker, and only a
         * nonzero marker leads to reading the value that follows it.
         */
        override fun createFromParcel(parcel: Parcel): BaseRepostsInfoDto = BaseRepostsInfoDto(
            count = parcel.readInt(),
            wallCount = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
            mailCount = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
            userReposted = parcel.readInt().takeIf { it != 0 }?.let { BaseBoolIntDto.CREATOR.createFromParcel(parcel) }
        )

        override fun newArray(size: Int): Array<BaseRepostsInfoDto?> = arrayOfNulls(size)
    }
}
