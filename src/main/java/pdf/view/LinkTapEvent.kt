package pdf.view

import android.graphics.Rect
import io.legere.pdfiumandroid.PdfDocument

/**
 * This class contains the data associated with an link tap
 */
data class LinkTapEvent(
    val originalX: Float,
    val originalY: Float,
    val documentX: Float,
    val documentY: Float,
    val mappedLinkRect: Rect,
    val link: PdfDocument.Link
)
