package team.vk.cloud.core.perfomance

import android.os.Parcel
import android.os.Parcelable

/**
 * A set of key-value pairs for internal analytics.
 */
public data class Payload(public val value: Map<String, String>) : Parcelable {

    public constructor(parcel: Parcel) : this(readMap(parcel))

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        writeMap(parcel, value)
    }

    public companion object CREATOR : Parcelable.Creator<Payload> {
        /**
         * Reads the entry count followed by key/value pairs; missing strings are read as empty ones.
         */
        private fun readMap(parcel: Parcel): Map<String, String> {
            // A zero or negative count yields an empty map without reading any further strings.
            val size = parcel.readInt()
            if (size <= 0) {
                return emptyMap()
            }
            // Keeps parcel order; a repeated key, such as a null and an empty key both read as "",
            // overwrites the earlier entry, so the map can hold fewer than size entries.
            val map = LinkedHashMap<String, String>(size)
            for (i in 0 until size) {
                val key = parcel.readString() ?: ""
                val entryValue = parcel.readString() ?: ""
                map[key] = entryValue
            }
            return map
        }

        /**
         * Writes the entry count followed by key/value pairs.
         */
        private fun writeMap(parcel: Parcel, map: Map<String, String>) {
            // The count must come first and equal the number of pairs, because readMap reads
            // exactly that many.
            parcel.writeInt(map.size)
            for ((key, entryValue) in map) {
                parcel.writeString(key)
                parcel.writeString(entryValue)
            }
        }

        override fun createFromParcel(parcel: Parcel): Payload {
            return Payload(parcel)
        }

        override fun newArray(size: Int): Array<Payload?> {
            return arrayOfNulls(size)
        }
    }
}
