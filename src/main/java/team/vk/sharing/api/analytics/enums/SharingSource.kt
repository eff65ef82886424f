/*
 * Lists the sources of a share as a separate type that repeats many SharingPlace names. It uses
 * the same Parcelable scheme: the constant's name is written as a string and read back with
 * valueOf.
 */
package team.vk.sharing.api.analytics.enums

import android.os.Parcel
import android.os.Parcelable
import ru.pelraro.cloud.library.extensions.formatEnumName

@Suppress("MAGIC_NUMBER")
enum class SharingSource : Parcelable {
    STORY,
    STORIES,
    ALBUMS,
    FOLDER,
    FILES,
    GRID,
    PUBLIC_VIEWER,
    DOCUMENTS_TOOLBAR,
    IMAGE_VIEWER,
    SHARED_LIST,
    FILE_LIST,
    GALLERY,
    GALLERY_NEW,
    FILE_DETAILS,
    FOLDER_DETAILS,
    DOCUMENT_ALBUM,
    ALBUM,
    ALBUM_GEO,
    FILE_LIST_TOOLBAR,
    GALLERY_TOOLBAR,
    ALBUM_TOOLBAR,
    BOTTOM_BAR,
    BUTTON_SHARING,
    DETAILS_SCREEN,
    COMMON_ACCESS,
    DEEP_LINK,
    PUBLIC,
    ATTACHES,
    NONE;

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return name.formatEnumName()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SharingSource> = object : Parcelable.Creator<SharingSource> {
            // A null string or a name without an exact match throws here, where findByName would
            // fall back to NONE.
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<SharingSource>(size)
        }

        /**
         * Ищет значение по имени без учёта регистра и крайних пробелов, иначе NONE
         */
        fun findByName(name: String): SharingSource {
            // Without @JvmStatic, Java callers reach this through SharingSource.Companion. For
            // example, " folder " matches FOLDER and "album_x" yields NONE.
            return entries.find { it.name.equals(name.trim(), ignoreCase = true) } ?: NONE
        }
    }
}
