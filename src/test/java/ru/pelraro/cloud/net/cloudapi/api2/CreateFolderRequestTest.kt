package ru.pelraro.cloud.net.cloudapi.api2

import java.text.Normalizer
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.pelraro.cloud.net.base.CancelInterface
import ru.pelraro.cloud.net.cloudapi.api2.revision.MPR_GLOBAL
import ru.pelraro.cloud.net.cloudapi.api2.revision.MPR_LOCAL
import ru.pelraro.cloud.net.cloudapi.api2.revision.TreeID
import ru.pelraro.cloud.net.exceptions.CaseConflictException
import ru.pelraro.cloud.net.exceptions.FileExistsException
import ru.pelraro.cloud.net.exceptions.VersionConflictException
import ru.pelraro.cloud.utils.UInteger64
import ru.pelraro.cloud.utils.UserAgentProvider
import testsupport.LocalServerApplication
import testsupport.binaryAnswer
import testsupport.hostAnswer
import testsupport.line
import testsupport.serverTest

/** Job 5: creating a folder sends the metadata host a mkdir of the folder's full path and hands back the cloud's new revision. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = LocalServerApplication::class)
class CreateFolderRequestTest {
    private val notCancelled = CancelInterface { false }
    private val userAgent = object : UserAgentProvider { override val userAgent = "CloudTest/1.0" }

    @Test
    fun createFolderSendsMkdirOfThePathAndReadsTheNewRevision() = serverTest {
        LocalServerApplication.signIn(this)
        enqueue(hostAnswer("/meta"))
        // status 0, then the revision: tag 1 (global), 12-byte tree id 1..12, number 150 (varint 0x96 0x01)
        enqueue(binaryAnswer(0, 1, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 0x96, 0x01))
        enqueue(hostAnswer("/meta"))
        enqueue(binaryAnswer(4))
        // The name as a keyboard may hand it over (decomposed "й" and "ё"); the server gets it composed (NFC).
        val path = Normalizer.normalize("/Docs/Мой отчёт", Normalizer.Form.NFD)

        val created = CreateFolderRequest(userAgent).setFolderName(path).executeSync(notCancelled)

        assertEquals(MPR_GLOBAL(TreeID.of(ByteArray(12) { (it + 1).toByte() }), UInteger64(150)), created.revision)
        val dispatcher = takeRequest()
        assertEquals("GET /m", dispatcher.line)
        val mkdir = takeRequest()
        assertEquals("POST", mkdir.method)
        assertTrue(mkdir.path!!, mkdir.path!!.startsWith("/meta?token=access-token&client_id="))
        assertEquals("CloudTest/1.0", mkdir.getHeader("User-Agent"))
        assertTrue(mkdir.getHeader("X-Req-Id")!!.isNotEmpty())
        val name = "/Docs/Мой отчёт".toByteArray()
        // opcode 106, no revision (tag 0), the path as a C string (length incl. the 0, bytes, 0), trailing u32 0
        assertArrayEquals(byteArrayOf(106, 0, (name.size + 1).toByte(), *name, 0, 0), mkdir.body.readByteArray())
        assertEquals(listOf("alt-dispatcher.cloud.portal.example", hostName), LocalServerApplication.hosts.take(2))

        val existing = runCatching { CreateFolderRequest(userAgent).setFolderName("/Docs").executeSync(notCancelled) }
        assertTrue(existing.exceptionOrNull().toString(), existing.exceptionOrNull() is FileExistsException)
    }

    /**
     * Refusals the create-folder task acts on: a version conflict hands back the server's current revision (the task
     * retries), a name differing only in case is refused. One dispatcher answer good for two requests serves both.
     */
    @Test
    fun versionConflictCarriesTheServerRevisionAndCaseConflictIsRefused() = serverTest {
        LocalServerApplication.signIn(this)
        enqueue(MockResponse().setBody("${url("/meta")} cloud-host 2\n"))
        // status 254, then the server's revision: tag 2 (local), tree id 1..12, number 3
        enqueue(binaryAnswer(254, 2, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 3))
        enqueue(binaryAnswer(9))

        val conflict = runCatching { CreateFolderRequest(userAgent).setFolderName("/A").executeSync(notCancelled) }.exceptionOrNull()
        val caseConflict = runCatching { CreateFolderRequest(userAgent).setFolderName("/a").executeSync(notCancelled) }.exceptionOrNull()

        assertTrue(conflict.toString(), conflict is VersionConflictException)
        assertEquals(MPR_LOCAL(TreeID.of(ByteArray(12) { (it + 1).toByte() }), UInteger64(3)), (conflict as VersionConflictException).revision)
        assertTrue(caseConflict.toString(), caseConflict is CaseConflictException)
        assertEquals(listOf("GET /m", "POST", "POST"), List(3) { takeRequest().let { if (it.method == "GET") it.line else it.method } })
    }
}
