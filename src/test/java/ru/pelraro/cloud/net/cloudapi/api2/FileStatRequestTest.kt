package ru.pelraro.cloud.net.cloudapi.api2

import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.net.base.CancelInterface
import ru.pelraro.cloud.net.exceptions.NoEntryException
import ru.pelraro.cloud.utils.UserAgentProvider
import testsupport.LocalServerApplication
import testsupport.binaryAnswer
import testsupport.hostAnswer
import testsupport.serverTest

/**
 * Job 4, folder details: FolderStateTask stats a plain folder together with its ancestors (FileStatRequest with
 * addParentPaths) to learn whether it lies inside a shared, mounted or family folder.
 */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = LocalServerApplication::class)
class FileStatRequestTest {
    private val notCancelled = CancelInterface { false }
    private val userAgent = object : UserAgentProvider { override val userAgent = "CloudTest/1.0" }
    private val treeId = IntArray(12) { it + 1 }

    private fun cString(path: String) = byteArrayOf((path.length + 1).toByte(), *path.toByteArray(), 0)

    /** One stat asks for the folder and each ancestor up to (not incl.) the root; the nearest shared ancestor marks the folder CHILD_SHARED. */
    @Test
    fun folderInsideASharedFolderIsMarkedFromItsNearestSharedAncestor() = serverTest {
        LocalServerApplication.signIn(this)
        enqueue(hostAnswer("/meta"))
        // Per entry: status 0, revision tag 0 (none), flags, an unused u64, then by kind. Folder (flags 2): size.
        // Shared folder (flags 3): size, 12-byte tree id. Target, then "/Team/Docs" (plain), then "/Team" (shared).
        enqueue(binaryAnswer(0, 0, 2, 0, 5, 0, 0, 2, 0, 9, 0, 0, 3, 0, 20, *treeId))

        val stat = FileStatRequest(userAgent).setPath("/Team/Docs/Reports").addParentPaths(true).executeSync(notCancelled)

        assertTrue(stat.`object` is CloudFolder)
        assertTrue(stat.parentSharedFolder!!.isShared)
        // The shared ancestor is recorded under its own path, not the target's.
        assertEquals("/Team", stat.parentSharedFolder!!.fullPath)
        assertEquals(CloudFolder.ChildType.CHILD_SHARED.ordinal, stat.childType)
        takeRequest()
        val body = takeRequest().body.readByteArray()
        // opcode 154 (varint 0x9a 0x01), then each path as a C string followed by the option 4
        val expected = byteArrayOf(0x9a.toByte(), 1) + cString("/Team/Docs/Reports") + 4 + cString("/Team/Docs") + 4 +
            cString("/Team") + 4
        assertArrayEquals(expected, body)
    }

    /** A hidden shared ancestor is the family folder (CHILD_FAMILY); a path the server does not have is NoEntryException. */
    @Test
    fun familyAncestorGivesChildFamilyAndMissingPathIsNoEntry() = serverTest {
        LocalServerApplication.signIn(this)
        enqueue(MockResponse().setBody("${url("/meta")} cloud-host 2\n"))
        // The target folder, then "/Family" shared with the hidden flag 0x20 (flags 0x23).
        enqueue(binaryAnswer(0, 0, 2, 0, 5, 0, 0, 0x23, 0, 20, *treeId))
        enqueue(binaryAnswer(1))

        val stat = FileStatRequest(userAgent).setPath("/Family/Photos").addParentPaths(true).executeSync(notCancelled)
        val missing = runCatching { FileStatRequest(userAgent).setPath("/Gone").executeSync(notCancelled) }.exceptionOrNull()

        assertEquals(CloudFolder.ChildType.CHILD_FAMILY.ordinal, stat.childType)
        assertTrue(missing.toString(), missing is NoEntryException)
    }
}
