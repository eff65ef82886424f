// Stand-in for Readium kotlin-toolkit 2.x (org.readium.r2, not served).
// Opens a publication file with the first parser that takes it.
package org.readium.r2.streamer

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.publication.asset.FileAsset
import org.readium.r2.shared.util.Try

class Streamer(
    private val context: Context,
    private val parsers: List<a_2>,
    private val contentProtections: List<Any> = emptyList(),
) {
    suspend fun open(asset: FileAsset, allowUserInteraction: Boolean): Try<Publication> = withContext(Dispatchers.IO) {
        try {
            val publication = parsers.firstNotNullOfOrNull { it.parse(asset) }
            if (publication != null) Try.success(publication)
            else Try.failure(IllegalArgumentException("No parser opens ${asset.name}"))
        } catch (e: Exception) {
            Try.failure(e)
        }
    }
}
