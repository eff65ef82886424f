/*
 * Handles the device side of saving downloads: choosing the output file, opening a stream to it,
 * checking free space and asking the media scanner to index a path. openOutputFile first checks
 * whether the destination lies on a storage volume that has a label. If it does, the file is
 * written through a SAF tree URI; if not, it falls back to a plain FileOutputStream. Both paths
 * choose the file name the same way, either replacing an existing file or adding a numeric suffix.
 */
package ru.pelraro.cloud.downloadadapter.downloader

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.UnsupportedEncodingException
import java.security.NoSuchAlgorithmException
import java.util.Locale
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.net.exceptions.NoSpaceException
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.HashingOutputStream

class DeviceFilesRepository(
    private val context: Context,
) {
    /**
     * Asks the media scanner to index the path. The scan runs asynchronously and its callback
     * result is ignored.
     */
    fun scanFile(path: String) {
        val paths = arrayOf(path)
        MediaScannerConnection.scanFile(
            /* context = */ context,
            /* paths = */ paths,
            /* mimeTypes = */ null
        ) { scannedPath: String?, scannedUri: Uri? ->
            onMediaScanned(scannedPath, scannedUri)
        }
    }

    private fun onMediaScanned(scannedPath: String?, scannedUri: Uri?) {
        // The scan result is not used.
    }

    /**
     * Находит доступный путь для файла, добавляя (1), (2), ... если файл уже существует
     * @param destinationFolder - папка назначения
     * @param fileName - имя файла
     * @return File с уникальным именем
     */
    private fun findAvailableFile(destinationFolder: File, fileName: String): File {
        val originalFile = File(destinationFolder, fileName)
        // The requested name is returned unchanged when it is free, so a suffix is added only when
        // the names clash.
        if (!originalFile.exists()) {
            return originalFile
        }

        // Разбиваем имя файла на имя и расширение
        val lastDotIndex = fileName.lastIndexOf('.')
        // The name is split at the last dot, so "archive.tar.gz" becomes "archive.tar" plus ".gz".
        // A name with no dot keeps an empty extension and gets the suffix at its end.
        val nameWithoutExtension = if (lastDotIndex != -1) {
            fileName.substring(0, lastDotIndex)
        } else {
            fileName
        }
        val extension = if (lastDotIndex != -1) {
            fileName.substring(lastDotIndex)
        } else {
            ""
        }

        var counter = 1
        // Suffixes are tried from (1) upward until a free name is found. If "photo.jpg" and
        // "photo(1).jpg" both exist, the result is "photo(2).jpg". The loop has no upper bound.
        while (true) {
            val newFileName = "$nameWithoutExtension($counter)$extension"
            val newFile = File(destinationFolder, newFileName)
            if (!newFile.exists()) {
                return newFile
            }
            counter++
        }
    }

    fun ensureSpaceFor(outFile: File, cloudFile: CloudFile) {
        val freeSpace = FileUtils.getFreeSpace(context, outFile)
        // The cloud file size is compared directly with the free space reported for the output
        // file's location.
        if (freeSpace < cloudFile.size.toLong()) {
            // The output file is removed before throwing, so callers do not have to delete it
            // themselves.
            outFile.delete()
            throw NoSpaceException()
        }
    }

    @Throws(FileNotFoundException::class, UnsupportedEncodingException::class, NoSuchAlgorithmException::class)
    fun openOutputFile(
        destinationFolder: String,
        fileName: String,
        safFileProvider: SafFileProvider,
        overwrite: Boolean,
    ): Pair<File, HashingOutputStream> {
        val storageInfos = FileUtils.getStorageInfos(context)
        
        var treeUri: Uri? = null
        var rootPath: String? = null
        
        // 1. Определяем доступ к папке (SAF или обычный)
        for (info in storageInfos.values) {
            // The prefix match ignores case and uses Locale.ROOT, so the result does not depend on
            // the device language.
            val lowerCaseFolder = destinationFolder.lowercase(Locale.ROOT)
            val rootPathLowerCase = info.root.absolutePath.lowercase(Locale.ROOT)
            if (lowerCaseFolder.startsWith(rootPathLowerCase)) {
                val label = info.label
                // Only a matching volume with a label switches to SAF. A match without a label
                // lets the loop go on to other volumes, and the first labelled match wins.
                if (label != null) {
                    rootPath = info.root.absolutePath
                    treeUri = safFileProvider.buildTreeUri(
                        destinationFolder = destinationFolder,
                        sdCardRootPath = rootPath,
                        uuid = label
                    )
                    break
                }
            }
        }

        var outFile = File(destinationFolder, fileName)
        // With overwrite, the old file is deleted and the same name is reused. Otherwise a free
        // suffixed name is chosen in the same folder.
        if (outFile.exists()) {
            if (overwrite) {
                outFile.delete()
                outFile = File(destinationFolder, fileName)
            } else {
                outFile = findAvailableFile(File(destinationFolder), fileName)
            }
        }

        // treeUri and rootPath are only ever set together, so both being non-null means a labelled
        // volume matched.
        if (treeUri != null && rootPath != null) {
            // Используем SAF OutputStream
            // Создаем папки если не существуют
            val fileParent = outFile.parentFile
            fileParent?.mkdirs()

            // The SAF stream is created for outFile.name, so any suffix chosen above also applies
            // on this path.
            val safOutputStream = safFileProvider.createOutputStreamForFile(
                context = context,
                parentFolderUri = treeUri,
                fileName = outFile.name
            )

            // A null stream from the provider fails here with an IllegalStateException instead of
            // returning an unusable pair.
            checkNotNull(safOutputStream) { "Не удалось создать output stream для файла $fileName" }
            return outFile to safOutputStream
        } 
        
        // 2. Доступ через обычный FileOutputStream (по умолчанию или если SAF не нужен)
        // Создаем папки если не существуют
        val fileParent = outFile.parentFile
        fileParent?.mkdirs()

        // The stream opens in append mode. The file was deleted or given a new name above, so it
        // normally starts empty.
        val out = FileOutputStream(outFile, true)
        return outFile to HashingOutputStream(out, null)
    }
}
