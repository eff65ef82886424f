/*
 * Pairs a selection id with an LMDB key so the pair can travel in an Android Parcel. It writes the
 * string, then the key's int id, then its long ts, and reads them back in that same order.
 */
package ru.pelraro.cloud.gallery.v2.data

import android.os.Parcel
import android.os.Parcelable
import ru.pelraro.cloud.lmdb.LmdbKey
import ru.pelraro.cloud.lmdb.SnapshotKey

class SelectionFocus(
    val selectionId: String,
    val focusKey: LmdbKey
) : Parcelable {

    /**
     * Fields must be read in exactly the order writeToParcel writes them. A null string becomes
     * "", and the key is always rebuilt as a SnapshotKey, whatever LmdbKey type was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        SnapshotKey(parcel.readInt(), parcel.readLong()),
    )

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(selectionId)
        parcel.writeInt(focusKey.id)
        parcel.writeLong(focusKey.ts)
    }

    /**
     * Two instances are equal only when both fields are equal, which keeps equals consistent with
     * hashCode over the same two fields.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is SelectionFocus -> false
        selectionId != other.selectionId -> false
        focusKey != other.focusKey -> false
        else -> true
    }

    override fun hashCode(): Int = 31 * selectionId.hashCode() + focusKey.hashCode()

    override fun toString(): String {
        return "SelectionFocus(selectionId=$selectionId, focusKey=$focusKey)"
    }

    companion object {
        @JvmField
        val CREATOR = SelectionFocusCreator()
    }

    class SelectionFocusCreator : Parcelable.Creator<SelectionFocus> {
        override fun createFromParcel(parcel: Parcel): SelectionFocus {
            return SelectionFocus(parcel)
        }

        override fun newArray(size: Int): Array<out SelectionFocus?> {
            return arrayOfNulls(size)
        }
    }
}
