/*
 * Converts search results into cloud snapshot models; toCloudObject sends directories to
 * CloudFolder and files to toCloudFile, which takes its parent folder from getRootFolder.
 */
package ru.pelraro.cloud.feature.search.torlevan

import java.io.File
import java.util.Date
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.SHA1
import ru.pelraro.cloud.utils.UInteger64
import vk.search.torlevan.cloud.domain.models.SearchResultUi

fun toCloudFile(searchFile: SearchResultUi.File): CloudFile {
    // A null update timestamp becomes the epoch.
    return CloudFile(
        0,
        searchFile.name,
        Date(searchFile.updTimestamp ?: 0L),
        CloudFolder(getRootFolder(searchFile.path)),
        UInteger64(searchFile.sizeBytes),
        SHA1.HexStringToSha1(searchFile.sha1),
        FileUtils.getFileKind(searchFile.name),
    )
}

fun toCloudFolder(searchFile: SearchResultUi.File): CloudFolder {
    return CloudFolder(searchFile.path)
}

fun toCloudObject(searchFile: SearchResultUi.File): CloudFileSystemObject {
    return if (searchFile.isDirectory) CloudFolder(searchFile.path)
    else toCloudFile(searchFile)
}

/**
 * Keeps the text before the last separator, falling back to the separator itself: with "/",
 * "/a/b.txt" gives "/a", while "/b.txt" (empty prefix) and "b.txt" (no slash) both give "/".
 */
fun getRootFolder(path: String): String {
    val slash = File.separator
    return path.lastIndexOf(slash)
        .takeIf { it != -1 }
        ?.let { path.substring(0, it) }
        .takeIf { it.isNullOrEmpty().not() }
        ?: slash
}
