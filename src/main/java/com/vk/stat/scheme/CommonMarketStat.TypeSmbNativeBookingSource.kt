package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * Источник бронирования
 *
 * **record**
 *
 * **repeat_record**
 */
enum class TypeSmbNativeBookingSource {
    /**
     * "record"
     */
    @SerializedName("record")
    RECORD,

    /**
     * "repeat_record"
     */
    @SerializedName("repeat_record")
    REPEAT_RECORD,
}
