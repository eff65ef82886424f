/*
 * Renders PDF page slices into bitmaps on the thread of the given Looper. requestRender packs its
 * arguments into a task and queues it as a message, and handleMessage renders the task with the
 * view's pdfiumCore. The finished part or the page error is then posted back to the view. start
 * and stop set a shared running flag; while it is false, finished bitmaps are recycled instead of
 * delivered.
 */
package team.vk.cloud.viewer.pdf

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import pdf.view.PagePart
import team.vk.cloud.viewer.pdf.exception.PageRenderingException

internal class RenderingHandler(looper: Looper, private val pdfView: PDFView) : Handler(looper) {

    companion object {
        private val TAG: String = RenderingHandler::class.java.name
        private const val MSG_RENDER_TASK = 1
    }

    private val renderBounds = RectF()
    private val clipRect = Rect()
    private val matrix = Matrix()
    private var running = false

    /**
     * bounds is a fraction of the whole page and w,h is the size of the slice bitmap. Example:
     * w=100, h=200 and bounds (0.5,0,1,0.5) translate by (-50,0) and scale by 2. That maps
     * (0,0,100,200) to clipRect (-100,0,100,400), so the whole page is drawn at 200x400 with its
     * right top quarter landing in the bitmap.
     */
    private fun computeSliceMatrix(w: Int, h: Int, bounds: RectF) {
        matrix.reset()
        matrix.postTranslate(-bounds.left * w, -bounds.top * h)
        matrix.postScale(1 / bounds.width(), 1 / bounds.height())
        renderBounds.set(0f, 0f, w.toFloat(), h.toFloat())
        matrix.mapRect(renderBounds)
        renderBounds.round(clipRect)
    }

    /**
     * Returns null when the rounded size is zero, when the page reports an error, or when the
     * bitmap cannot be created; these cases are dropped without a callback.
     */
    private fun renderPage(task: RenderingTask): PagePart? {
        val pdfiumCore = pdfView.pdfiumCore
        pdfiumCore.openPage(task.page)
        val w = Math.round(task.width).toInt()
        val h = Math.round(task.height).toInt()
        if (w == 0 || h == 0 || pdfiumCore.pageHasError(task.page)) {
            return null
        }
        val render: Bitmap
        try {
            render = Bitmap.createBitmap(
                w,
                h,
                if (task.bestQuality) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
            )
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "Cannot create bitmap", e)
            return null
        }
        // This must run before rendering, because it fills clipRect, which tells pdfium where to
        // place the page in the bitmap.
        computeSliceMatrix(w, h, task.bounds)
        pdfiumCore.renderPageBitmap(
            render,
            task.page,
            clipRect,
            task.annotationRendering
        )
        return PagePart(
            task.page,
            render,
            task.bounds,
            task.thumbnail,
            task.cacheOrder
        )
    }

    fun requestRender(
        page: Int,
        width: Float,
        height: Float,
        bounds: RectF,
        thumbnail: Boolean,
        cacheOrder: Int,
        bestQuality: Boolean,
        annotationRendering: Boolean
    ) {
        val task = RenderingTask(
            width,
            height,
            bounds,
            page,
            thumbnail,
            cacheOrder,
            bestQuality,
            annotationRendering
        )
        // The task is only queued here; the rendering itself happens later on the handler's looper
        // thread.
        val msg = obtainMessage(MSG_RENDER_TASK, task)
        sendMessage(msg)
    }

    fun start() {
        running = true
    }

    /**
     * Runs on the looper thread. Results and errors go back through pdfView.post, so the view
     * callbacks run on the view's own thread.
     */
    override fun handleMessage(message: Message) {
        val task = message.obj as RenderingTask
        try {
            val part = renderPage(task)
            part?.let {
                // Rendered parts are delivered only while running; otherwise the bitmap is released.
                if (running) {
                    pdfView.post { pdfView.onBitmapRendered(it) }
                } else {
                    it.renderedBitmap?.recycle()
                }
            }
        } catch (ex: PageRenderingException) {
            pdfView.post { pdfView.onPageError(ex) }
        }
    }

    /**
     * Parts that are already queued still get rendered after this, but their bitmaps are recycled
     * instead of delivered.
     */
    fun stop() {
        running = false
    }

    private inner class RenderingTask(
        val width: Float,
        val height: Float,
        val bounds: RectF,
        val page: Int,
        val thumbnail: Boolean,
        val cacheOrder: Int,
        val bestQuality: Boolean,
        val annotationRendering: Boolean
    )
}
