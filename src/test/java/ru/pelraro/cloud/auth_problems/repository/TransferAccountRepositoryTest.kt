package ru.pelraro.cloud.auth_problems.repository

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.pelraro.cloud.auth_problems.api.TransferAccountApi
import ru.pelraro.cloud.auth_problems.model.TransferAccountResponse.TransferAccountError
import testsupport.LocalServerApplication
import testsupport.line
import testsupport.retrofit
import testsupport.serverTest
import testsupport.stub

/** Job 2: moving an account: a refused transfer is read into the error the transfer screen shows. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = LocalServerApplication::class)
class TransferAccountRepositoryTest {
    private val refusal = """{"error":"CONDITION/FORBIDDEN/HAS_PAID","error_description":"Account has a paid tariff"}"""

    private fun repository(server: MockWebServer) =
        TransferAccountRepository(server.retrofit(gson = true).create(TransferAccountApi::class.java), stub())

    /** A refusal other than an expired source token is read into code, error and description (no token refresh). */
    @Test
    fun refusalIsReadIntoTransferError() = serverTest {
        enqueue(MockResponse().setResponseCode(403).setBody(refusal))
        val result = repository(this).transferAccount("src-token", transferPaid = true)

        assertEquals(TransferAccountError(403, "CONDITION/FORBIDDEN/HAS_PAID", "Account has a paid tariff"), result)
        val request = takeRequest()
        assertEquals("POST /api/v1/account/transfer", request.line)
        assertEquals("src-token", request.getHeader("X-Authorization-Token"))
        assertEquals("""{"transfer_paid":true}""", request.body.readUtf8())
    }

    /** A refusal whose body is not the error JSON becomes the common error with the fixed retry prompt, also when a token refresh may follow. */
    @Test
    fun unreadableRefusalBecomesCommonError() = serverTest {
        enqueue(MockResponse().setResponseCode(502).setBody("<html>Bad gateway</html>"))
        val result = repository(this).transferAccount("src-token", transferPaid = false, retryNewToken = false)

        assertEquals(0, (result as TransferAccountError).code)
        assertEquals("Ошибка переноса. Попробуйте повторить позднее.", result.errorDescription)
        enqueue(MockResponse().setResponseCode(502).setBody("<html>Bad gateway</html>"))
        assertEquals(0, (repository(this).transferAccount("src-token", transferPaid = false) as TransferAccountError).code)
    }
}
