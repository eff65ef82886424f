/*
 * Holds a selected item's name together with its size and file count, and is used as a map value,
 * so equality and hashing depend only on name. writeToParcel writes name with writeValue, then
 * size, then filesCount. The creator reads them back in that order and yields a FileInfo<Any?>,
 * whatever the original type parameter was.
 */
package ru.pelraro.components.phonegallerybrowser.base

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Базовый класс, используемый как значение в map для хранения объектов, которые выбираются в UI.
 * [T] - имя(путь к файлу или инфо содержащееся в нем)
 * */
@Suppress("PublicConstructorInNonPublicClass")
open class FileInfo<T> constructor(@JvmField var name: T, @Volatile var size: Long = 0, @Volatile var filesCount: Int = 1) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other is FileInfo<*>) {
            val a1: T? = name
            val a2 = other.name
            if (a1 == null) {
                return a2 == null
            } else {
                return a1 == a2
            }
        }
        return false
    }

    /**
     * 17 * 31 folds into a constant, so the hash is 527 plus the name's hash, or 527 for a null
     * name.
     */
    override fun hashCode(): Int = 17 * 31 + (name?.hashCode() ?: 0)

    override fun writeToParcel(dest: Parcel, flags: Int) = with (dest) {
        writeValue(name)
        writeLong(size)
        writeInt(filesCount)
    }

    companion object {
        @JvmField
        final val CREATOR: Parcelable.Creator<FileInfo<*>> = FileInfoCreator()

        internal class FileInfoCreator : Parcelable.Creator<FileInfo<*>> {
            override fun createFromParcel(source: Parcel) = FileInfo<Any?>(source.readValue(FileInfo::class.java.classLoader), source.readLong(), source.readInt())

            override fun newArray(size: Int) = arrayOfNulls<FileInfo<Any>>(size)
        }
    }
}
