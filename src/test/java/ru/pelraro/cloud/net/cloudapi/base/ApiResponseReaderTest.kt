package ru.pelraro.cloud.net.cloudapi.base

import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.pelraro.cloud.net.base.CancelInterface
import ru.pelraro.cloud.net.cloudapi.api2.revision.MPR_NONE
import ru.pelraro.cloud.net.cloudapi.api2.sharedfolders.UnshareFolderRequest
import ru.pelraro.cloud.net.exceptions.LockedException
import ru.pelraro.cloud.net.exceptions.NoPermissionException
import ru.pelraro.cloud.utils.UserAgentProvider
import testsupport.LocalServerApplication
import testsupport.binaryAnswer
import testsupport.serverTest

/** The metadata protocol's reply reader (ApiResponseReader) that every binary request parses its answer with. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = LocalServerApplication::class)
class ApiResponseReaderTest {
    private val notCancelled = CancelInterface { false }
    private val userAgent = object : UserAgentProvider { override val userAgent = "CloudTest/1.0" }

    private fun unshare(name: String) = UnshareFolderRequest(MPR_NONE(), name, userAgent).executeSync(notCancelled)

    /** A successful unshare (command 110) carries no revision and reads as none; status 18 is "locked" and 11 "no permission", whatever the command. */
    @Test
    fun unshareSuccessHasNoRevisionAndLockedAndNoPermissionAreRefused() = serverTest {
        LocalServerApplication.signIn(this)
        enqueue(MockResponse().setBody("${url("/meta")} cloud-host 3\n"))
        enqueue(binaryAnswer(0))
        enqueue(binaryAnswer(18))
        enqueue(binaryAnswer(11))

        val done = unshare("/Team")
        val locked = runCatching { unshare("/Busy") }.exceptionOrNull()
        val denied = runCatching { unshare("/Other") }.exceptionOrNull()

        assertEquals(MPR_NONE(), done.revision)
        assertTrue(locked.toString(), locked is LockedException)
        assertTrue(denied.toString(), denied is NoPermissionException)
    }
}
