package ru.pelraro.cloud.utils.ovidius

import android.app.Application
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.mockwebserver.MockResponse
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.pelraro.cloud.data.providers.publicFilesDir
import team.vk.cloud.core.arch.provider.Provider
import testsupport.line
import testsupport.retrofit
import testsupport.serverTest

/** Job 10: PDF viewing through the conversion service: the document is saved, recorded and shown, or refused. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class FileDownloaderTest {
    private val app = RuntimeEnvironment.getApplication()
    private val inserted = mutableListOf<List<Any>>()
    private val cleared = mutableListOf<String>()
    private val repository = object : DownloadedFileRepository {
        override suspend fun insert(id: String, sha1: String, wasLoad: Boolean, size: Long) { inserted += listOf(id, sha1, wasLoad, size) }
        override suspend fun findById(id: String): DownloadedFile? = null
        override fun deleteAll() = Unit
    }

    /** A converted PDF is written to its local path, recorded as loaded with its size, then shown by name; the pending mark is cleared. */
    @Test
    fun viewedPdfIsSavedRecordedAndShownByName() = serverTest("%PDF-1.4 body") {
        val api = retrofit(gson = true).create(OvidiusApi::class.java)
        val target = File(app.publicFilesDir, "PDF/plan.pdf").path
        val state = MutableStateFlow<OvidiusFileItem>(OvidiusFileItem.HashOnlyItem("sha"))

        FileDownloader(app, Provider { api }).loadFile(target, "/Docs/plan.docx", "plan.docx", "sha", "docx", state, repository) { cleared += it }

        assertEquals("%PDF-1.4 body", File(target).readText())
        assertEquals(listOf(listOf(target, "sha", true, 13L)), inserted)
        val shown = state.value as OvidiusFileItem.NamedFileItem
        assertEquals(listOf("plan.docx", target, "docx", "sha", false), listOf(shown.uiName, shown.pathForOpen, shown.realExtension, shown.sha1, shown.isAttachOrLocal))
        assertEquals(listOf("sha"), cleared)
        val request = takeRequest()
        assertEquals("POST /api/v3/ovidius/pdf/view", request.line)
        assertEquals("/Docs/plan.docx", JSONObject(request.body.readUtf8()).getString("home"))
    }

    /** An attachment the service refuses: "not/authorized" in the error body is AuthException; any other refusal changes nothing. */
    @Test
    fun refusedAttachmentIsAuthErrorOrLeftAlone() = serverTest {
        enqueue(MockResponse().setResponseCode(403).setBody("""{"error":"not/authorized"}"""))
        enqueue(MockResponse().setResponseCode(500).setBody("""{"error":"internal"}"""))
        val api = retrofit(gson = true).create(OvidiusApi::class.java)
        val source = File(app.cacheDir, "mail.doc").apply { writeText("doc") }
        val target = File(app.publicFilesDir, "PDF/Attaches/mail.pdf").path
        val start = OvidiusFileItem.HashOnlyItem("sha")
        val state = MutableStateFlow<OvidiusFileItem>(start)
        suspend fun load() = runCatching {
            FileDownloader(app, Provider { api }).loadAttachOrLocal(target, "mail.doc", source, "sha", repository, state) { cleared += it }
        }.exceptionOrNull()

        assertTrue(load() is AuthException)
        assertEquals(null, load())
        assertSame(start, state.value)
        assertFalse(File(target).exists())
        assertEquals(emptyList<Any>(), inserted + cleared)
        assertEquals("POST /api/v3/ovidius/pdf/file?filename=mail.doc", takeRequest().line)
    }
}
