/*
 * Answers a file-name search from the locally synced snapshot of one section instead of the
 * network. load reads every row of the section cursor into a map from CloudFile to its raw sha1
 * and node id, and closes the cursor. It then turns the entries into search results and keeps
 * those matching the key's path prefix, query and optional extension set. The results come back
 * sorted by path. An IllegalStateException anywhere in load yields an empty result list rather
 * than propagating.
 */
package ru.pelraro.cloud.feature.search.torlevan

import torlevan.keys.CacheValue
import torlevan.keys.KeyedLoader
import torlevan.keys.TorleVanKey
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.treedb.FileSnapshotTableWriter
import vk.search.torlevan.cloud.data.model.SearchResult
import vk.search.torlevan.cloud.data.model.SearchResultType
import vk.search.torlevan.cloud.utils.extensionsOf
import vk.team.cloud.logger.facade.CloudLogger

class OfflineSearchProcessor : KeyedLoader<TorleVanKey.TorleVanKeyLocal, CacheValue> {

    override suspend fun load(key: CacheValue): TorleVanKey.TorleVanKeyLocal = try {
        val cursor = CloudSdk.getInstance().getSectionCursor(key.pathPrefix, -1)
        // A HashMap, so a row whose CloudFile equals an earlier one replaces that earlier entry.
        val fileFields = HashMap<CloudFile, Fields>()
        try {
            // Only a section with a listing hash has been synced locally
            val hasData = cursor.extras.getByteArray("extra_listing_hash") != null
            // With no listing hash or an empty cursor the map stays empty, which ends in an empty
            // result list rather than an error.
            if (hasData && cursor.moveToFirst()) {
                // Column positions are resolved once per cursor and reused for every row.
                val indexes = FileSnapshotTableWriter.ColumnIndexes(cursor)
                do {
                    try {
                        fileFields[FileSnapshotTableWriter.fromCursor(cursor, indexes)] = Fields(
                            sha1 = cursor.getBlob(indexes.sha1Index),
                            nodeId = cursor.getBlob(indexes.nodeIdIndex)
                        )
                    } catch (missedIndexException: NoSuchFieldException) {
                        CloudLogger.cLogE(missedIndexException) { getLoggerTag() }
                    }
                } while (cursor.moveToNext())
            }
        } finally {
            // Closing in finally releases the cursor even when a row or the listing check throws.
            cursor.close()
        }
        CloudLogger.cLogD(null, OfflineSearchProcessor::class.java, true) { fileFields.describeResults() }
        // An empty list here means no file-type filter, so filterIf below passes every result
        // through.
        val types = extensionsOf(key.filterFileType)
        TorleVanKey.TorleVanKeyLocal(
            SearchResultType.FILES_NAME,
            key.query,
            fileFields
                .asSequence()
                .map { it.toSearchResult() }
                .filter { key.matchesQuery(it) }
                .filterIf(types.isNotEmpty()) { it.matchesExtension(types) }
                .toList()
                .sortedWith(NameComparator())
        )
    } catch (exception: IllegalStateException) {
        // Covers failures from opening the cursor as well as from reading rows or mapping results.
        CloudLogger.cLogE(exception) { getErrorTag() }
        TorleVanKey.TorleVanKeyLocal(
            SearchResultType.FILES_NAME,
            key.query,
            emptyList()
        )
    }

    /**
     * Both checks are plain case-sensitive substring tests: prefix "/Photos" also matches
     * "/Photos2/a.jpg", and an empty query matches every name.
     */
    private fun CacheValue.matchesQuery(file: SearchResult.CloudFile2) =
        file.path.contains(pathPrefix) && file.name.contains(query)

    /**
     * Takes the text after the last dot, so "a.tar.gz" gives "gz", while "README" has no dot and
     * compares the whole name.
     */
    private fun SearchResult.CloudFile2.matchesExtension(extensions: List<String>) =
        extensions.contains(name.split(".").lastOrNull())

    private fun HashMap<CloudFile, Fields>.describeResults() = "success offline search, results[$this]"

    private fun getLoggerTag() = OfflineSearchProcessor::class.simpleName.orEmpty()

    private fun Sequence<SearchResult.CloudFile2>.filterIf(
        condition: Boolean,
        predicate: (SearchResult.CloudFile2) -> Boolean
    ): Sequence<SearchResult.CloudFile2> = if (condition) filter(predicate) else this

    private fun getErrorTag() = OfflineSearchProcessor::class.simpleName.orEmpty()

    /**
     * Only the node id feeds the search result.
     */
    private fun Map.Entry<CloudFile, Fields>.toSearchResult() = key.toFileResult(value.nodeId)

    data class Fields(
        private val sha1: ByteArray?,
        val nodeId: ByteArray?
    )

    /**
     * Orders results by path using its natural ordering, so entries of the same folder end up next
     * to each other.
     */
    class NameComparator : Comparator<SearchResult.CloudFile2> {
        override fun compare(o1: SearchResult.CloudFile2, o2: SearchResult.CloudFile2): Int {
            return compareValues(o1.path, o2.path)
        }
    }
}
