/*
 * Describes a media item by name, parent folder, kind code, optional thumbnail URI, modified time,
 * size and attribute flags, and the other item classes extend it. The companion turns items into
 * path and URI strings, builds a bare item from a CloudFile, and copies an item under a new
 * extension.
 */
package ru.pelraro.cloud.models.item

import android.text.TextUtils
import java.io.File
import java.io.Serializable
import java.util.Locale
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.uri.MetaUri

open class CloudMediaItem @JvmOverloads constructor(
    @JvmField val name: String,
    parent: String?,
    @JvmField val mimeType: Int,
    @JvmField val metaUri: MetaUri?,
    @JvmField val modifiedTime: Long,
    @JvmField val size: Long,
    @JvmField val attributes: Int = 0
) : Serializable {

    /**
     * A null parent becomes an empty string, so fullPath then gives "/name".
     */
    @JvmField
    val parent: String = parent ?: ""

    // Strips fragment, query and leading path before taking the lowercase extension
    val extension: String
        get() {
            var nameLocal = name
            if (!TextUtils.isEmpty(nameLocal)) {
                var index: Int
                // A '#' or '?' at index 0 is kept, because each check needs an index above zero;
                // "clip.mp4?v=2" becomes "clip.mp4".
                nameLocal.lastIndexOf('#').apply {
                    if (this > 0) nameLocal = nameLocal.substring(0, this)
                }
                nameLocal.lastIndexOf('?').apply {
                    if (this > 0) nameLocal = nameLocal.substring(0, this)
                }
                // Only the text up to the first separator is cut, so "a/b/c.JPG" becomes "b/c.JPG"
                // and still yields "jpg"; a name with no dot yields an empty string.
                nameLocal.indexOf(File.separator).apply {
                    if (this >= 0) nameLocal = nameLocal.substring(this + 1)
                }

                if (nameLocal.isNotEmpty()) {
                    index = nameLocal.lastIndexOf('.')
                    if (index >= 0) {
                        return nameLocal.substring(index + 1).lowercase(Locale.getDefault())
                    }
                }
            }
            return ""
        }

    /**
     * One trailing slash is removed from parent before joining, so "/photos/" and "/photos" both
     * give "/photos/a.jpg".
     */
    open val fullPath: String get() = "${parent.removeSuffix("/")}/$name"

    /** The title the viewers show for the item: its name. */
    open fun getTitle(): String = name

    /** The cloud file the item was made from; an item keeps none, so this is null. */
    open fun getFileObject(): CloudFile? = null

    companion object CloudMediaItemHelper {
        const val serialVersionUID = 1L

        @JvmStatic
        fun getUriString(item: CloudMediaItem): String {
            // With no metaUri the result is the text "null", not an empty string.
            return item.metaUri?.uri.toString()
        }

        @JvmStatic
        fun getItemPath(item: CloudMediaItem): String = when (item) {
            is SharedAlbumMediaItem -> "${item.weblinkId}${item.fullPath}"
            is CloudMediaItemDeepLink -> item.fullPath
            else -> "none"
        }

        @JvmStatic
        fun fromCloudFile(file: CloudFile): CloudMediaItem {
            return CloudMediaItem(
                name = file.name,
                parent = null,
                mimeType = file.kind,
                metaUri = null,
                modifiedTime = 0L,
                size = file.size?.toLong() ?: 0L
            )
        }

        /**
         * Cuts as many trailing characters as the old extension has and appends ext, so
         * "Photo.HEIC" with "jpg" gives "Photo.jpg". Attributes are not passed on and fall back to
         * 0.
         */
        fun withExtension(item: CloudMediaItem, ext: String): CloudMediaItem {
            val oldExt = item.extension
            val newName = item.name.dropLast(oldExt.length) + ext
            return CloudMediaItem(
                name = newName,
                parent = item.parent,
                mimeType = item.mimeType,
                metaUri = item.metaUri,
                modifiedTime = item.modifiedTime,
                size = item.size
            )
        }
    }
}
