package ru.pelraro.cloud.downloadadapter.downloader

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.webkit.MimeTypeMap
import java.util.Locale
import ru.pelraro.cloud.utils.HashingOutputStream

class SafFileProvider {

    /**
     * Builds a tree URI for a folder on a storage volume.
     *
     * ```
     * The structure of the Uri looks like this:
     * content://com.android.externalstorage.documents/tree/{STORAGE_VOLUME_UUID}:{FOLDER_PATH}
     * ```
     *
     * - **STORAGE_VOLUME_UUID** is a unique identifier for the storage volume.
     *   Example: `1234-5678` for an external SD card.
     * - **FOLDER_PATH** is the relative path to the folder within the storage volume.
     *   Example: `Download/MyFolder`.
     *
     * ```
     * get UUID of SD card
     * UUIDs exist only for external storage volumes, such as SD cards or other removable devices.
     * UUIDs are not assigned to internal storage volumes, as they are considered intrinsic to the device.
     * ```
     *
     * @param destinationFolder The full path to the folder we want to access, e.g., /storage/1234-5678/Downloads/MyFolder .
     * @param sdCardRootPath The root path of the SD card, e.g., /storage/1234-5678/.
     * @param uuid The UUID of the storage volume, e.g., 1234-5678.
     */
    fun buildTreeUri(
        destinationFolder: String,
        sdCardRootPath: String,
        uuid: String,
    ): Uri {
        // Assumes destinationFolder starts with sdCardRootPath; e.g.
        // "/storage/1234-5678/Downloads/MyFolder" minus "/storage/1234-5678/" gives
        // "Downloads/MyFolder".
        val relativePath = destinationFolder.substring(sdCardRootPath.length)
        val uri = DocumentsContract.buildTreeDocumentUri(
            "com.android.externalstorage.documents",
            "$uuid:${relativePath.trimStart('/')}"
        )
        return uri
    }

    /**
     * Creates an OutputStream for writing to a file in the specified SAF folder.
     *
     * @param context The application context.
     * @param parentFolderUri The URI of the folder selected via SAF.
     * @param fileName The name of the file to create.
     * @return An OutputStream for writing to the file, or null if creation fails.
     */
    fun createOutputStreamForFile(
        context: Context,
        parentFolderUri: Uri,
        fileName: String
    ): HashingOutputStream? {
        val uriPermissions = context.contentResolver.persistedUriPermissions
        // Case-insensitive prefix match picks the first persisted grant whose URI covers the
        // target folder; with no match the folder URI itself is used as the tree.
        val subUri = uriPermissions.firstOrNull {
            val target = parentFolderUri.toString().lowercase(Locale.getDefault())
            val granted = it.uri.toString().lowercase(Locale.getDefault())
            target.startsWith(granted) && (
                target.length == granted.length ||
                    granted.endsWith("%3a") ||
                    target.startsWith("%2f", granted.length)
                )
        }?.uri ?: parentFolderUri

        // The tree part comes from the granted URI while the document id is the target folder, so
        // a subfolder of a granted tree can be addressed.
        val parentDocumentUri = DocumentsContract.buildDocumentUriUsingTree(
            subUri,
            DocumentsContract.getTreeDocumentId(parentFolderUri)
        )

        // Returns null when the provider cannot create the document, and then no stream is opened.
        val newFileUri = DocumentsContract.createDocument(
            context.contentResolver,
            parentDocumentUri,
            getMimeType(fileName),
            fileName
        ) ?: return null

        // Null if the resolver yields no stream; the caller owns and must close the returned
        // stream.
        return context.contentResolver.openOutputStream(newFileUri)?.let { os ->
            HashingOutputStream(os, null)
        }
    }

    private fun getMimeType(fileName: String): String {
        // A name without a dot, or ending in one, gives an empty extension and falls back to the
        // generic binary type.
        val extension = fileName.substringAfterLast('.', "").lowercase()
        if (extension.isEmpty()) {
            return "application/octet-stream"
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            ?: "application/octet-stream"
    }
}
