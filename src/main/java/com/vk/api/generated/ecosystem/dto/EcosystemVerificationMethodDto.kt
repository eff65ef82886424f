/*
 * Holds one ecosystem verification method as Gson reads it from JSON via the SerializedName keys,
 * and carries it between Android components as a Parcelable. writeToParcel and
 * ParcelCreator.createFromParcel must mirror each other field by field in the same order: name,
 * priority, timeout, info, canFallback. Nullable Int and Boolean fields are written as a presence
 * flag followed by the value. Strings rely on Parcel's own null handling.
 */
package com.vk.api.generated.ecosystem.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Способ ecosystem-подтверждения:
 * имя метода (`name`), `priority`, таймаут (`timeout`), `info` и признак `can_fallback`.
 */
data class EcosystemVerificationMethodDto(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("priority")
    val priority: Int? = null,
    @SerializedName("timeout")
    val timeout: Int? = null,
    @SerializedName("info")
    val info: String? = null,
    @SerializedName("can_fallback")
    val canFallback: Boolean? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<EcosystemVerificationMethodDto> {
        override fun createFromParcel(parcel: Parcel): EcosystemVerificationMethodDto {
            val name = parcel.readString()
            // A flag of 0 stands for null, and any other flag means the value follows, so a
            // priority of 5 is stored as the ints 1 then 5.
            val priority = when (parcel.readInt()) {
                0 -> null
                else -> parcel.readInt()
            }
            val timeout = when (parcel.readInt()) {
                0 -> null
                else -> parcel.readInt()
            }
            val info = parcel.readString()
            // This uses the same flag scheme with the Boolean carried as an int: true is stored as
            // 1, 1 and false as 1, 0, and any nonzero second int reads back as true.
            val canFallback = when (parcel.readInt()) {
                0 -> null
                else -> parcel.readInt() != 0
            }
            return EcosystemVerificationMethodDto(
                name = name,
                priority = priority,
                timeout = timeout,
                info = info,
                canFallback = canFallback
            )
        }

        override fun newArray(size: Int): Array<EcosystemVerificationMethodDto?> = arrayOfNulls(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        if (priority == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(priority)
        }
        if (timeout == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(timeout)
        }
        dest.writeString(info)
        if (canFallback == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (canFallback) 1 else 0)
        }
    }
}
