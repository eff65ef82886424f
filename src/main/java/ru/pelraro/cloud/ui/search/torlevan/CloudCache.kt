/*
 * Answers a file search from the cached section listing for the key's path. Each cursor row
 * becomes a file paired with its thumbnail blob, each pair is mapped to a search result, and only
 * results whose e() contains the path and whose c() contains the query are kept. An
 * IllegalStateException is reported and gives an empty result.
 */
package ru.pelraro.cloud.ui.search.torlevan

import android.database.Cursor
import ru.pelraro.cloud.utils.ErrorReporter
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.treedb.CursorReader
import searchcache.Cache
import searchcache.CacheResult
import searchcache.SearchKey
import vk.search.torlevan.cloud.data.model.SearchResultType

class CloudCache : Cache<CacheResult.Data, SearchKey> {
    override suspend fun search(key: SearchKey): CacheResult.Data {
        return try {
            // The cursor is closed by use below, even if reading throws.
            val cursor: Cursor = CloudSdk.getInstance().getSectionCursor(key.path, -1L)
            val list = HashMap<CloudFile, ByteArray?>()
            cursor.use {
                // Rows are read only when the extras carry a listing hash; otherwise the map stays
                // empty and no items are returned.
                if (cursor.extras.getByteArray("extra_listing_hash") != null) {
                    if(cursor.moveToFirst()) {
                        val columnsMap = CursorReader.Columns(cursor)
                        do {
                            val file = CursorReader.readFile(cursor, columnsMap)
                            val isThumbnail = cursor.getBlob(columnsMap.thumbnailIndex)
                            // Keyed by file, so a repeated file keeps the last thumbnail read.
                            list[file] = isThumbnail
                        } while(cursor.moveToNext())
                    }
                }
            }
            // The message is built but not written anywhere
            "success offline search, results[$list]"
            // HashMap iteration order is unspecified, so results need not follow cursor order.
            CacheResult.Data(SearchResultType.FILES,
                key.query,
                list.asSequence()
                    .map { SearchResultMapper.map(it.key, it.value) }
                    .filter {
                        it.e().contains(key.path) && it.c().contains(key.query)
                    }
                    .toList())
        } catch (e: IllegalStateException) {
            // Other exception types still reach the caller.
            ErrorReporter.report(e)
            CacheResult.Data(SearchResultType.FILES,
                key.query,
                emptyList()
            )
        }
    }
}
