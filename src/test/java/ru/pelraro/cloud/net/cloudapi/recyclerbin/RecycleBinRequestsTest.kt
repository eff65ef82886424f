package ru.pelraro.cloud.net.cloudapi.recyclerbin

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.pelraro.cloud.models.recyclerbin.DeletedItem
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase
import ru.pelraro.cloud.net.base.CancelInterface
import ru.pelraro.cloud.net.cloudapi.api2.revision.MPR_GLOBAL
import ru.pelraro.cloud.net.cloudapi.api2.revision.TreeID
import ru.pelraro.cloud.net.exceptions.NoSpaceException
import ru.pelraro.cloud.net.exceptions.RequestException
import ru.pelraro.cloud.net.exceptions.VeExistsException
import ru.pelraro.cloud.net.exceptions.VersionConflictException
import ru.pelraro.cloud.service.recyclebin.RecyclerBinListPartTask
import ru.pelraro.cloud.utils.SHA1
import ru.pelraro.cloud.utils.UInteger64
import ru.pelraro.cloud.utils.UserAgentProvider
import testsupport.LocalServerApplication
import testsupport.binaryAnswer
import testsupport.hostAnswer
import testsupport.serverTest

/** Job 14: the trash bin's metadata requests: restore refusals and the page parser's per-type records. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = LocalServerApplication::class)
class RecycleBinRequestsTest {
    private val notCancelled = CancelInterface { false }
    private val userAgent = object : UserAgentProvider { override val userAgent = "CloudTest/1.0" }
    private val tree = IntArray(12) { it + 1 }

    /** Restore: status 4 is a name clash, 7 no space, 0xfe a conflict carrying the server's revision, others a plain error. */
    @Test
    fun restoreRefusalsMapToTypedErrors() = serverTest {
        LocalServerApplication.signIn(this)
        listOf(binaryAnswer(4), binaryAnswer(7), binaryAnswer(0xfe, 1, *tree, 9), binaryAnswer(5)).forEach {
            enqueue(hostAnswer("/meta"))
            enqueue(it)
        }
        fun restore() = runCatching { RestoreItemRequest(UInteger64(42), "a.txt", userAgent).executeSync(notCancelled) }.exceptionOrNull()

        assertEquals(VeExistsException::class.java, restore()?.javaClass)
        assertEquals(NoSpaceException::class.java, restore()?.javaClass)
        val conflict = restore() as VersionConflictException
        assertEquals(MPR_GLOBAL(TreeID.of(ByteArray(12) { (it + 1).toByte() }), UInteger64(9)), conflict.revision)
        val other = restore() as RequestException
        assertEquals(RequestException::class.java, other.javaClass)
        assertEquals(5, other.CE_CODE)
    }

    /**
     * A trash page: a file record ends with its SHA-1, a folder's with its counts; the 0x1000 tag brings the node id;
     * the user table after the records names who deleted each item.
     */
    @Test
    fun listPageReadsRecordsByTypeAndAttachesDeleterEmails() = serverTest {
        LocalServerApplication.signIn(this)
        enqueue(hostAnswer("/meta"))
        val sha1 = IntArray(20) { 0xA0 + it }
        val nodeId = IntArray(16) { 0x30 + it }
        fun str(s: String) = intArrayOf(s.length + 1, *s.map { it.code }.toIntArray(), 0)
        val file = intArrayOf(0, 1, *str("/Docs"), *str("a.txt"), 0x80, 0x20, *nodeId, 11, 100, 7, 2, 50, *sha1, 3)
        val folder = intArrayOf(2, 1, *str("/"), *str("Trip"), 0, 12, 101, 8, 2, 0, 4, 99)
        // status 0, two skipped numbers, next page revision 77, two records, then one user (7 -> a@example.com)
        enqueue(binaryAnswer(0, 1, 2, 77, 2, *file, *folder, 1, 7, *str("a@example.com")))

        val page = RequestRecyclerListPartRequest(RequestRecyclerListPartRequest.NO_REVISION, 100, userAgent).executeSync(notCancelled)

        assertEquals(UInteger64(77), page.nextPageRevision)
        val (deletedFile, deletedFolder) = page.deletedItems
        assertEquals(listOf(DeletedItem.Type.FILE, "/Docs", "a.txt", "a@example.com"),
            listOf(deletedFile.type, deletedFile.originalPath, deletedFile.originalName, deletedFile.killerEmail))
        assertArrayEquals(ByteArray(16) { (0x30 + it).toByte() }, deletedFile.nodeId)
        assertEquals(SHA1(ByteArray(20) { (0xA0 + it).toByte() }), deletedFile.sha1)
        assertEquals(UInteger64(11), deletedFile.deleteCommandRevision)
        assertEquals(-1L, deletedFile.filesCount)
        assertEquals(listOf(DeletedItem.Type.DIR, "Trip", 4L), listOf(deletedFolder.type, deletedFolder.originalName, deletedFolder.filesCount))
        assertNull(deletedFolder.nodeId)
        assertNull(deletedFolder.sha1)
        assertNull(deletedFolder.killerEmail)
    }

    /** A stored trash page: a file without a node id gets none in its row, not the previous file's (its thumbnail would be that file's). */
    @Test
    fun listPartTaskStoresNoNodeIdForFileWithoutOne() = serverTest {
        resetFilesDatabase()
        LocalServerApplication.signIn(this)
        enqueue(hostAnswer("/meta"))
        fun str(s: String) = intArrayOf(s.length + 1, *s.map { it.code }.toIntArray(), 0)
        val sha1 = IntArray(20) { 0xA0 + it }
        val withNode = intArrayOf(0, 1, *str("/Docs"), *str("a.txt"), 0x80, 0x20, *IntArray(16) { 0x30 + it }, 11, 100, 7, 2, 50, *sha1, 3)
        val withoutNode = intArrayOf(0, 1, *str("/Docs"), *str("b.txt"), 0, 12, 101, 7, 2, 60, *sha1, 4)
        enqueue(binaryAnswer(0, 1, 2, 77, 2, *withNode, *withoutNode, 1, 7, *str("a@example.com")))
        val app = RuntimeEnvironment.getApplication()

        RecyclerBinListPartTask(app, RequestRecyclerListPartRequest.NO_REVISION, 100, userAgent).execute()

        CloudFilesTreeDatabase.getInstance(app)!!.readableDatabase
            .rawQuery("SELECT nodeId FROM recyclerbincontent WHERE originalName = 'b.txt'", null).use {
                assertTrue(it.moveToFirst())
                assertNull(it.getBlob(0))
            }
        resetFilesDatabase()
    }

    private fun resetFilesDatabase() {
        val instance = CloudFilesTreeDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (instance.get(null) as CloudFilesTreeDatabase?)?.close()
        instance.set(null, null)
        CloudFilesTreeDatabase::class.java.getDeclaredField("userEmail").apply { isAccessible = true }.set(null, null)
    }
}
