/*
 * Runs checks on local storage before a download: whether there is enough free space for a given
 * total size, and whether a destination folder on a labelled storage volume is writable through a
 * persisted document-tree permission. ensureFolderAccess finds the storage whose root path is a
 * prefix of the folder and builds the matching external-storage tree URI. It then checks that a
 * persisted read-write grant covers that URI and creates any missing folders one level at a time
 * through DocumentsContract. Both methods signal failure by throwing rather than by returning a
 * value.
 */
package ru.pelraro.cloud.downloadadapter.post

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import java.io.File
import java.util.Locale
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.net.exceptions.Android5NeedSDCardAccessException
import ru.pelraro.cloud.net.exceptions.NoSpaceException
import ru.pelraro.cloud.utils.FileUtils

class FileDownloadAvailableChecker(private val context: Context) {

    fun checkFreeSpace(
        targetFolder: String,
        totalFilesSize: Long
    ) {
        val availableFreeSpace = FileUtils.getFreeSpace(context, File(targetFolder))
        // Equal values also fail: 100 bytes free for 100 bytes of files throws.
        if (availableFreeSpace <= totalFilesSize) {
            throw NoSpaceException(
                totalFilesSize,
                availableFreeSpace,
                -1,
                -1
            )
        }
    }

    fun ensureFolderAccess(
        destinationFolder: String
    ) {
        val storages = FileUtils.getStorageInfos(context)

        var mainStorageLabel: String? = null
        var mainStorageAbsolutePath: String? = null
        var uri: Uri? = null
        for (storage in storages.values) {
            // The prefix match ignores case; storages without a label are skipped, and the first
            // labelled match ends the search.
            if (destinationFolder.lowercase(Locale.ROOT).startsWith(storage.root.absolutePath.lowercase(Locale.ROOT))) {
                mainStorageLabel = storage.label
                if (mainStorageLabel != null) {
                    mainStorageAbsolutePath = storage.root.absolutePath
                    val treeUri =
                        "content://com.android.externalstorage.documents/tree/" + Uri.encode(
                            "$mainStorageLabel:"
                        )
                    // With root /storage/X and destination /storage/X/Download/Cloud, this yields
                    // /Download/Cloud, and the leading slash is then dropped to give
                    // Download/Cloud.
                    var targetPath = destinationFolder.substring(storage.root.absolutePath.length)
                    if (targetPath.length > 1) {
                        targetPath = targetPath.substring(1)
                    }
                    uri = Uri.parse(treeUri + ("" + Uri.encode(targetPath)))
                    break
                }
            }
        }

        // папка не на хранилище с меткой — доступ запрашивать не нужно
        if (mainStorageLabel == null) {
            return
        }

        // нужно постоянное разрешение на чтение и запись для дерева папки
        val list = context.contentResolver.persistedUriPermissions
        var permissionOk = false
        for (uriPermission in list) {
            // A grant matches when its URI is a case-insensitive prefix of the destination URI, so
            // a grant on an ancestor tree also covers deeper folders; it must allow both reading
            // and writing.
            if (uri.toString().lowercase(Locale.ROOT)
                    .startsWith(uriPermission.uri.toString().lowercase(Locale.ROOT))
                && uriPermission.isReadPermission
                && uriPermission.isWritePermission
            ) {
                permissionOk = true
                break
            }
        }
        if (!permissionOk) {
            throw Android5NeedSDCardAccessException("Need access rights request", mainStorageLabel)
        }
        if (File(destinationFolder).exists() || mainStorageAbsolutePath == null) {
            return
        }

        // The +1 skips the separator after the storage root; Download/Cloud splits into Download
        // and Cloud, and these are visited from the root downward.
        val foldersPath = destinationFolder.substring(mainStorageAbsolutePath.length + 1)
        val foldersPart = foldersPath.split("/")
        var folderName: String = mainStorageAbsolutePath

        for (i in foldersPart) {
            val target = CloudFileSystemObject.joinPath(folderName, i)
            if (!File(target).exists()) {
                val list2 = context.contentResolver.persistedUriPermissions
                // Of the grants whose URI is a prefix of the destination URI, the shortest one,
                // meaning the widest tree, becomes the tree the new document is built under.
                var maxUri: Uri? = null
                for (uriPermission2 in list2) {
                    if (uri.toString().lowercase(Locale.ROOT)
                            .startsWith(uriPermission2.uri.toString().lowercase(Locale.ROOT))
                    ) {
                        if (maxUri == null) {
                            maxUri = uriPermission2.uri
                        } else if (uriPermission2.uri.toString().length < maxUri.toString().length) {
                            maxUri = uriPermission2.uri
                        }
                    }
                }

                val parentLocation =
                    "content://com.android.externalstorage.documents/tree/" + Uri.encode(
                        "$mainStorageLabel:"
                    )
                var targetPath = folderName.substring(mainStorageAbsolutePath.length)

                if (targetPath.length > 1) {
                    targetPath = targetPath.substring(1)
                }

                // The parent's document id is taken from a tree URI built for the current parent
                // folder, then resolved inside the chosen granted tree.
                val parentFolderUri = DocumentsContract.buildDocumentUriUsingTree(
                    maxUri,
                    DocumentsContract.getTreeDocumentId(
                        Uri.parse(
                            parentLocation + ("" + Uri.encode(targetPath))
                        )
                    )
                )

                val newUri = DocumentsContract.createDocument(
                    context.contentResolver,
                    parentFolderUri,
                    DocumentsContract.Document.MIME_TYPE_DIR,
                    i
                )
                if (newUri == null) {
                    // error throws IllegalStateException, so a failed creation stops the remaining
                    // levels.
                    error("Cannot create folder - $folderName")
                }
            }
            // The walk advances even when the folder already existed, so the next part is created
            // under the correct parent.
            folderName = target
        }
    }
}
