/*
 * Describes one photo or video: its id, timestamp, local path, size, orientation and content Uri.
 * equals and hashCode rest on id alone, while compareTo returns 0 for equal ids and otherwise
 * orders by time. The parcel layout is a video flag, id, time, path, size, orientation and Uri.
 * The creator reads these back in the same order and requires a non-null Uri.
 */
package ru.pelraro.components.phonegallerybrowser.base

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class MediaObjectInfo(
    var isVideo: Boolean,
    var id: Long,
    var time: Long,
    @JvmField var fullLocalFileName: String?,
    @JvmField var size: Long = 0L,
    var orientation: Int = 0,
    var uri: Uri = Uri.EMPTY
) : Parcelable, Comparable<MediaObjectInfo> {

    override fun describeContents() = 0

    override fun compareTo(other: MediaObjectInfo) = when {
        this == other -> 0
        else -> time.compareTo(other.time)
    }

    override fun equals(other: Any?) = this === other || other is MediaObjectInfo && id == other.id

    /**
     * toInt keeps only the low 32 bits of the id, so ids differing only above bit 31 share a hash.
     */
    override fun hashCode() = id.toInt()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(if (isVideo) 1 else 0)
            writeLong(id)
            writeLong(time)
            writeString(fullLocalFileName)
            writeLong(size)
            writeInt(orientation)
            writeParcelable(uri, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MediaObjectInfo> = MediaObjectInfoCreator()

        /**
         * SYNCHRONIZED makes sure only one shared instance is built, even if several threads reach
         * it at the same time.
         */
        private val defaultLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MediaObjectInfo(false, 0L, 0L, null)
        }

        private val default: MediaObjectInfo
            get() = defaultLazy.value

        // Returns the shared default instance with its id replaced
        fun withId(mediaId: Long) = default.apply {
            this.id = mediaId
        }

        class MediaObjectInfoCreator : Parcelable.Creator<MediaObjectInfo> {
            override fun createFromParcel(source: Parcel) = MediaObjectInfo(
                source.readInt() != 0,
                source.readLong(),
                source.readLong(),
                source.readString(),
                source.readLong(),
                source.readInt(),
                source.readParcelable<Uri>(MediaObjectInfo::class.java.classLoader)!!
            )

            override fun newArray(size: Int) = arrayOfNulls<MediaObjectInfo>(size)
        }
    }
}
