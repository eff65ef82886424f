package com.vk.core.serialize

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/**
 * Writes and reads the fields of a [StreamParcelable] through a [Parcel], in the order the object
 * writes them; nullable values carry a presence flag.
 */
class Serializer private constructor(private val parcel: Parcel) {

    /** A Parcelable that writes itself field by field; any one of the write forms may be overridden. */
    interface StreamParcelable : Parcelable {
        fun serializeTo(s: Serializer) = writeToSerializer(s)
        fun writeToSerializer(s: Serializer) = writeToStream(s)
        fun writeToStream(s: Serializer) = writeToParcel(s)
        fun writeToParcel(s: Serializer) {}
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = serializeTo(of(dest))
    }

    abstract class StreamParcelableAdapter : StreamParcelable

    /** Builds objects back from a [Serializer]; any one of the read forms may be overridden. */
    interface Creator<T> : Parcelable.Creator<T> {
        fun createFromSerializer(s: Serializer): T = create(s)
        fun create(s: Serializer): T = createFromStream(s)
        fun createFromStream(s: Serializer): T = throw UnsupportedOperationException("No read form overridden")
        override fun createFromParcel(source: Parcel): T = createFromSerializer(of(source))
    }

    interface StreamCreator<T> : Creator<T>

    fun writeString(value: String?) = parcel.writeString(value)
    fun readString(): String? = parcel.readString()
    fun writeOptionalString(value: String?) = writeString(value)
    fun readOptionalString(): String? = readString()

    fun writeBoolean(value: Boolean) = parcel.writeInt(if (value) 1 else 0)
    fun readBoolean(): Boolean = parcel.readInt() != 0
    fun writeByte(value: Byte) = parcel.writeByte(value)
    fun writeInt(value: Int) = parcel.writeInt(value)
    fun readInt(): Int = parcel.readInt()
    fun writeLong(value: Long) = parcel.writeLong(value)
    fun readLong(): Long = parcel.readLong()

    fun writeNullableInt(value: Int?) {
        writeBoolean(value != null)
        if (value != null) writeInt(value)
    }
    fun readNullableInt(): Int? = if (readBoolean()) readInt() else null
    fun writeNullableLong(value: Long?) {
        writeBoolean(value != null)
        if (value != null) writeLong(value)
    }
    fun readNullableLong(): Long? = if (readBoolean()) readLong() else null
    fun writeNullableBoolean(value: Boolean?) {
        writeBoolean(value != null)
        if (value != null) writeBoolean(value)
    }
    fun readNullableBoolean(): Boolean? = if (readBoolean()) readBoolean() else null

    fun writeParcelable(value: Parcelable?) = parcel.writeParcelable(value, 0)
    @Suppress("DEPRECATION")
    fun <T : Parcelable> readParcelable(loader: ClassLoader?): T? = parcel.readParcelable(loader)
    fun writeBundle(value: Bundle?) = parcel.writeBundle(value)
    fun readBundle(loader: ClassLoader?): Bundle? = parcel.readBundle(loader)

    fun writeStreamParcelable(value: StreamParcelable?) = writeParcelable(value)
    fun <T : StreamParcelable> readStreamParcelable(loader: ClassLoader?): T? = readParcelable(loader)

    fun writeParcelableList(list: Collection<Parcelable>?) {
        writeInt(list?.size ?: -1)
        list?.forEach { writeParcelable(it) }
    }
    fun <T : Parcelable> readParcelableList(loader: ClassLoader?): ArrayList<T> {
        val size = readInt()
        val result = ArrayList<T>(maxOf(size, 0))
        repeat(size) { readParcelable<T>(loader)?.let(result::add) }
        return result
    }
    fun writeStreamParcelableList(list: Collection<StreamParcelable>?) = writeParcelableList(list)
    fun <T : StreamParcelable> readStreamParcelableList(loader: ClassLoader?): ArrayList<T> = readParcelableList(loader)
    fun <T : StreamParcelable> readStreamParcelableList(type: Class<T>): ArrayList<T> = readParcelableList(type.classLoader)

    fun writeList(list: List<*>?) = parcel.writeList(list)
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    fun <T> readList(): ArrayList<T> = (parcel.readArrayList(Serializer::class.java.classLoader) ?: ArrayList<Any?>()) as ArrayList<T>

    companion object {
        @JvmStatic
        fun of(parcel: Parcel): Serializer = Serializer(parcel)
    }
}
