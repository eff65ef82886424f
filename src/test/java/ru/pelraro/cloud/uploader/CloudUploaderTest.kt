package ru.pelraro.cloud.uploader

import android.app.Application
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.pelraro.cloud.uploader.api.data.FileExistsResponse
import ru.pelraro.cloud.uploader.api.data.FileUploadResponse
import ru.pelraro.cloud.uploader.utils.CancelInterface
import ru.pelraro.cloud.uploader.utils.ProgressInterface
import testsupport.line
import testsupport.serverTest
import uploaderconfig.UploaderParameters

/** Job 6: a file upload asks the upload host how much it already has, then sends only the rest. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class CloudUploaderTest {
    /** The uploader is the process's and initializes once (the app's start-up initializes it too): unset before and after. */
    @Before
    @After
    fun forgetUploader() = CloudUploader::class.java.getDeclaredField("parameters").run { isAccessible = true; set(null, null) }

    @Test
    fun resumesUploadFromReceivedOffset() = serverTest {
        enqueue(MockResponse().setHeader("X-Req-Id", "r1").setHeader("X-Received", "400")
            .setHeader("X-Location", "loc").setHeader("X-Valid-for", "60"))
        enqueue(MockResponse().setResponseCode(201).setHeader("X-Valid-for", "60"))
        enqueue(MockResponse().setResponseCode(500))
        CloudUploader.initialize(UploaderParameters(OkHttpClient(), url("/up").toString()))
        val noCancel = object : CancelInterface { override fun isCancelled() = false }
        val percents = mutableListOf<Int>()
        val onProgress = object : ProgressInterface {
            override fun onProgress(downloadsPerIteration: Long, totalDownloaded: Long, totalSize: Long, progress: Int) { percents.add(progress) }
        }

        val status = CloudUploader.checkFileStatus("ab12", 1000) as FileExistsResponse.Resumable
        val upload = CloudUploader.uploadFile(ByteArray(1000) { it.toByte() }.inputStream(), 1000, "ab12", status.received,
            null, noCancel, onProgress)

        assertEquals(400L, status.received)
        assertEquals("r1", status.requestId)
        assertTrue(upload is FileUploadResponse.Success)
        assertEquals(100, percents.last())
        val ask = takeRequest()
        assertEquals("PUT /up/resumable/ab12", ask.line)
        assertEquals("bytes */1000", ask.getHeader("Content-Range"))
        val put = takeRequest()
        assertEquals("PUT /up/resumable/ab12", put.line)
        assertEquals("bytes 400-999/1000", put.getHeader("Content-Range"))
        assertEquals("Bearer WEB", put.getHeader("Authorization"))
        assertEquals((400 until 1000).map { it.toByte() }, put.body.readByteArray().toList())
        val failed = runCatching { CloudUploader.uploadFile(ByteArray(10).inputStream(), 10, "cd", 0, null, noCancel, onProgress) }
        assertTrue(failed.exceptionOrNull() is IllegalStateException)
    }
}
