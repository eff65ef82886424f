/*
 * Opens a local book file as a Publication through a Streamer whose parsers come from the
 * registered BookViewerRegistry. The streamer is built on the first getBook call, so a missing
 * registry surfaces only then, as BookViewerNotFoundException. getBook then throws
 * FileIsRestrictedException for any publication that d_2.d flags.
 */
package team.vk.viewer.core.data.repositories

import android.content.Context
import app.book.BookViewerRegistry
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.publication.asset.FileAsset
import org.readium.r2.shared.publication.services.d_2
import org.readium.r2.streamer.Streamer
import team.vk.cloud.core.arch.provider.Provider
import team.vk.viewer.core.api.FileViewer
import team.vk.viewer.core.exceptions.BookViewerNotFoundException
import team.vk.viewer.core.exceptions.FileIsRestrictedException
import java.io.File

class BookReader(
    private val context: Context,
    private val fileViewerProvider: Provider<FileViewer>,
) {

    /**
     * Built on first access; if building throws, the next access tries again.
     */
    private val streamer by lazy { createStreamer() }

    private fun createStreamer(): Streamer {
        val viewer = fileViewerProvider.get().findViewer(BookViewerRegistry::class) as BookViewerRegistry?
            ?: throw BookViewerNotFoundException()
        return Streamer(
            context = context,
            parsers = viewer.streamers,
            contentProtections = listOfNotNull()
        )
    }

    suspend fun getBook(bookFile: File): Publication {
        val publication = streamer
            .open(asset = FileAsset(bookFile), allowUserInteraction = true)
            .c()
        if (d_2.d(publication)) {
            throw FileIsRestrictedException(d_2.a(publication))
        }
        return publication
    }
}
