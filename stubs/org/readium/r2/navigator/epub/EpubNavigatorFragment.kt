// Stand-in for Readium kotlin-toolkit 2.x (org.readium.r2, not served).
// The EPUB navigator: a fragment that shows the publication's chapters, one at a time, in a WebView that reads them
// from the EPUB. Chapters scroll; a "page" is one screen: going forward or back moves by a screen, and on to the
// next or previous chapter at its end. The preferences set the font, its size and the colours. Decorations are kept
// for their listeners but not drawn. The one- and two-letter names are those under which the app's code uses the
// navigator: K9 submits preferences; b_2 is the configuration, c_2 the listener of taps and drags, e_2 the
// pagination listener; y.a() and createDummyFactory() make the empty navigator used when there is no book.
package org.readium.r2.navigator.epub

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PointF
import android.os.Bundle
import android.view.ActionMode
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import org.readium.r2.navigator.Decoration
import org.readium.r2.navigator.SelectableNavigator
import org.readium.r2.navigator.Selection
import org.readium.r2.navigator.epub.css.h_2
import org.readium.r2.navigator.preferences.Theme
import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Publication

class EpubNavigatorFragment internal constructor(
    private val publication: Publication?,
    private val initialLocator: Locator?,
    private var preferences: EpubPreferences,
    private val listener: c_2?,
    private val paginationListener: e_2?,
    private val configuration: b_2,
) : Fragment(), SelectableNavigator {

    /** The navigator's configuration: the action mode of text selection (n), the app assets it may serve (o), and
     *  the font families it declares (b). */
    class b_2 {
        internal var actionModeCallback: ActionMode.Callback? = null
        internal val servedAssets = ArrayList<String>()
        internal val fontFamilies = ArrayList<h_2>()

        fun n(callback: ActionMode.Callback?) {
            actionModeCallback = callback
        }

        fun o(assets: List<String>) {
            servedAssets.addAll(assets)
        }

        fun b(name: String, block: h_2.() -> Unit) {
            fontFamilies.add(h_2(name).apply(block))
        }

        companion object j {
            fun a(block: b_2.() -> Unit): b_2 = b_2().apply(block)
        }
    }

    /** Told of taps (d), drags (C1 start, p0 move, F1 end), jumps to a locator (F0) and internal links (s2). */
    interface c_2 {
        fun F0(locator: Locator) {}
        fun s2(link: Link): Boolean = true
        fun C1(start: PointF, end: PointF): Boolean = false
        fun p0(start: PointF, end: PointF): Boolean = false
        fun F1(start: PointF, end: PointF): Boolean = false
        fun d(point: PointF): Boolean = false
    }

    /** Told when a chapter has loaded (a) and when the page shown changes (b: page, pages in the chapter, locator). */
    interface e_2 {
        fun a() {}
        fun b(page: Int, size: Int, locator: Locator) {}
    }

    interface PaginationListener : e_2 {
        fun onPageLoaded() {}
        fun onPageChanged(pageIndex: Int, totalPages: Int, locator: Locator) {}
        override fun a() = onPageLoaded()
        override fun b(page: Int, size: Int, locator: Locator) = onPageChanged(page, size, locator)
    }

    private var webView: WebView? = null
    private var chapterIndex = -1
    private var pendingLocator: Locator? = initialLocator
    private val decorations = HashMap<String, List<Decoration>>()
    private val decorationListeners = HashMap<String, MutableList<org.readium.r2.navigator.a_2>>()

    private val readingOrder: List<Link> get() = publication?.readingOrder.orEmpty()

    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = WebView(requireContext())
        view.settings.javaScriptEnabled = true
        view.webViewClient = object : WebViewClient() {
            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? =
                serve(request.url.toString())

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                if (!url.startsWith(BASE_URL)) return true
                val link = Link(url.removePrefix(BASE_URL))
                if (listener?.s2(link) != false) go(link, animated = false)
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                applyPreferences()
                paginationListener?.a()
                pendingLocator?.let { locator -> view.postDelayed({ scrollTo(locator) }, 100) }
                pendingLocator = null
            }
        }
        var dragStart: PointF? = null
        val detector = GestureDetector(requireContext(), object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean = listener?.d(PointF(e.x, e.y)) ?: false

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                val start = PointF(e1?.x ?: e2.x, e1?.y ?: e2.y)
                if (dragStart == null) {
                    dragStart = start
                    listener?.C1(start, PointF(e2.x, e2.y))
                }
                return listener?.p0(start, PointF(e2.x, e2.y)) ?: false
            }
        })
        view.setOnTouchListener { _, event ->
            detector.onTouchEvent(event)
            if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                dragStart?.let { listener?.F1(it, PointF(event.x, event.y)) }
                dragStart = null
            }
            false
        }
        view.setOnScrollChangeListener { _, _, _, _, _ -> reportPage() }
        webView = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val start = pendingLocator ?: publication?.startLocator
        if (start != null) go(start, animated = false)
    }

    override fun onDestroyView() {
        webView = null
        chapterIndex = -1
        super.onDestroyView()
    }

    /** Submits new preferences. */
    fun K9(preferences: EpubPreferences) {
        this.preferences = preferences
        applyPreferences()
    }

    fun go(locator: Locator, animated: Boolean = false): Boolean {
        val index = readingOrder.indexOfFirst { it.href.substringBefore('#') == locator.href.substringBefore('#') }
        if (index < 0) return false
        listener?.F0(locator)
        val view = webView
        if (view == null || index != chapterIndex) {
            pendingLocator = locator
            chapterIndex = index
            view?.loadUrl(BASE_URL + readingOrder[index].href.substringBefore('#'))
        } else {
            scrollTo(locator)
        }
        return true
    }

    fun go(link: Link, animated: Boolean = false): Boolean =
        publication?.locatorFromLink(link)?.let { go(it, animated) } ?: false

    fun goForward(animated: Boolean = false): Boolean {
        val view = webView ?: return false
        if (view.canScrollVertically(1)) {
            view.scrollBy(0, view.height)
            return true
        }
        val next = readingOrder.getOrNull(chapterIndex + 1) ?: return false
        return go(next, animated)
    }

    fun goBackward(animated: Boolean = false): Boolean {
        val view = webView ?: return false
        if (view.canScrollVertically(-1)) {
            view.scrollBy(0, -view.height)
            return true
        }
        val previous = readingOrder.getOrNull(chapterIndex - 1) ?: return false
        return go(publication!!.locatorFromLink(previous)!!.copy(locations = Locator.Locations(progression = 1.0)), animated)
    }

    fun addDecorationListener(group: String, listener: org.readium.r2.navigator.a_2) {
        decorationListeners.getOrPut(group) { ArrayList() }.add(listener)
    }

    suspend fun applyDecorations(decorations: List<Decoration>, group: String) {
        this.decorations[group] = decorations
    }

    override suspend fun currentSelection(): Selection? {
        val view = webView ?: return null
        val link = readingOrder.getOrNull(chapterIndex) ?: return null
        val text = suspendCancellableCoroutine<String?> { continuation ->
            view.evaluateJavascript("window.getSelection().toString()") { result ->
                continuation.resume(result?.let { JSONObject("{\"v\":$it}").optString("v") })
            }
        }
        if (text.isNullOrEmpty()) return null
        val locator = publication!!.locatorFromLink(link)!!.copy(
            locations = Locator.Locations(progression = progression(view)),
            text = Locator.Text(highlight = text),
        )
        return Selection(locator, null)
    }

    override fun clearSelection() {
        webView?.evaluateJavascript("window.getSelection().removeAllRanges()", null)
    }

    private fun serve(url: String): WebResourceResponse? {
        if (url.startsWith(ASSETS_URL)) {
            val path = url.removePrefix(ASSETS_URL)
            if (configuration.servedAssets.none { Regex(it).matches(path) }) return null
            return try {
                WebResourceResponse(mimeType(path), null, requireContext().assets.open(path))
            } catch (e: java.io.IOException) {
                null
            }
        }
        if (!url.startsWith(BASE_URL)) return null
        val path = android.net.Uri.decode(url.removePrefix(BASE_URL).substringBefore('#').substringBefore('?'))
        val bytes = publication?.read(path) ?: return null
        val type = readingOrder.firstOrNull { it.href == path }?.type ?: mimeType(path)
        return WebResourceResponse(type, "utf-8", bytes.inputStream())
    }

    private fun applyPreferences() {
        val view = webView ?: return
        val theme = preferences.theme
        val background = preferences.backgroundColor?.int ?: when (theme) {
            Theme.DARK -> Color.BLACK
            Theme.SEPIA -> Color.rgb(0xFA, 0xF4, 0xE8)
            else -> Color.WHITE
        }
        val text = preferences.textColor?.int ?: if (theme == Theme.DARK) Color.WHITE else Color.BLACK
        view.setBackgroundColor(background)
        view.settings.textZoom = ((preferences.fontSize ?: 1.0) * 100).toInt()
        val fonts = configuration.fontFamilies.joinToString("\n") { it.css(ASSETS_URL) }
        val family = preferences.fontFamily?.name?.let { "font-family: '$it' !important;" }.orEmpty()
        val css = "$fonts\nhtml, body { background: ${cssColor(background)} !important; color: ${cssColor(text)} !important; $family }"
        val script = "(function(){var s=document.getElementById('readium-css');" +
            "if(!s){s=document.createElement('style');s.id='readium-css';document.head.appendChild(s);}" +
            "s.textContent=${JSONObject.quote(css)};})()"
        view.evaluateJavascript(script, null)
    }

    private fun scrollTo(locator: Locator) {
        val view = webView ?: return
        val fragment = locator.locations.fragments.firstOrNull()
        if (fragment != null) {
            view.evaluateJavascript("var e=document.getElementById(${JSONObject.quote(fragment)});if(e)e.scrollIntoView();", null)
        } else {
            val progression = locator.locations.progression ?: 0.0
            view.scrollTo(0, (contentHeight(view) * progression).toInt())
        }
        reportPage()
    }

    private fun reportPage() {
        val view = webView ?: return
        val link = readingOrder.getOrNull(chapterIndex) ?: return
        val pageHeight = view.height.coerceAtLeast(1)
        val total = ((contentHeight(view) + pageHeight - 1) / pageHeight).coerceAtLeast(1)
        val page = (view.scrollY / pageHeight).coerceIn(0, total - 1)
        val locator = publication!!.locatorFromLink(link)!!.copy(
            locations = Locator.Locations(
                progression = progression(view),
                totalProgression = (chapterIndex + progression(view)) / readingOrder.size,
            ),
        )
        paginationListener?.b(page, total, locator)
    }

    private fun contentHeight(view: WebView): Int = (view.contentHeight * view.resources.displayMetrics.density).toInt()

    private fun progression(view: WebView): Double {
        val scrollable = contentHeight(view) - view.height
        return if (scrollable <= 0) 0.0 else (view.scrollY.toDouble() / scrollable).coerceIn(0.0, 1.0)
    }

    private fun cssColor(color: Int): String = String.format("#%06X", 0xFFFFFF and color)

    private fun mimeType(path: String): String = when (path.substringAfterLast('.').lowercase()) {
        "xhtml", "xml" -> "application/xhtml+xml"
        "html", "htm" -> "text/html"
        "css" -> "text/css"
        "js" -> "text/javascript"
        "jpg", "jpeg" -> "image/jpeg"
        "png" -> "image/png"
        "gif" -> "image/gif"
        "svg" -> "image/svg+xml"
        "ttf" -> "font/ttf"
        "otf" -> "font/otf"
        "woff" -> "font/woff"
        "woff2" -> "font/woff2"
        else -> "application/octet-stream"
    }

    /** Makes the empty navigator, shown when there is no book to read. */
    object y {
        fun a(): FragmentFactory = createDummyFactory()
    }

    companion object {
        private const val BASE_URL = "https://readium.local/publication/"
        private const val ASSETS_URL = "https://readium.local/assets/"

        fun createDummyFactory(): FragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className == EpubNavigatorFragment::class.java.name) {
                    EpubNavigatorFragment(null, null, EpubPreferences(), null, null, b_2())
                } else {
                    super.instantiate(classLoader, className)
                }
        }
    }
}
