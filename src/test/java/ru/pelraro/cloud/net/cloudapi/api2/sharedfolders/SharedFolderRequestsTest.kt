package ru.pelraro.cloud.net.cloudapi.api2.sharedfolders

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.net.base.CancelInterface
import ru.pelraro.cloud.net.cloudapi.api2.revision.MPR_GLOBAL
import ru.pelraro.cloud.net.cloudapi.api2.revision.TreeID
import ru.pelraro.cloud.net.exceptions.ExportLimitException
import ru.pelraro.cloud.net.exceptions.NoEntryException
import ru.pelraro.cloud.net.exceptions.NoSpaceException
import ru.pelraro.cloud.net.exceptions.OutgoingInviteLimitException
import ru.pelraro.cloud.net.exceptions.RequestException
import ru.pelraro.cloud.net.exceptions.UserLimitException
import ru.pelraro.cloud.utils.UInteger64
import ru.pelraro.cloud.utils.UserAgentProvider
import testsupport.LocalServerApplication
import testsupport.binaryAnswer
import testsupport.hostAnswer
import testsupport.serverTest

/** Job 12: shared-folder refusals reach the caller as their own errors; the shared list is keyed by lower-cased path. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = LocalServerApplication::class)
class SharedFolderRequestsTest {
    private val notCancelled = CancelInterface { false }
    private val userAgent = object : UserAgentProvider { override val userAgent = "CloudTest/1.0" }
    private val tree = ByteArray(12) { (it + 1).toByte() }

    /** Invite: 1 gone folder, 15 export limit, 19 user limit, 20 invite limit; accept: 19 user limit, 7 no space; others plain. */
    @Test
    fun inviteAndAcceptRefusalsMapToTypedErrors() = serverTest {
        LocalServerApplication.signIn(this)
        listOf(1, 15, 19, 20, 3, 19, 7, 3).forEach {
            enqueue(hostAnswer("/meta"))
            enqueue(binaryAnswer(it))
        }
        val revision = MPR_GLOBAL(TreeID.of(tree), UInteger64(7))
        fun invite() = runCatching {
            InviteRequest(revision, "/Team", "friend@example.com", "", InviteRequest.AccessRights.READ_ONLY, userAgent).executeSync(notCancelled)
        }.exceptionOrNull()?.javaClass
        fun accept() = runCatching { AcceptInviteRequest(revision, "Team", "owner@example.com", userAgent).executeSync(notCancelled) }
            .exceptionOrNull()?.javaClass

        assertEquals(listOf(NoEntryException::class.java, ExportLimitException::class.java, UserLimitException::class.java,
            OutgoingInviteLimitException::class.java, RequestException::class.java), List(5) { invite() })
        assertEquals(listOf(UserLimitException::class.java, NoSpaceException::class.java, RequestException::class.java), List(3) { accept() })
    }

    /** The shared list: each folder keyed by its lower-cased path, named from the path's last part, typed SHARED with its tree. */
    @Test
    fun sharedListIsKeyedByLowerCasePathAndTypedShared() = serverTest {
        LocalServerApplication.signIn(this)
        enqueue(hostAnswer("/meta"))
        fun str(s: String) = intArrayOf(s.length + 1, *s.map { it.code }.toIntArray(), 0)
        enqueue(binaryAnswer(0, 1, *tree.map { it.toInt() }.toIntArray(), *str("/Work/Team Photos"), 0x90, 0x03))

        val folders = SharedFoldersListRequest(userAgent).executeSync(notCancelled).sharedFolders

        assertEquals(setOf("/work/team photos"), folders.keys)
        val folder = folders.getValue("/work/team photos")
        assertEquals("Team Photos", folder.name)
        assertEquals("/Work/Team Photos", folder.path)
        assertEquals(CloudFolder.CloudFolderType.SHARED, folder.folderType)
        assertEquals(TreeID.of(tree), folder.treeId)
    }
}
