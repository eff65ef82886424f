package ru.pelraro.cloud.net.cloudapi.api2

import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.pelraro.cloud.net.base.CancelInterface
import ru.pelraro.cloud.net.cloudapi.api2.revision.MPR_NONE
import ru.pelraro.cloud.net.cloudapi.api2.revision.TreeID
import ru.pelraro.cloud.net.exceptions.NeedUnshareException
import ru.pelraro.cloud.net.exceptions.NotEmptyException
import ru.pelraro.cloud.utils.UserAgentProvider
import testsupport.LocalServerApplication
import testsupport.binaryAnswer
import testsupport.serverTest

/** Job 5: deleting a folder (DeleteFolderRequest, as FolderDeleteTask sends it) and the server's refusals. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = LocalServerApplication::class)
class DeleteFolderRequestTest {
    private val notCancelled = CancelInterface { false }
    private val userAgent = object : UserAgentProvider { override val userAgent = "CloudTest/1.0" }

    private fun delete(path: String, recursive: Boolean, permanent: Boolean) = DeleteFolderRequest(userAgent)
        .setPathAndRevision(path, MPR_NONE()).apply { setRecursive(recursive); setPermanent(permanent) }.executeSync(notCancelled)

    /** The mode word asks for recursive (5) or single (1) delete, plus 8 for permanent; a folder already gone counts as deleted. */
    @Test
    fun deleteModeIsSentAndAMissingFolderCountsAsDeleted() = serverTest {
        LocalServerApplication.signIn(this)
        enqueue(MockResponse().setBody("${url("/meta")} cloud-host 2\n"))
        enqueue(binaryAnswer(1))
        enqueue(binaryAnswer(0, 0))

        val gone = delete("/Old", recursive = true, permanent = false)
        delete("/Tmp", recursive = false, permanent = true)

        assertNull(gone.revision)
        takeRequest()
        // opcode 107, revision none (0), the path as a C string, then the mode word
        assertEquals(listOf<Byte>(107, 0, 5, *"/Old".toByteArray().toTypedArray(), 0, 5), takeRequest().body.readByteArray().toList())
        assertEquals(9.toByte(), takeRequest().body.readByteArray().last())
    }

    /** Status 6 refuses a non-empty folder; status 17 refuses a folder holding shares and lists them to unshare first. */
    @Test
    fun nonEmptyFolderAndFolderWithSharesAreRefused() = serverTest {
        LocalServerApplication.signIn(this)
        enqueue(MockResponse().setBody("${url("/meta")} cloud-host 2\n"))
        enqueue(binaryAnswer(6))
        // status 17, one item: type 3, tree id 1..12, revision (tag 0), name "Team" as a C string
        enqueue(binaryAnswer(17, 1, 3, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 0, 5, 'T'.code, 'e'.code, 'a'.code, 'm'.code, 0))

        val notEmpty = runCatching { delete("/Docs", recursive = false, permanent = false) }.exceptionOrNull()
        val shared = runCatching { delete("/Work", recursive = true, permanent = false) }.exceptionOrNull()

        assertTrue(notEmpty.toString(), notEmpty is NotEmptyException)
        assertTrue(shared.toString(), shared is NeedUnshareException)
        val item = (shared as NeedUnshareException).unshareItems.single()
        assertEquals(listOf("Team", 3), listOf(item.name, item.type))
        assertEquals(TreeID.of(ByteArray(12) { (it + 1).toByte() }), item.treeId)
    }
}
