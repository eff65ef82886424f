/*
 * Source enum that writes itself to a Parcel as its ordinal and is read back by indexing values(),
 * so reordering or inserting entries changes what an already written parcel decodes to.
 */
package ru.pelraro.credentialsexchanger.data.entity

import android.os.Parcel
import android.os.Parcelable

enum class JaldeVanSource : Parcelable {
    Auth,
    ForceAuth,
    AutoLogin,
    Registration,
    Restore;

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
        const val KEY: String = "JaldeVanSource"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.ordinal)
    }

    class ParcelCreator : Parcelable.Creator<JaldeVanSource> {
        override fun createFromParcel(source: Parcel): JaldeVanSource {
            // An int outside the range of values() throws ArrayIndexOutOfBoundsException.
            return values()[source.readInt()]
        }

        override fun newArray(size: Int): Array<JaldeVanSource?> {
            return arrayOfNulls(size)
        }
    }
}
