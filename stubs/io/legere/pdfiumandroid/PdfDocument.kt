// Stand-in for PdfiumAndroid (io.legere.pdfiumandroid): an open PDF document, rendered through android.graphics.pdf.PdfRenderer.
package io.legere.pdfiumandroid

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import io.legere.pdfiumandroid.util.Size
import java.io.Closeable

class PdfDocument internal constructor(
    private val renderer: PdfRenderer,
    private val fd: ParcelFileDescriptor
) : Closeable {

    /** A link on a page: its bounds in page points, and either a page index or a URI. */
    data class Link(val bounds: RectF, val destPageIdx: Int?, val uri: String?)

    @get:JvmName("getPageCount")
    val pageCount: Int get() = renderer.pageCount

    /** The page's size in points. */
    @Synchronized
    fun getPageSize(pageIndex: Int): Size = renderer.openPage(pageIndex).use { Size(it.width, it.height) }

    /**
     * Draws the page into [bitmap] so that the whole page fills [clip] (bitmap pixels; the clip may reach past the bitmap,
     * which then shows a slice of the page).
     */
    @Synchronized
    fun renderPageBitmap(bitmap: Bitmap, pageIndex: Int, clip: Rect, annotationRendering: Boolean) {
        renderer.openPage(pageIndex).use { page ->
            val matrix = Matrix()
            matrix.setScale(clip.width().toFloat() / page.width, clip.height().toFloat() / page.height)
            matrix.postTranslate(clip.left.toFloat(), clip.top.toFloat())
            bitmap.eraseColor(android.graphics.Color.WHITE)
            page.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
        }
    }

    @Synchronized
    override fun close() {
        renderer.close()
        fd.close()
    }
}
