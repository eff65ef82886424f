package ru.pelraro.cloud.net.cloudapi.api2

import java.util.Date
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.pelraro.cloud.net.base.CancelInterface
import ru.pelraro.cloud.net.cloudapi.api2.revision.MPR_NONE
import ru.pelraro.cloud.net.exceptions.BadBlobException
import ru.pelraro.cloud.net.exceptions.NoSpaceException
import ru.pelraro.cloud.utils.UInteger64
import ru.pelraro.cloud.utils.UserAgentProvider
import testsupport.LocalServerApplication
import testsupport.binaryAnswer
import testsupport.serverTest

/** Job 6: after the body is on the upload host, FileUploadBaseTask registers the file in the folder (AddBlobRequest). */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = LocalServerApplication::class)
class AddBlobRequestTest {
    private val notCancelled = CancelInterface { false }
    private val userAgent = object : UserAgentProvider { override val userAgent = "CloudTest/1.0" }
    private val sha1 = ByteArray(20) { (it + 1).toByte() }

    private fun addBlob(name: String) = AddBlobRequest(userAgent).setFile(name, UInteger64(30), Date(1_000_000), sha1)

    /** Over quota (status 7) reports the space the file needs, the space left (total - used), used and total; a bad blob is refused. */
    @Test
    fun overQuotaReportsTheSpaceLeftAndBadBlobIsRefused() = serverTest {
        LocalServerApplication.signIn(this)
        enqueue(MockResponse().setBody("${url("/meta")} cloud-host 2\n"))
        enqueue(binaryAnswer(7, 95, 100))
        enqueue(binaryAnswer(253))

        val overQuota = runCatching { addBlob("/a.jpg").setCheckConflicts(true).executeSync(notCancelled) }.exceptionOrNull()
        val badBlob = runCatching { addBlob("/b.jpg").setCheckConflicts(true).executeSync(notCancelled) }.exceptionOrNull()

        assertTrue(overQuota.toString(), overQuota is NoSpaceException)
        // The fields in the order every caller fills them: needed, free, used, total.
        with(overQuota as NoSpaceException) { assertEquals(listOf(30L, 5L, 95L, 100L), listOf(usedSpace, freeSpace, totalSpace, requiredSpace)) }
        assertTrue(badBlob.toString(), badBlob is BadBlobException)
    }

    /**
     * With the real name asked for (a rename-on-clash upload) the flags are 0x37 and the hash and size follow again;
     * "not modified" (status 12) then counts as done with the server's name, and a taken name (status 4) is handed
     * back for the task to try the next name instead of failing.
     */
    @Test
    fun uploadWithRealNameAcceptsNotModifiedAndHandsBackATakenName() = serverTest {
        LocalServerApplication.signIn(this)
        enqueue(MockResponse().setBody("${url("/meta")} cloud-host 2\n"))
        enqueue(binaryAnswer(12, 0, 6, 'a'.code, '.'.code, 'j'.code, 'p'.code, 'g'.code, 0))
        enqueue(binaryAnswer(4))

        val same = addBlob("/a.jpg").setReturnRealName(true).apply { setRevision(MPR_NONE()) }.executeSync(notCancelled)
        val taken = addBlob("/a.jpg").setReturnRealName(true).apply { setRevision(MPR_NONE()) }.executeSync(notCancelled)

        assertEquals("a.jpg", same.realName)
        assertEquals(4, taken.resCode)
        takeRequest()
        val name = "/a.jpg".toByteArray()
        // opcode 103, revision none, name, size 30, date 1000 s (varint 0xe8 0x07), 0, hash, flags 0x37, hash, size
        val expected = byteArrayOf(103, 0, (name.size + 1).toByte(), *name, 0, 30, 0xe8.toByte(), 7, 0, *sha1, 0x37, *sha1, 30)
        assertArrayEquals(expected, takeRequest().body.readByteArray())
    }
}
