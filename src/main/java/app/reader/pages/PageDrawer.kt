/*
 * Contract for drawing one displayed page onto a canvas of given size.
 */
package app.reader.pages

import android.graphics.Canvas

interface PageDrawer {
    fun drawPage(canvas: Canvas, pageWidth: Float, pageHeight: Float, displayedPage: Int)
}
