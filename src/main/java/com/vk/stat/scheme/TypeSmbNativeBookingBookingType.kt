/*
 * Booking kinds, which Gson maps to and from the JSON strings individual and activity.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

public enum class TypeSmbNativeBookingBookingType {
    @SerializedName("individual")
    INDIVIDUAL,
    @SerializedName("activity")
    ACTIVITY,
}
