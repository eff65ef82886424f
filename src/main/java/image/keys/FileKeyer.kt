package image.keys

import coil.request.Options
import java.io.File

/**
 * A [Keyer] for [File] objects.
 *
 * @param addLastModifiedToFileCacheKey If false, don't use File.lastModified() in the cache key.
 */
class FileKeyer(private val addLastModifiedToFileCacheKey: Boolean) : Keyer<File> {

    override fun key(data: File, options: Options): String {
        return if (addLastModifiedToFileCacheKey) "${data.path}:${data.lastModified()}" else data.path
    }
}
