/*
 * An immutable public link that can travel either as a Java Serializable or as an Android
 * Parcelable. The two Parcel methods must stay mirrored, because createFromParcel reads the fields
 * in exactly the order writeToParcel writes them, and the nullable expires travels behind a
 * presence flag.
 */
package team.vk.sharing.api.domain.model

import android.os.Parcel
import android.os.Parcelable
import config.Configurable
import java.io.Serializable

data class PublicLink(
    val id: String,
    val path: String,
    val name: String,
    val message: String?,
    val isWritable: Boolean,
    val expires: Long?,
    val fullLink: String,
) : Configurable, Serializable, Parcelable {

    companion object {
        /**
         * Pins the Java serialization version, so the stream version is not recomputed from the
         * class shape.
         */
        private const val serialVersionUID: Long = 1L

        @JvmField
        val CREATOR: Parcelable.Creator<PublicLink> = object : Parcelable.Creator<PublicLink> {
            // Non-null strings are asserted with !!, so a parcel that holds null in those slots
            // throws.
            override fun createFromParcel(source: Parcel) = PublicLink(
                id = source.readString()!!,
                path = source.readString()!!,
                name = source.readString()!!,
                message = source.readString(),
                isWritable = source.readInt() != 0,
                expires = if (source.readInt() != 0) source.readLong() else null,
                fullLink = source.readString()!!,
            )

            override fun newArray(size: Int) = arrayOfNulls<PublicLink>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(path)
        writeString(name)
        writeString(message)
        writeInt((if (isWritable) 1 else 0))
        expires?.let {
            writeInt(1)
            writeLong(it)
        } ?: writeInt(0)
        writeString(fullLink)
    }
}
