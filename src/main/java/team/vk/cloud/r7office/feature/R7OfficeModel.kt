/*
 * Carries one document's metadata and permissions into the viewer screen as a Parcelable.
 * writeToParcel and ModelCreator.createFromParcel must handle the fields in exactly the same order
 * and with matching types, because a parcel has no field names and a mismatch silently shifts
 * every later value. Booleans travel as ints, and the nullable byte arrays and date are written in
 * forms that keep null.
 */
package team.vk.cloud.r7office.feature

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import java.util.Date

@SuppressLint("ParcelCreator")
class R7OfficeModel(
    val canEdit: Boolean,
    val wrapUrl: String,
    val wrapConfig: String,
    val extension: String,
    val source: String,
    val attributes: Int,
    val path: String,
    val name: String,
    val sha1: ByteArray?,
    val nodeId: ByteArray?,
    val mimeType: Int,
    val modifiedTime: Date?,
    val size: Long,
    val parentFolder: String,
    val isWebLinkEnabled: Boolean,
    val canShare: Boolean,
    val isErrorHandlerEnabled: Boolean,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Written as 1 or 0 and read back as "!= 0", so any non-zero int means true.
        dest.writeInt(if (canEdit) 1 else 0)
        dest.writeString(wrapUrl)
        dest.writeString(wrapConfig)
        dest.writeString(extension)
        dest.writeString(source)
        dest.writeInt(attributes)
        dest.writeString(path)
        dest.writeString(name)
        // sha1 and nodeId may be null, and createByteArray on the read side returns null for a
        // null written here.
        dest.writeByteArray(sha1)
        dest.writeByteArray(nodeId)
        dest.writeInt(mimeType)
        // The date goes through Java serialization, so a null modifiedTime reads back as null
        // through the nullable cast.
        dest.writeSerializable(modifiedTime)
        dest.writeLong(size)
        dest.writeString(parentFolder)
        dest.writeInt(if (isWebLinkEnabled) 1 else 0)
        dest.writeInt(if (canShare) 1 else 0)
        dest.writeInt(if (isErrorHandlerEnabled) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<R7OfficeModel> = ModelCreator()
    }

    class ModelCreator : Parcelable.Creator<R7OfficeModel> {
        override fun createFromParcel(parcel: Parcel): R7OfficeModel {
            // The read order mirrors writeToParcel field by field; the non-null string fields use
            // "!!", which only holds because writeToParcel never writes null for them.
            val r7OfficeModel = R7OfficeModel(
                parcel.readInt() != 0,          // canEdit
                parcel.readString()!!,          // wrapUrl
                parcel.readString()!!,          // wrapConfig
                parcel.readString()!!,          // extension
                parcel.readString()!!,          // source
                parcel.readInt(),               // attributes
                parcel.readString()!!,          // path
                parcel.readString()!!,          // name
                parcel.createByteArray(),          // sha1
                parcel.createByteArray(),          // nodeId
                parcel.readInt(),               // mimeType
                parcel.readSerializable() as Date?, // modifiedTime
                parcel.readLong(),              // size
                parcel.readString()!!,          // parentFolder
                parcel.readInt() != 0,          // isWebLinkEnabled
                parcel.readInt() != 0,          // canShare
                parcel.readInt() != 0           // isErrorHandlerEnabled
            )
            return r7OfficeModel
        }

        override fun newArray(size: Int): Array<R7OfficeModel?> {
            // Backs typed array creation for Parcelable arrays; the slots start as null and are
            // filled by the caller.
            return arrayOfNulls(size)
        }
    }

}
