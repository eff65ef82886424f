/*
 * Holds an optional boolean and an optional int that may both be missing from the JSON. Each field
 * is parceled as a presence int, followed by the value only when it is present. createFromParcel
 * reads these pairs back in the same order.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AppsNeedShowAddToMainScreenDeviceResponseDto(
    @SerializedName("need_to_show_on_start") private val needToShowOnStart: Boolean? = null,
    @SerializedName("need_to_show_on_close_time") private val needToShowOnCloseTime: Int? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // For example, null writes just 0, true writes 1 then 1, and false writes 1 then 0, so
            // false stays distinct from missing.
            if (needToShowOnStart == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (needToShowOnStart!!) 1 else 0)
            }
            if (needToShowOnCloseTime == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(needToShowOnCloseTime!!)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsNeedShowAddToMainScreenDeviceResponseDto> = object :
            Parcelable.Creator<AppsNeedShowAddToMainScreenDeviceResponseDto> {
            override fun createFromParcel(parcel: Parcel): AppsNeedShowAddToMainScreenDeviceResponseDto =
                with(parcel) {
                    AppsNeedShowAddToMainScreenDeviceResponseDto(
                        if (readInt() == 0) null else readInt() != 0,
                        if (readInt() == 0) null else readInt()
                    )
                }

            override fun newArray(size: Int): Array<AppsNeedShowAddToMainScreenDeviceResponseDto?> = arrayOfNulls(size)
        }
    }
}
