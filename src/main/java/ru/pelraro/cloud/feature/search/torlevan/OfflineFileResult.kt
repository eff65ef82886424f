package ru.pelraro.cloud.feature.search.torlevan

import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.utils.SHA1
import vk.search.torlevan.cloud.data.model.SearchResult

/**
 * A file of the local snapshot as a search hit: name, path, size, hashes and date as the snapshot
 * holds them; what only the server knows (favourite, thumbnails, file id, place in the results) is
 * left empty.
 */
fun CloudFile.toFileResult(nodeId: ByteArray?): SearchResult.CloudFile2 = SearchResult.CloudFile2(
    name = name,
    path = path,
    isDirective = false,
    sizeBytes = size.toLong(),
    type = "",
    sha1 = hash?.let { SHA1.SHA1toHEXString(it) },
    nodeId = nodeId?.let { SHA1.SHA1toHEXString(it) },
    kind = "",
    updTimestamp = date?.time,
    isFavorite = false,
    thumbnail = null,
    thumbnailCompressed = null,
    fileId = "",
    searchSource = "",
    searchPos = 0L,
)
