/*
 * Holds file metadata and access flags as a Parcelable, so a model can cross an Android Parcel
 * boundary. One example is the model handed to R7Activity.start. The canEdit flag is private and
 * is exposed only as editorMode. equals, hashCode and toString are written by hand so that the two
 * byte arrays are compared, hashed and printed by their contents. writeToParcel and
 * ModelCreator.createFromParcel must handle the fields in the same order and with the same types,
 * or reading will shift onto the wrong fields.
 */
package team.vk.cloud.r7office.domain.feature

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import team.vk.cloud.r7office.domain.model.EditorConfigModel

class R7OfficeModel(
    private val canEdit: Boolean,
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
    val type: Source,
    val canShare: Boolean
) : Parcelable {

    enum class Source {
        PUBLIC,
        PRIVATE
    }

    /**
     * Turns the private flag into the editor mode: true gives EDIT, false gives VIEW.
     */
    val editorMode get() = if (canEdit) EditorConfigModel.Mode.EDIT else EditorConfigModel.Mode.VIEW

    override fun describeContents(): Int {
        return 0
    }

    /**
     * sha1 and nodeId are compared with contentEquals. Two separate arrays holding the same bytes
     * therefore count as equal, and two nulls also count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is R7OfficeModel) return false

        if (canEdit != other.canEdit) return false
        if (extension != other.extension) return false
        if (source != other.source) return false
        if (attributes != other.attributes) return false
        if (path != other.path) return false
        if (name != other.name) return false
        if (!sha1.contentEquals(other.sha1)) return false
        if (!nodeId.contentEquals(other.nodeId)) return false
        if (mimeType != other.mimeType) return false
        if (modifiedTime != other.modifiedTime) return false

        if (size != other.size) return false
        if (parentFolder != other.parentFolder) return false
        if (isWebLinkEnabled != other.isWebLinkEnabled) return false
        if (type != other.type) return false
        if (canShare != other.canShare) return false

        return true
    }

    /**
     * Covers the same fields as equals, using contentHashCode for the arrays and 0 for null, so
     * models that are equal also hash the same. A field added to equals must be added here too.
     */
    override fun hashCode(): Int {
        var result = canEdit.hashCode()
        result = 31 * result + extension.hashCode()
        result = 31 * result + source.hashCode()
        result = 31 * result + attributes.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (sha1?.contentHashCode() ?: 0)
        result = 31 * result + (nodeId?.contentHashCode() ?: 0)
        result = 31 * result + mimeType.hashCode()
        result = 31 * result + (modifiedTime?.hashCode() ?: 0)

        result = 31 * result + size.hashCode()
        result = 31 * result + parentFolder.hashCode()
        result = 31 * result + isWebLinkEnabled.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + canShare.hashCode()
        return result
    }

    /**
     * contentToString prints the elements of each array, or "null", instead of the array's
     * identity.
     */
    override fun toString(): String {
        return "R7OfficeModel(" +
                "canEdit=$canEdit, " +
                "extension=$extension, " +
                "source=$source, " +
                "attributes=$attributes, " +
                "path=$path, " +
                "name=$name, " +
                "sha1=${sha1.contentToString()}, " +
                "nodeId=${nodeId.contentToString()}, " +
                "mimeType=$mimeType, " +
                "modifiedTime=$modifiedTime, " +
                "size=$size, " +
                "parentFolder=$parentFolder, " +
                "isWebLinkEnabled=$isWebLinkEnabled, " +
                "type=$type, " +
                "canShare=$canShare" +
                ")"
    }

    class ModelCreator : Parcelable.Creator<R7OfficeModel> {

        /**
         * Reads the values in exactly the order writeToParcel wrote them. Each "!!" depends on the
         * writer having stored a non-null string, and Source.valueOf throws for any name other
         * than PUBLIC or PRIVATE.
         */
        override fun createFromParcel(parcel: Parcel): R7OfficeModel = R7OfficeModel(
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.createByteArray(),
            parcel.createByteArray(),
            parcel.readInt(),
            parcel.readSerializable() as Date?,
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readInt() != 0,
            Source.valueOf(parcel.readString()!!),
            parcel.readInt() != 0
        )

        /**
         * Returns an array of the requested size filled with nulls, as Parcelable.Creator
         * requires.
         */
        override fun newArray(size: Int): Array<R7OfficeModel?> = Array(size) { null }
    }

    /**
     * Booleans are written as 1 or 0, and the reader maps any non-zero value back to true. The
     * enum is written as its name and the Date through Java serialization. Null byte arrays and a
     * null Date come back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (canEdit) 1 else 0)
        dest.writeString(extension)
        dest.writeString(source)
        dest.writeInt(attributes)
        dest.writeString(path)
        dest.writeString(name)
        dest.writeByteArray(sha1)
        dest.writeByteArray(nodeId)
        dest.writeInt(mimeType)
        dest.writeSerializable(modifiedTime)
        dest.writeLong(size)
        dest.writeString(parentFolder)
        dest.writeInt(if (isWebLinkEnabled) 1 else 0)
        dest.writeString(type.name)
        dest.writeInt(if (canShare) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<R7OfficeModel> = ModelCreator()
    }
}
