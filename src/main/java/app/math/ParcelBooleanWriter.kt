package app.math

import android.os.Parcel

/**
 * Writes a present Boolean as the marker and then 1 or 0; null is written by the caller as a
 * single 0.
 */
object ParcelBooleanWriter {

    @JvmStatic
    fun writeMarkedBoolean(dest: Parcel, marker: Int, value: Boolean) {
        dest.writeInt(marker)
        dest.writeInt(if (value) 1 else 0)
    }

    @JvmStatic
    fun a(dest: Parcel, marker: Int, value: Boolean) = writeMarkedBoolean(dest, marker, value)

    @JvmStatic
    fun writeBooleanPair(dest: Parcel, marker: Int, value: Boolean) = writeMarkedBoolean(dest, marker, value)
}
