package ru.pelraro.cloud.utils

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap

object UriFileInfoResolver {

    /**
     * Reads the file info the way Uri.getFileInfo does; the suggested name adds the extension of
     * the MIME type the content resolver reports, and is the plain name when there is none.
     */
    @JvmStatic
    fun resolve(uri: Uri, context: Context): UriFileInfo {
        val info = uri.getFileInfo(context)
        val name = info.getDisplayName()
        val extension = MimeTypeMap.getSingleton()
            .getExtensionFromMimeType(context.contentResolver.getType(uri))
        val suggestedName = if (extension.isNullOrEmpty() || name?.endsWith(".$extension", ignoreCase = true) == true) name else "$name.$extension"
        return UriFileInfo(name, suggestedName, info.fileSize, info.modifiedTime)
    }
}
