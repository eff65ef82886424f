/*
 * Wraps a Long user id so it can pass through Android parcels and Gson JSON. Parcelling writes and
 * reads the single long in the same order. GsonSerializer can shift the id by Int.MAX_VALUE away
 * from zero when writing and take it back when reading.
 */
package com.vk.dto.common.id

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import kotlin.math.abs

data class UserId(val value: Long) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads back the one long that writeToParcel writes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong()
    )

    override fun toString(): String {
        return "$value"
    }

    class GsonSerializer(private val shiftByMaxInt: Boolean = false) : JsonSerializer<UserId>,
        JsonDeserializer<UserId> {
        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): UserId? {
            // A missing element or JSON null gives a null UserId instead of an id.
            return if (json != null && !json.isJsonNull) {
                // if shiftByMaxInt
                // -(Abs(value) - MAX_INT)
                var id = json.asLong
                // With shifting on, the sign is set aside and Int.MAX_VALUE is taken off the
                // magnitude, so -2147483657 becomes -10.
                if (shiftByMaxInt) {
                    val isNegative = id < 0
                    id = abs(id)

                    // error() throws IllegalStateException for magnitudes below Int.MAX_VALUE.
                    if (id < Int.MAX_VALUE) {
                        error("abs of owner id should be >= MAX_INT")
                    }
                    id -= Int.MAX_VALUE
                    if (isNegative) {
                        id = -id
                    }
                }
                return UserId(id)
            } else {
                null
            }
        }

        override fun serialize(
            src: UserId?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement {
            // A null id is written as -1. With shifting, negative ids move down and the rest, zero
            // included, move up by Int.MAX_VALUE, so 5 becomes 2147483652.
            val result = if (src == null) {
                -1L
            } else if (shiftByMaxInt) {
                if (src.value < 0) src.value - Int.MAX_VALUE else src.value + Int.MAX_VALUE
            } else {
                src.value
            }
            return JsonPrimitive(result)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(value)
    }

    companion object {
        /**
         * DEFAULT holds the zero id, which isSet treats as unset.
         */
        @JvmField
        val DEFAULT = UserId(0)

        @JvmField
        val CREATOR = object : Parcelable.Creator<UserId> {
            override fun createFromParcel(source: Parcel): UserId? {
                return UserId(source)
            }

            override fun newArray(size: Int): Array<UserId?> {
                return arrayOfNulls(size)
            }
        }
    }
}
