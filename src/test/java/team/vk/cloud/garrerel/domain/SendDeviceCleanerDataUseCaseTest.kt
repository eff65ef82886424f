@file:OptIn(InternalCoroutinesApi::class)

package team.vk.cloud.garrerel.domain

import app.network3.NetworkResponse
import java.lang.Runnable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.runBlocking
import network.request.HttpRequest
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import team.vk.cloud.core.services.logger.SdkLogger
import team.vk.cloud.core.services.network.RequestSender
import team.vk.cloud.garrerel.data.api.CleanupApiClient
import team.vk.cloud.garrerel.data.api.SendDeviceCleanerDataStatus
import testsupport.line
import testsupport.serverTest

/** Job 23: the phone's free-space figures reach the server; passing failures are retried with a growing wait, refusals are not. */
class SendDeviceCleanerDataUseCaseTest {
    private val sender = object : RequestSender { // as the (uncompiled) SDK network service: over OkHttp
        override fun send(request: HttpRequest, onSuccess: (NetworkResponse) -> Unit, onError: (Exception) -> Unit) {
            val call = Request.Builder().url(request.url!!).method(request.method, (request.body as String).toRequestBody())
            request.headers.forEach { header -> header.values.forEach { call.addHeader(header.key, it) } }
            OkHttpClient().newCall(call.build()).execute().use { onSuccess(NetworkResponse(it.code, it.message, it.body!!.string(), emptySet())) }
        }
    }

    /** The clock: waits are recorded and end at once. */
    private val waits = mutableListOf<Long>()
    private val noWait = object : CoroutineDispatcher(), Delay {
        override fun isDispatchNeeded(context: CoroutineContext) = false
        override fun dispatch(context: CoroutineContext, block: Runnable) = block.run()
        override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
            waits += timeMillis
            continuation.resumeWith(Result.success(Unit))
        }
    }

    @Test
    fun retriesPassingFailuresAndStopsOnRefusal() = serverTest(500, 429, 200, 403, 503, 503, 503) {
        val send = SendDeviceCleanerDataUseCase(CleanupApiClient("", url("/").toString().trimEnd('/'), sender), SdkLogger, noWait)

        assertEquals(SendDeviceCleanerDataStatus.SUCCESS, runBlocking { send(100, 1000, 3, true, 50) })
        assertEquals(listOf(1000L, 2000L), waits)
        val first = takeRequest()
        assertEquals("POST /api/v4/cleanup/device_cleaner_data", first.line)
        assertEquals("""{"free_space_bytes":100,"all_space_bytes":1000,"available_files_to_clean_count":3,""" +
            """"available_bytes_to_clean":50,"auto_upload_on":true}""", first.body.readUtf8())

        assertEquals(SendDeviceCleanerDataStatus.FAILURE, runBlocking { send(1, 2, 0, false, 0) })
        assertEquals(4, requestCount)
        assertEquals(SendDeviceCleanerDataStatus.FAILURE, runBlocking { send(1, 2, 0, false, 0) })
        assertEquals(7, requestCount)
        assertEquals(listOf(1000L, 2000L, 1000L, 2000L), waits)
    }
}
