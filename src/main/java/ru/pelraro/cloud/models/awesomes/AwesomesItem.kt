/*
 * Immutable description of one node: the raw node id bytes, attribute bits, name, parent path, an
 * awesomeness value and a main flag. It passes through Android Parcels; the Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them. Equality is overridden so the
 * id bytes compare by content.
 */
package ru.pelraro.cloud.models.awesomes

import android.os.Parcel
import android.os.Parcelable

/**
 * data-класс, хранящий в себе данные о нудах с Awesomes
 */
data class AwesomesItem(
    val nodeId: ByteArray,
    val attrs: Int,
    val name: String,
    val parentPath: String,
    val awesomeness: Long,
    val isMain: Boolean = false
) : Parcelable {

    /**
     * Read order must match writeToParcel; the !! calls throw NullPointerException if the parcel
     * holds a null array or string.
     */
    constructor(parcel: Parcel) : this(
        parcel.createByteArray()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readByte() != 0.toByte()
    )

    /**
     * Tests the bit with value 4 in attrs, so attrs 6 gives true and attrs 3 gives false.
     */
    fun hasAttrsFlag(): Boolean = (attrs and 4) != 0

    /**
     * Avoids a double slash at the root: parent "/" with name "a" gives "/a", and parent "/x"
     * gives "/x/a".
     */
    fun getFullPath(): String = if (parentPath == "/") "/$name" else "$parentPath/$name"

    /**
     * Replaces the generated equals, which would compare the ByteArray by reference, so two items
     * with equal id bytes and equal fields are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AwesomesItem

        if (!nodeId.contentEquals(other.nodeId)) return false
        if (attrs != other.attrs) return false
        if (name != other.name) return false
        if (parentPath != other.parentPath) return false
        if (awesomeness != other.awesomeness) return false
        return isMain == other.isMain
    }

    override fun hashCode(): Int {
        // Uses contentHashCode to stay consistent with the content-based equals.
        var result = nodeId.contentHashCode()
        result = 31 * result + attrs
        result = 31 * result + name.hashCode()
        result = 31 * result + parentPath.hashCode()
        result = 31 * result + awesomeness.hashCode()
        result = 31 * result + isMain.hashCode()
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByteArray(nodeId)
        parcel.writeInt(attrs)
        parcel.writeString(name)
        parcel.writeString(parentPath)
        parcel.writeLong(awesomeness)
        // The Boolean is stored as one byte, 1 or 0, and read back as true when nonzero.
        parcel.writeByte(if (isMain) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android finds it as the static Parcelable creator field.
     */
    companion object CREATOR : Parcelable.Creator<AwesomesItem> {
        override fun createFromParcel(parcel: Parcel): AwesomesItem {
            return AwesomesItem(parcel)
        }

        override fun newArray(size: Int): Array<AwesomesItem?> {
            return arrayOfNulls(size)
        }
    }
}
