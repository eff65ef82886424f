/*
 * Gathers book viewer plugins into one activity viewer. It advertises their formats, maps each
 * format to its plugin and exposes every plugin's streamer. Any file, whatever its format, is
 * opened in BookReaderActivity.
 */
package app.book

import android.app.Activity
import org.readium.r2.streamer.a_2
import team.vk.viewer.core.api.ActivityViewer
import team.vk.viewer.core.api.FileInfo
import team.vk.viewer.core.api.ViewerPlugin
import team.vk.viewer.core.data.FileFormat
import team.vk.viewer.core.ui.book.BookReaderActivity

class BookViewerRegistry(
    bookViewers: List<ViewerPlugin>
) : ActivityViewer() {
    /**
     * When two plugins share a format, associateBy keeps the last one. The formats list still
     * contains the duplicate, and streamers skips the plugin that was dropped.
     */
    private val supportedFormats = bookViewers.associateBy { it.format }

    override val formats: List<FileFormat> = bookViewers.map { it.format }

    override fun openFile(activity: Activity, fileInfo: FileInfo) {
        BookReaderActivity.start(activity, fileInfo)
    }

    fun getViewerFor(format: FileFormat) = supportedFormats[format]

    val streamers: List<a_2>
        get() = supportedFormats.map { it.value.streamer }
}
