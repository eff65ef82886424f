/*
 * Holds one feature toggle read from JSON: a required key, an on/off state and an optional value.
 * It is parcelled as the key, then an int for the state, then the value, and CREATOR reads the
 * fields back in that same order.
 */
package com.vk.api.generated.vkidok.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VkidokGetInitialDataFeatureToggleDto(
    /** Ключ рубильника. */
    @SerializedName("key")
    private val key: String,
    /** Состояние рубильника: включен или выключен. */
    @SerializedName("enabled")
    private val enabled: Boolean,
    /** Значение рубильника. */
    @SerializedName("value")
    private val value: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        // The Boolean is stored as 1 or 0, and reading treats any non-zero int as true.
        dest.writeInt(if (enabled) 1 else 0)
        dest.writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<VkidokGetInitialDataFeatureToggleDto> {
        /**
         * The key must be non-null because readString()!! throws NullPointerException on null. The
         * value may come back null.
         */
        override fun createFromParcel(parcel: Parcel) = VkidokGetInitialDataFeatureToggleDto(key =
                parcel.readString()!!,
                enabled = parcel.readInt() != 0,
                value = parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<VkidokGetInitialDataFeatureToggleDto>(size)

    }

}
