/*
 * Supplies a fixed list of fifteen placeholder grid items keyed by positions 0 to 14. The list is
 * built once and items returns it on every read. A placeholder's identity is only its index: items
 * compare and hash through their Key, and the Key writes just that int to a Parcel and reads it
 * back.
 */
package ru.pelraro.cloud.mediafile.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

object LoadingFile {

    val items: ImmutableList<LoadingFileItem>
        get() = ITEMS

    class LoadingFileItem(override val key: Key) : GridItem {
        /**
         * Wraps a bare index, which lets ITEMS map over a range with a constructor reference.
         */
        constructor(index: Int) : this(key = Key(index))

        override val contentType: String
            get() = "LOADING_FILE_CONTENT_TYPE"

        override fun toString(): String = "Item(key=$key)"

        override fun hashCode(): Int = key.hashCode()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LoadingFileItem) return false
            if (key != other.key) return false
            return true
        }
    }

    class Key(val index: Int) : Grid.Key {
        /**
         * Must read exactly what writeToParcel writes, which is a single int.
         */
        constructor(parcel: Parcel) : this(index = parcel.readInt())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(index)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String = "Key(index=$index)"

        override fun hashCode(): Int = index.hashCode()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Key) return false

            if (index != other.index) return false

            return true
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<Key> {
                override fun createFromParcel(parcel: Parcel): Key {
                    return Key(parcel)
                }

                override fun newArray(size: Int): Array<Key?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * 0 until 15 excludes 15, giving indices 0 through 14; the list is created once when the
     * object initialises.
     */
    private val ITEMS = (0 until 15).map(::LoadingFileItem).toImmutableList()
}
