/*
 * Holds the file paths, folder paths and one folder path that were found inconsistent, and makes
 * them Parcelable so they can travel through Android Parcel-based storage. Either list and the
 * single path may be null.
 */
package ru.pelraro.cloud.ui.dialogs.multipleuploadpreparedialog

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

data class InconsistentFsObjects(
    val inconsistentFiles: List<String>?,
    val inconsistentFolders: List<String>?,
    val inconsistentActualFolder: String?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(inconsistentFiles)
        dest.writeStringList(inconsistentFolders)
        dest.writeString(inconsistentActualFolder)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Creator<InconsistentFsObjects> = object: Creator<InconsistentFsObjects> {
            // Reads the fields back in exactly the order writeToParcel wrote them: files, then
            // folders, then the folder string. Swapping the two list reads would not fail, but
            // would silently exchange files and folders.
            override fun createFromParcel(parcel: Parcel): InconsistentFsObjects = InconsistentFsObjects(parcel.createStringArrayList(), parcel.createStringArrayList(), parcel.readString())

            override fun newArray(size: Int): Array<InconsistentFsObjects?> = arrayOfNulls(size)
        }
    }
}
