/*
 * Holds the badge state of a menu item: promo text, new and dot flags, a counter, and favorite and
 * messenger-availability flags. The defaults describe an empty badge. The Parcel constructor and
 * writeToParcel must keep the same field order: string, two booleans, int, two booleans. equals,
 * hashCode and toString cover all six fields.
 */
package com.vk.superapp.api.dto.menu

import android.os.Parcel
import android.os.Parcelable
import com.vk.superapp.core.extensions.readBooleanCompat
import com.vk.superapp.core.extensions.writeBooleanCompat

/**
 * Badge information
 */
class BadgeInfo(
    private val promo: String = "",
    private val isNew: Boolean = false,
    private val hasDot: Boolean = false,
    private val counter: Int = 0,
    private val isFavorite: Boolean = false,
    private val isAvailableInMessenger: Boolean = false
) : Parcelable {

    /**
     * Arguments are positional, so each read fills the constructor parameter in that slot. The !!
     * on promo throws if a null string is read; writeToParcel never writes one, since promo is
     * non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readBooleanCompat(),
        parcel.readBooleanCompat(),
        parcel.readInt(),
        parcel.readBooleanCompat(),
        parcel.readBooleanCompat()
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BadgeInfo) return false

        if (promo != other.promo) return false
        if (isNew != other.isNew) return false
        if (hasDot != other.hasDot) return false
        if (counter != other.counter) return false
        if (isFavorite != other.isFavorite) return false
        if (isAvailableInMessenger != other.isAvailableInMessenger) return false

        return true
    }

    /**
     * counter is added as its raw Int value. Each boolean adds 1231 for true and 1237 for false.
     */
    override fun hashCode(): Int {
        var result = promo.hashCode()
        result = 31 * result + isNew.hashCode()
        result = 31 * result + hasDot.hashCode()
        result = 31 * result + counter
        result = 31 * result + isFavorite.hashCode()
        result = 31 * result + isAvailableInMessenger.hashCode()
        return result
    }

    override fun toString(): String {
        return "BadgeInfo(promo=$promo, isNew=$isNew, hasDot=$hasDot, counter=$counter, isFavorite=$isFavorite, isAvailableInMessenger=$isAvailableInMessenger)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(promo)
        // The flags go through the compat extensions, so they must be read back with
        // readBooleanCompat at the same positions.
        parcel.writeBooleanCompat(isNew)
        parcel.writeBooleanCompat(hasDot)
        parcel.writeInt(counter)
        parcel.writeBooleanCompat(isFavorite)
        parcel.writeBooleanCompat(isAvailableInMessenger)
    }

    companion object {
        private val EMPTY = BadgeInfo("", false, false, 0, false, false)

        @JvmField
        val CREATOR = object : Parcelable.Creator<BadgeInfo> {
            override fun createFromParcel(parcel: Parcel): BadgeInfo {
                return BadgeInfo(parcel)
            }

            override fun newArray(size: Int): Array<BadgeInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
