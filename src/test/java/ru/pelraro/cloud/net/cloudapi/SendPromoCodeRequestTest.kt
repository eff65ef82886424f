package ru.pelraro.cloud.net.cloudapi

import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.pelraro.cloud.net.base.CancelInterface
import ru.pelraro.cloud.utils.UserAgentProvider
import team.vk.cloud.core.arch.provider.Provider
import testsupport.LocalServerApplication
import testsupport.hostAnswer
import testsupport.serverTest

/** Job 25: a promo code is validated on the web-API host; the server's refusal comes back unsuccessful, with its reason. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = LocalServerApplication::class)
class SendPromoCodeRequestTest {
    private val notCancelled = CancelInterface { false }
    private val userAgent = object : UserAgentProvider { override val userAgent = "CloudTest/1.0" }

    /** Stores: one store, first of rustore/google/huawei, unless all three are on; the outcome is the envelope's status, not HTTP's. */
    @Test
    fun refusalInEnvelopeIsUnsuccessfulWithReasonAndOneStoreIsSent() = serverTest {
        LocalServerApplication.signIn(this)
        enqueue(hostAnswer("/web"))
        enqueue(MockResponse().setBody("""{"status":403,"body":{"error":"finished"}}"""))

        val response = SendPromoCodeRequest("SPRING", Provider { true }, Provider { true }, Provider { false }, userAgent)
            .executeSync(notCancelled)

        assertFalse(response.success)
        assertEquals(403, response.resultCode)
        assertEquals("finished", response.resultReasone)
        assertNull(response.tarifToBuy)
        assertTrue(response.storeType.isEmpty())
        val dispatcher = takeRequest()
        val validate = takeRequest()
        val url = validate.requestUrl!!
        assertEquals(dispatcher.path, "/web/api/m2/promo/validate", url.encodedPath)
        assertEquals("SPRING", url.queryParameter("promocode"))
        assertEquals("rustore", url.queryParameter("stores"))
    }
}
