package ru.pelraro.cloud.imageviewer

import android.Manifest
import android.app.AppOpsManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import cloudserver.CloudServer
import androidx.media3.common.Player
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.math.PI
import kotlin.math.sin
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.buildresourcesprovider.usecases.SetBuildTypeUseCase
import ru.pelraro.cloud.imageviewer.fragments.imagefragment.pdf.PdfViewerFragment
import ru.pelraro.cloud.models.item.CloudMediaItem
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.ui.mediaviewer.fragments.DocFragment
import ru.pelraro.cloud.ui.mediaviewer.main.fragments.audio.AudioFragment
import ru.pelraro.cloud.ui.mediaviewer.main.fragments.audio.SimpleAudioService
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.remoteconfiguration.RemoteParamsFactory
import team.vk.cloud.viewer.pdf.PDFView
import team.vk.viewer.core.ui.book.BookReaderActivity
import testsupport.RemoteValues
import testsupport.awaitOnMain
import testsupport.clickNodeWithText
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.remoteParamsFactory
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess
import testsupport.useRemoteParams

/**
 * Jobs 9 and 10 from the app's start against the cloud server's replacement (remote defaults): a PDF tapped in the
 * Files tab opens on the viewer's document page, whose open button downloads it and hands its bytes to an app that
 * shows PDFs; a WAV tapped there opens on the viewer's audio page, whose play button plays it to its end.
 * With the remote switches of the in-app viewers on, the PDF tapped there shows its pages in the viewer, a text file
 * named .pdf the viewer's own error, and an EPUB opens in the reader on its first chapter.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class DocumentsViewerStartTest {
    private val pdf = twoPages(java.awt.Color.RED, java.awt.Color.BLUE)
    private val server = CloudServer.start("reader@example.com", "secret").apply {
        state.addFile("/journal.pdf", pdf)
        state.addFile("/waves.wav", wav())
    }
    private val app = RuntimeEnvironment.getApplication()
    private val appRemoteParams = remoteParamsFactory()

    @Before
    fun startSignedInAgainstTheServer() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(app)
        SetBuildTypeUseCase(Preferences.getInstance()).setLocalServerUrl(server.baseUrl)
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
            app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    @After
    fun endProcess() {
        useRemoteParams(appRemoteParams)
        SetBuildTypeUseCase(Preferences.getInstance()).setLocalServerUrl("")
        startAsFreshProcess()
        HostUrls.reset()
        server.stop()
        forgetSession()
    }

    private fun View.row(name: String): View? = when {
        this is TextView && isShown && text.toString() == name -> generateSequence(this as View) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() }
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).row(name) }
        else -> null
    }

    private fun View.webView(): WebView? = this as? WebView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).webView() } }

    /** An EPUB of one chapter: its mimetype entry, container, package document and the chapter. */
    private fun epub(chapter: String): ByteArray = ByteArrayOutputStream().also { bytes ->
        ZipOutputStream(bytes).use { zip ->
            fun put(name: String, text: String) = zip.run { putNextEntry(ZipEntry(name)); write(text.toByteArray()); closeEntry() }
            put("mimetype", "application/epub+zip")
            put("META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles>" +
                "<rootfile full-path=\"book.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>")
            put("book.opf", "<?xml version=\"1.0\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\" unique-identifier=\"id\"><metadata " +
                "xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>Harbour</dc:title><dc:identifier id=\"id\">harbour-1</dc:identifier></metadata><manifest>" +
                "<item id=\"c1\" href=\"one.xhtml\" media-type=\"application/xhtml+xml\"/></manifest><spine><itemref idref=\"c1\"/></spine></package>")
            put("one.xhtml", "<?xml version=\"1.0\"?><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>One</title></head><body><p>$chapter</p></body></html>")
        }
    }.toByteArray()

    /** A PDF of A6 pages, each filled with one colour: the same bytes in each test, as one file is. */
    private fun twoPages(vararg colours: java.awt.Color): ByteArray = ByteArrayOutputStream().also { bytes ->
        PDDocument().use { doc ->
            doc.documentId = 1
            colours.forEach { colour ->
                val page = PDPage(PDRectangle.A6).also(doc::addPage)
                PDPageContentStream(doc, page).use { it.setNonStrokingColor(colour); it.addRect(0f, 0f, page.mediaBox.width, page.mediaBox.height); it.fill() }
            }
            doc.save(bytes)
        }
    }.toByteArray()

    /** The viewer's PDF page of the file [name]. */
    private fun ImageViewerActivity.pdfPage(name: String): View? = supportFragmentManager.fragments.filterIsInstance<PdfViewerFragment>()
        .firstOrNull { (it.arguments?.getSerializable("EXTRA_C_MEDIA_DATA") as CloudMediaItem).name == name }?.view

    private fun started(main: MainActivity): Intent? =
        shadowOf(main).nextStartedActivityForResult?.intent ?: shadowOf(main).nextStartedActivity ?: shadowOf(app).nextStartedActivity

    /** Half a second of a 440 Hz tone: a RIFF/WAVE file of 16-bit mono PCM at 8 kHz. */
    private fun wav(): ByteArray = ByteBuffer.allocate(44 + 8000).order(ByteOrder.LITTLE_ENDIAN).apply {
        put("RIFF".toByteArray()).putInt(36 + 8000).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000)
            .putShort(2).putShort(16).put("data".toByteArray()).putInt(8000)
        repeat(4000) { putShort((8000 * sin(2 * PI * 440 * it / 8000)).toInt().toShort()) }
    }.array()

    @Test
    fun pdfOpensThroughTheDocumentPageAndAudioPlaysInTheViewer() {
        val main = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        try {
            main.get().openFilesTab()
            val files = awaitOnMain("the Files tab lists the PDF and the WAV") {
                main.get().supportFragmentManager.findFragmentByTag("FILELISTFRAGMENTACTUALABCD")?.view?.takeIf { it.row("waves.wav") != null }
            }
            files.row("journal.pdf")!!.performClick()
            val pdfViewer = Robolectric.buildActivity(ImageViewerActivity::class.java, awaitOnMain("the viewer asked for the PDF") { started(main.get()) }).setup()
            try {
                val open = awaitOnMain("the PDF's page offers to open it") {
                    pdfViewer.get().supportFragmentManager.fragments.filterIsInstance<DocFragment>().firstOrNull()?.view?.findViewById<View>(R.id.viewer_open_btn)?.takeIf { it.isShown }
                }
                open.performClick()
                val view = awaitOnMain("the PDF handed to an app that shows it") {
                    generateSequence { shadowOf(pdfViewer.get()).nextStartedActivity ?: shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
                }
                assertEquals("application/pdf", view.type)
                // Read without closing: closing a descriptor here needs a JVM module opened that the test JVM keeps closed.
                assertArrayEquals(pdf, app.contentResolver.openInputStream(view.data!!)!!.readBytes())
            } finally {
                pdfViewer.pause().stop().destroy()
            }

            main.get().supportFragmentManager.findFragmentByTag("FILELISTFRAGMENTACTUALABCD")!!.requireView().row("waves.wav")!!.performClick()
            val toWav = awaitOnMain("the viewer asked for the WAV") { started(main.get()) }
            // Android binds the audio page to the app's audio service.
            val service = Robolectric.buildService(SimpleAudioService::class.java).create().get()
            shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, SimpleAudioService::class.java), service.onBind(Intent()))
            val viewer = Robolectric.buildActivity(ImageViewerActivity::class.java, toWav).setup()
            try {
                val audio = awaitOnMain("the WAV's page offers to play it") {
                    viewer.get().supportFragmentManager.fragments.filterIsInstance<AudioFragment>().firstOrNull()?.view?.takeIf { it.findViewById<View>(R.id.playPauseButton).isShown }
                }
                audio.findViewById<View>(R.id.playPauseButton).performClick()
                awaitOnMain("the tone played to its end") { (service.getPlaybackState() == Player.STATE_ENDED).takeIf { it } }
                assertEquals(false, audio.findViewById<View>(R.id.errorArea).isShown)
            } finally {
                viewer.pause().stop().destroy()
            }
        } finally {
            main.close()
            idleMain(100)
        }
    }

    @Test
    fun pdfShowsItsPagesAndEpubOpensInTheReaderWithTheRemoteSwitchesOn() {
        val chapter = "Old Frida mended nets by the quay every Sunday."
        server.state.addFile("/harbour.epub", epub(chapter))
        server.state.addFile("/notes.pdf", "Plain words, not a PDF.".toByteArray())
        useRemoteParams(RemoteParamsFactory(listOf(RemoteValues(mapOf("is_pdf_viewer_enabled" to true, "is_feature_epub_reader_enabled" to true)))))
        val main = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        try {
            main.get().openFilesTab()
            val files = awaitOnMain("the Files tab lists the EPUB and the PDFs") {
                main.get().supportFragmentManager.findFragmentByTag("FILELISTFRAGMENTACTUALABCD")?.view?.takeIf { it.row("harbour.epub") != null && it.row("notes.pdf") != null }
            }
            files.row("journal.pdf")!!.performClick()
            val pdfViewer = Robolectric.buildActivity(ImageViewerActivity::class.java, awaitOnMain("the viewer asked for the PDF") { started(main.get()) }).setup()
            try {
                val pages = awaitOnMain("the PDF's two pages shown") {
                    (pdfViewer.get().pdfPage("journal.pdf")?.findViewById<PDFView>(R.id.pdf_view)?.takeIf { it.isShown }?.getChildAt(0) as ViewGroup?)?.takeIf { it.childCount == 2 }
                }
                val colours = (0..1).map { ((pages.getChildAt(it) as ImageView).drawable as BitmapDrawable).bitmap.run { getPixel(width / 2, height / 2) } }
                assertEquals(listOf(Color.RED, Color.BLUE), colours)
            } finally {
                pdfViewer.pause().stop().destroy()
            }

            files.row("notes.pdf")!!.performClick()
            val notes = Robolectric.buildActivity(ImageViewerActivity::class.java, awaitOnMain("the viewer asked for the text") { started(main.get()) }).setup()
            try {
                val page = awaitOnMain("the viewer's error for a file that is no PDF") {
                    notes.get().pdfPage("notes.pdf")?.takeIf { it.findViewById<View>(R.id.error_area).isShown }
                }
                assertEquals(false, page.findViewById<View>(R.id.pdf_view).isShown)
            } finally {
                notes.pause().stop().destroy()
            }

            files.row("harbour.epub")!!.performClick()
            val viewer = Robolectric.buildActivity(ImageViewerActivity::class.java, awaitOnMain("the viewer asked for the EPUB") { started(main.get()) }).setup()
            try {
                awaitOnMain("the EPUB's page offers to read it") { clickNodeWithText(app.getString(R.string.startReading)).takeIf { it } }
                val toReader = awaitOnMain("the reader asked for") { shadowOf(viewer.get()).nextStartedActivity ?: shadowOf(app).nextStartedActivity }
                val reader = Robolectric.buildActivity(BookReaderActivity::class.java, toReader).setup()
                try {
                    val page = awaitOnMain("the reader's page") { reader.get().window.decorView.webView()?.takeIf { shadowOf(it).lastLoadedUrl != null } }
                    // The WebView asks its client for the chapter it loads, as a device's would.
                    val url = Uri.parse(shadowOf(page).lastLoadedUrl)
                    val shown = shadowOf(page).webViewClient.shouldInterceptRequest(page, object : WebResourceRequest {
                        override fun getUrl() = url
                        override fun isForMainFrame() = true
                        override fun isRedirect() = false
                        override fun hasGesture() = false
                        override fun getMethod() = "GET"
                        override fun getRequestHeaders() = emptyMap<String, String>()
                    })!!.data.readBytes().decodeToString()
                    assertTrue(shown, shown.contains(chapter))
                } finally {
                    reader.pause().stop().destroy()
                }
            } finally {
                viewer.pause().stop().destroy()
            }
        } finally {
            main.close()
            idleMain(100)
        }
    }
}
