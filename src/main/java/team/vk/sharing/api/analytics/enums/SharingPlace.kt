/*
 * Enumerates the places a share can start from, in a form that can pass through an Android Parcel.
 * writeToParcel writes only the constant's name and CREATOR reads it back by that name. Reordering
 * constants keeps the format intact, but renaming one breaks parcels already written.
 */
package team.vk.sharing.api.analytics.enums

import android.os.Parcel
import android.os.Parcelable
import ru.pelraro.cloud.library.extensions.formatEnumName

@Suppress("MAGIC_NUMBER")
enum class SharingPlace : Parcelable {
    FILE_LIST_TOOLBAR,
    GALLERY_TOOLBAR,
    ALBUM_TOOLBAR,
    DOCUMENTS_TOOLBAR,
    BOTTOM_BAR,
    GRID,
    BUTTON_SHARING,
    PUBLIC_VIEWER,
    PUBLIC,
    DETAILS_SCREEN,
    COMMON_ACCESS,
    DEEP_LINK,
    STORIES,
    SEARCH,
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
    VIEWER,
    VIEWER_MORE,
    VIEWER_INFO_CONTAINER,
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
        val CREATOR: Parcelable.Creator<SharingPlace> = object : Parcelable.Creator<SharingPlace> {
            // Throws if the string is null (!!) or matches no constant exactly. Unlike findByName,
            // there is no NONE fallback.
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<SharingPlace>(size)
        }

        /**
         * Ищет значение по имени без учёта регистра и крайних пробелов, иначе NONE
         */
        @JvmStatic
        fun findByName(name: String): SharingPlace {
            // For example, " gallery_new " trims to "gallery_new" and matches GALLERY_NEW, while
            // "unknown" gives NONE.
            return entries.find { it.name.equals(name.trim(), ignoreCase = true) } ?: NONE
        }
    }
}
