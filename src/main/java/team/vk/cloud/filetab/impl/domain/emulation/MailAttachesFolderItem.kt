/*
 * Describes the emulated mail-attachments folder: a VisualFolder with a given name and size, a
 * fixed key and the MAIL_ATTACHES visual type.
 */
package team.vk.cloud.filetab.impl.domain.emulation

import android.os.Parcel
import android.os.Parcelable
import app.filetab2.ItemKey
import app.filetab2.VisualFolder
import kotlin.uuid.Uuid
import team.vk.cloud.filetab.api.domain.model.FolderType
import team.vk.cloud.filetab.api.domain.model.FolderVisualType

class MailAttachesFolderItem(
    override val name: String,
    override val size: Long
) : VisualFolder {

    /**
     * A single shared key. It writes nothing to a parcel, and reading one back always yields this
     * same object.
     */
    object Key : ItemKey, Parcelable {
        private val ID = Uuid.fromLongs(-1L, 0L)
        private const val CONTENT_TYPE = "content-type-folder"

        val id: Uuid get() = ID
        override val contentType: String = CONTENT_TYPE

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {}

        @JvmField
        val CREATOR = object : Parcelable.Creator<Key> {
            override fun createFromParcel(parcel: Parcel): Key = Key

            override fun newArray(size: Int): Array<Key?> = arrayOfNulls(size)
        }
    }

    override val key: ItemKey = Key

    override val visualType: FolderVisualType = FolderVisualType.MAIL_ATTACHES

    override val type: FolderType = FolderType.GENERIC

    override val isWeblink: Boolean = false

    /**
     * Any two instances are equal whatever their name or size. All of them hash to the key id,
     * which stays consistent with equals.
     */
    override fun equals(other: Any?): Boolean {
        return other is MailAttachesFolderItem
    }

    override fun hashCode() = Key.id.hashCode()

}
