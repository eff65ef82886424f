/*
 * Models date headers: items expose an epoch-second timestamp through their key, and none returns
 * a shared sentinel for items with no date. The sentinel's key reports -1 seconds, equals every
 * other NoneKey and writes nothing to a Parcel, so it comes back from a Parcel unchanged.
 */
package ru.pelraro.cloud.mediafile.model

import android.os.Parcel
import android.os.Parcelable

object DateHeader {
    val none: DateHeaderItem
        get() = NONE

    interface DateHeaderHolder {
        fun getDateHeader(): DateHeaderItem
    }

    interface DateHeaderItem: EpochSecondsSource {
        /**
         * By default the timestamp is read from the key, so an implementation only has to supply
         * key.
         */
        override val epochSeconds: Long
            get() = key.epochSeconds
        val key: Key
    }

    interface Key: Grid.Key, EpochSecondsSource

    private class NoneKey() : Key {
        /**
         * Reads nothing because writeToParcel writes nothing; the key holds no state.
         */
        constructor(parcel: Parcel) : this()

        override val epochSeconds: Long
            get() = -1L

        /**
         * Equality is by type alone and matches the constant hashCode of 0, so any two NoneKey
         * instances are equal, including ones rebuilt from a Parcel.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NoneKey) return false
            return true
        }

        override fun hashCode(): Int {
            return 0
        }

        override fun toString(): String {
            return "NoneKey"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {}

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<NoneKey> {
                override fun createFromParcel(parcel: Parcel): NoneKey {
                    return NoneKey(parcel)
                }

                override fun newArray(size: Int): Array<NoneKey?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    private class DateHeaderNone : DateHeaderItem {
        override val key: Key = NoneKey()
    }

    /**
     * Created once when the object initialises; none returns this same instance on every read.
     */
    private val NONE: DateHeaderItem = DateHeaderNone()
}
