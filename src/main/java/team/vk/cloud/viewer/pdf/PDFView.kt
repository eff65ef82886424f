// Plain stand-in for this viewer library's PDF view widget: the widget and its page model are not in the tree, and
// the library's renderer is not rebuilt. It opens the file through PdfiumCore and shows every page, fitted to the
// view's width, as a bitmap in one vertical list. The member names are the ones the tree's callers use.
package team.vk.cloud.viewer.pdf

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import app.reader.pages.PageScrollListener
import io.legere.pdfiumandroid.PdfiumCore
import team.vk.cloud.viewer.pdf.util.FitPolicy
import java.io.File
import kotlin.concurrent.thread

class PDFView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs) {

    private val pages = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val mainHandler = Handler(Looper.getMainLooper())
    private var scrollListener: PageScrollListener? = null

    init {
        addView(pages, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        setOnScrollChangeListener { _, _, scrollY, _, _ -> reportScroll(scrollY) }
    }

    /** Starts the configuration of the view for the PDF [file] (the library's fromFile). */
    fun v(file: File): Configurator = Configurator(file)

    /** Scrolls to page [page]; LinkHandler follows in-document links with it (the library's jumpTo). */
    fun F(page: Int) {
        val child = pages.getChildAt(page) ?: return
        post { scrollTo(0, child.top) }
    }

    private fun reportScroll(scrollY: Int) {
        val listener = scrollListener ?: return
        for (i in 0 until pages.childCount) {
            val child = pages.getChildAt(i)
            if (scrollY < child.bottom) {
                listener.onPageScrolled(i, (scrollY - child.top).toFloat() / child.height.coerceAtLeast(1))
                return
            }
        }
    }

    private fun load(config: Configurator) {
        pages.removeAllViews()
        scrollListener = config.scrollListener
        val width = width.coerceAtLeast(1)
        val spacingPx = (config.spacingDp * resources.displayMetrics.density).toInt()
        thread(name = "PDFView-load") {
            val result = runCatching {
                val fd = ParcelFileDescriptor.open(config.file, ParcelFileDescriptor.MODE_READ_ONLY)
                PdfiumCore(context).newDocument(fd, config.password).use { doc ->
                    (0 until doc.pageCount).map { index ->
                        val size = doc.getPageSize(index)
                        val height = (width.toLong() * size.height / size.width.coerceAtLeast(1)).toInt().coerceAtLeast(1)
                        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        doc.renderPageBitmap(bitmap, index, Rect(0, 0, width, height), false)
                        bitmap
                    }
                }
            }
            mainHandler.post { onLoaded(config, result, spacingPx) }
        }
    }

    private fun onLoaded(config: Configurator, result: Result<List<Bitmap>>, spacingPx: Int) {
        result.onSuccess { bitmaps ->
            bitmaps.forEach { bitmap ->
                val image = ImageView(context).apply { adjustViewBounds = true; setImageBitmap(bitmap) }
                pages.addView(image, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                    bottomMargin = spacingPx
                })
            }
            F(config.defaultPage)
        }.onFailure { error ->
            // PdfiumCore reports a password-protected file as an IOException caused by a SecurityException.
            val passwordNeeded = error.cause is SecurityException
            val onPasswordRequired = config.onPasswordRequired
            if (passwordNeeded && onPasswordRequired != null) onPasswordRequired() else config.onError?.invoke(error)
        }
    }

    /** The options of one load; the switches of the library's own renderer that this view lacks are taken and unused. */
    inner class Configurator internal constructor(internal val file: File) {
        internal var password: String? = null
        internal var spacingDp = 0
        internal var defaultPage = 0
        internal var onError: ((Throwable) -> Unit)? = null
        internal var onPasswordRequired: (() -> Unit)? = null
        internal var scrollListener: PageScrollListener? = null

        /** The document's password. */
        fun i(password: String?) = apply { this.password = password }

        /** The space between pages, in dp. */
        fun k(spacingDp: Int) = apply { this.spacingDp = spacingDp }

        /** A switch of the library's renderer; not used here. */
        fun c(enabled: Boolean) = this

        /** A switch of the library's renderer; not used here. */
        fun b(enabled: Boolean) = this

        /** How pages are fitted; this view always fits them to its width. */
        fun h(policy: FitPolicy) = this

        /** A setting of the library's renderer; not used here. */
        fun j(value: Float) = this

        /** The page shown first. */
        fun a(page: Int) = apply { defaultPage = page }

        /** Called when the document can't be opened or rendered. */
        fun e(listener: (Throwable) -> Unit) = apply { onError = listener }

        /** Called when the document needs a password. */
        fun g(listener: () -> Unit) = apply { onPasswordRequired = listener }

        /** Called as the pages scroll: the current page and the fraction scrolled past its top. */
        fun f(listener: PageScrollListener) = apply { scrollListener = listener }

        /** Loads the document with these options. */
        fun d() = load(this)
    }
}
