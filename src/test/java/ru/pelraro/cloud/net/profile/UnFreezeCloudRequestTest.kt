package ru.pelraro.cloud.net.profile

import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.pelraro.cloud.models.profile.network.UnFreezeState
import ru.pelraro.cloud.net.base.CancelInterface
import ru.pelraro.cloud.net.exceptions.RequestException
import ru.pelraro.cloud.utils.UserAgentProvider
import testsupport.LocalServerApplication
import testsupport.hostAnswer
import testsupport.serverTest

/** Job 26: unfreezing a frozen account on the web-API host; the answer's own status says whether it worked. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = LocalServerApplication::class)
class UnFreezeCloudRequestTest {
    private val notCancelled = CancelInterface { false }
    private val userAgent = object : UserAgentProvider { override val userAgent = "CloudTest/1.0" }

    /** Inner status 200 is success and any other inner code means no phone is attached; an HTTP error fails with its code. */
    @Test
    fun innerStatusDecidesTheStateAndHttpErrorThrows() = serverTest {
        LocalServerApplication.signIn(this)
        listOf(MockResponse().setBody("""{"status":200}"""), MockResponse().setBody("""{"status":403}"""), MockResponse().setResponseCode(502))
            .forEach { enqueue(hostAnswer("/web")); enqueue(it) }

        assertEquals(UnFreezeState.SUCCESS, UnFreezeCloudRequest(userAgent).executeSync(notCancelled).result.state)
        assertEquals(UnFreezeState.PHONE_NOT_ATTACHED, UnFreezeCloudRequest(userAgent).executeSync(notCancelled).result.state)
        val failure = runCatching { UnFreezeCloudRequest(userAgent).executeSync(notCancelled) }.exceptionOrNull()

        assertEquals(failure.toString(), 502, (failure as RequestException).statusCode)
        takeRequest()
        val unfreeze = takeRequest()
        assertEquals("/web/api/m1/user/unfreeze", unfreeze.requestUrl!!.encodedPath)
        assertEquals("POST", unfreeze.method)
        assertEquals("access-token", unfreeze.requestUrl!!.queryParameter("access_token"))
    }
}
