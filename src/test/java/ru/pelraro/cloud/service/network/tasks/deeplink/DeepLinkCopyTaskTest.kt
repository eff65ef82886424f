package ru.pelraro.cloud.service.network.tasks.deeplink

import copying.CopyParams
import okhttp3.mockwebserver.MockResponse
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.pelraro.cloud.models.copy.ProgressCopyResult
import ru.pelraro.cloud.models.deeplink.DeepLinkObject
import ru.pelraro.cloud.net.exceptions.CopyToCloudDeepLinkException
import ru.pelraro.cloud.net.exceptions.NoSpaceException
import ru.pelraro.cloud.utils.UserAgentProvider
import testsupport.LocalServerApplication
import testsupport.serverTest

/** Job 13: saving a public link's objects to my cloud, one clone request per object. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = LocalServerApplication::class)
class DeepLinkCopyTaskTest {
    private val userAgent = object : UserAgentProvider { override val userAgent = "CloudTest/1.0" }

    private fun item(name: String) = DeepLinkObject().apply { parent = "AbC"; this.name = name }

    /** Copying resumes at the start index, and a failure stops it, reporting the failing index as the copied count. */
    @Test
    fun copyResumesAtStartIndexAndStopsAtFirstFailureWithCountReached() = serverTest {
        enqueue(MockResponse().setResponseCode(201).setBody("{}"))
        enqueue(MockResponse().setResponseCode(400).setBody("""{"error":"CONDITION/NOSPC"}"""))
        LocalServerApplication.signIn(this)
        val events = mutableListOf<String>()
        var error: CopyToCloudDeepLinkException? = null
        val params = CopyParams("/Saved", listOf(item("a.txt"), item("b.txt"), item("c.txt"), item("d.txt")), 1)
        object : DeepLinkCopyTask(RuntimeEnvironment.getApplication(), params, userAgent) {
            override fun onCopyError(e: CopyToCloudDeepLinkException) { error = e; events += "error" }
            override fun onCopyProgress(result: ProgressCopyResult) { events += "progress ${result.copiedCount}/${result.totalCount}" }
            override fun onCopyComplete(result: ProgressCopyResult) { events += "complete" }
            override fun onCancel() { events += "cancel" }
        }.execute()

        assertEquals(listOf("progress 2/4", "error"), events)
        val failed = error!!
        assertEquals(listOf(2, 2, 4), failed.copyResult.let { listOf(it.copiedCount, it.processedCount, it.totalCount) })
        assertEquals("/Saved", failed.cloudPath)
        assertEquals(NoSpaceException::class.java, failed.cause?.javaClass)
        assertEquals(2, requestCount)
        val first = JSONObject(takeRequest().body.readUtf8())
        assertEquals(listOf("public/AbC/b.txt", "/Saved/b.txt"), listOf(first.getString("path"), first.getString("destination")))
        assertEquals("public/AbC/c.txt", JSONObject(takeRequest().body.readUtf8()).getString("path"))
    }
}
