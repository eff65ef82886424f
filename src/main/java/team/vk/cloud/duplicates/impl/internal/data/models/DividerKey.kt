/*
 * Identifies a divider by its string id as a parcelable key. Equality and hashing use only the id,
 * the epoch is fixed at zero, and the id is the only value written to a parcel and read back from
 * it.
 */
package team.vk.cloud.duplicates.impl.internal.data.models

import android.os.Parcel
import android.os.Parcelable

import ru.pelraro.cloud.mediafile.model.Divider.Key

internal class DividerKey(private val dividerId: String) : Key {
    override val epochSeconds: Long = 0

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DividerKey) return false
        if (dividerId != other.dividerId) return false

        return true
    }

    override fun hashCode(): Int = dividerId.hashCode()

    override fun toString(): String = "DividerKey(dividerId=$dividerId)"

    override fun writeToParcel (
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(dividerId)
    }

    /**
     * Reads back the id that writeToParcel wrote; a null string in the parcel throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
    )

    private class DividerKeyCreator: Parcelable.Creator<DividerKey> {
        override fun createFromParcel(parcel: Parcel): DividerKey = DividerKey(parcel)

        override fun newArray(size: Int): Array<out DividerKey?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DividerKey> = DividerKeyCreator()
    }
}
