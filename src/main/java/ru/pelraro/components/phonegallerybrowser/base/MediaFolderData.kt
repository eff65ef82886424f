/*
 * Describes one media folder: whether it is the camera folder, the bucket ids it spans, its name,
 * arrays of media items and selected items, and two counters. Two instances are equal when their
 * bucket id sets match, and the hash XORs those ids, so name and contents play no part in either.
 * writeToParcel and the creator must keep the same order: flag, id count and ids, name, each media
 * array as its length followed by a presence marker per slot, then the two counters.
 */
package ru.pelraro.components.phonegallerybrowser.base

import android.os.Parcel
import android.os.Parcelable

class MediaFolderData(
    var isCameraFolder: Boolean = false,
    var bucketIds: MutableSet<Long> = HashSet(1),
    var name: String? = null,
    var imageList: Array<MediaObjectInfo?> = arrayOfNulls(4),
    var selectedImageList: Array<MediaObjectInfo?> = arrayOfNulls(4),
    var selectedCount: Int = 0,
    var totalCount: Int = 0
) : Parcelable {

    constructor(name: String) : this() {
        this.name = name
    }


    override fun describeContents() = 0

    override fun equals(other: Any?) = when {
        (other == null) || (other !is MediaFolderData) -> false
        else -> (bucketIds.size == other.bucketIds.size) && (bucketIds == other.bucketIds)
    }

    override fun hashCode(): Int {
        var result: Long = 0
        for (bucketId in bucketIds) {
            // XOR makes the result independent of iteration order; ids 3 and 5 give 6 either way,
            // and an empty set gives 0.
            result = result xor bucketId
        }
        return result.toInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(if (isCameraFolder) 1 else 0)
            writeInt(bucketIds.size)
            for (bucketId in bucketIds) {
                writeLong(bucketId)
            }
            writeString(name)
            var objNum = imageList.size
            writeInt(objNum)
            for (i in 0 until objNum) {
                val info = imageList[i]
                // A null slot is written as a lone 0 marker, so the array length and slot
                // positions survive; [a, null, null, null] becomes 4, 1, a's fields, 0, 0, 0.
                if (info == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    info.writeToParcel(dest, flags)
                }
            }
            objNum = selectedImageList.size
            writeInt(objNum)
            for (i in 0 until objNum) {
                val info = selectedImageList[i]
                if (info == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    info.writeToParcel(dest, flags)
                }
            }
            writeInt(selectedCount)
            writeInt(totalCount)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MediaFolderData> = MediaFolderDataCreator()

        class MediaFolderDataCreator : Parcelable.Creator<MediaFolderData> {
            override fun createFromParcel(source: Parcel): MediaFolderData {
                val isCameraFolder = source.readInt() != 0
                val idsCount = source.readInt()
                // LinkedHashSet keeps the ids in the order they were written.
                val bucketIds = LinkedHashSet<Long>(idsCount)
                for (i in 0 until idsCount) {
                    bucketIds.add(source.readLong())
                }
                val name = source.readString()
                var imagesCount: Int = source.readInt()
                val imageList = Array<MediaObjectInfo?>(imagesCount, init = { index ->
                    if (source.readInt() != 0) {
                        // The Array initializer runs from index 0 upward, so the slots are read in
                        // the order they were written.
                        MediaObjectInfo.CREATOR.createFromParcel(source)
                    } else {
                        null
                    }
                })
                imagesCount = source.readInt()
                val selectedImageList = Array<MediaObjectInfo?>(imagesCount, init = { index ->
                    if (source.readInt() != 0) {
                        MediaObjectInfo.CREATOR.createFromParcel(source)
                    } else {
                        null
                    }
                })
                val selectedCount = source.readInt()
                val totalCount = source.readInt()
                return MediaFolderData(isCameraFolder, bucketIds, name, imageList, selectedImageList, selectedCount, totalCount)
            }

            override fun newArray(size: Int) = arrayOfNulls<MediaFolderData>(size)
        }
    }
}
