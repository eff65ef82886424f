/*
 * Carries a name and path pair through Android Parcels. writeToParcel writes name then path, and
 * ParcelCreator reads them back in that same order, so the two must change together. Equality and
 * the hash use both strings.
 */
package ru.pelraro.cloud.models.snapshot

import android.os.Parcel
import android.os.Parcelable

class LowWeightTransaction(
    val name: String,
    val path: String) : Parcelable {

    class ParcelCreator: Parcelable.Creator<LowWeightTransaction> {
        override fun createFromParcel(parcel: Parcel) = LowWeightTransaction(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<LowWeightTransaction?>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(path)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is LowWeightTransaction) return false

        if (name != other.name) return false
        if (path != other.path) return false

        return true
    }

    override fun hashCode(): Int {
        return name.hashCode() * 31 + path.hashCode()
    }

    override fun toString(): String {
        return "LowWeightTransaction(name=$name, path=$path)"
    }


    companion object {
        /**
         * Android's Parcelable contract looks up this static CREATOR field by name.
         */
        @JvmField
        val CREATOR = ParcelCreator()
    }
}
