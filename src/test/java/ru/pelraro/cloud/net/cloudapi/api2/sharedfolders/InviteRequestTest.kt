package ru.pelraro.cloud.net.cloudapi.api2.sharedfolders

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.pelraro.cloud.net.base.CancelInterface
import ru.pelraro.cloud.net.cloudapi.api2.revision.MPR_GLOBAL
import ru.pelraro.cloud.net.cloudapi.api2.revision.MPR_IMPORT_GLOBAL
import ru.pelraro.cloud.net.cloudapi.api2.revision.TreeID
import ru.pelraro.cloud.utils.UInteger64
import ru.pelraro.cloud.utils.UserAgentProvider
import testsupport.LocalServerApplication
import testsupport.binaryAnswer
import testsupport.hostAnswer
import testsupport.line
import testsupport.serverTest

/** Job 12: inviting someone to a folder sends the metadata host the folder, address, note and rights; the answer carries the shared tree and the invite token. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = LocalServerApplication::class)
class InviteRequestTest {
    private val notCancelled = CancelInterface { false }
    private val userAgent = object : UserAgentProvider { override val userAgent = "CloudTest/1.0" }
    private val tree = ByteArray(12) { (it + 1).toByte() }
    private val sharedTree = ByteArray(12) { (it + 21).toByte() }

    @Test
    fun inviteSendsFolderAddressNoteAndRightsAndReadsTokenAndSharedTree() = serverTest {
        LocalServerApplication.signIn(this)
        enqueue(hostAnswer("/meta"))
        // status 0; revision tag 3 (import global): tree, number 8, shared tree, remote number 5; token "inv-42" as a C string
        enqueue(binaryAnswer(0, 3, *tree.ints(), 8, *sharedTree.ints(), 5, 7, *"inv-42".toByteArray().ints(), 0))

        val invite = InviteRequest(MPR_GLOBAL(TreeID.of(tree), UInteger64(7)), "/Shared/Team", "friend@example.com", "Join us",
            InviteRequest.AccessRights.READ_WRITE, userAgent).executeSync(notCancelled)

        assertEquals(MPR_IMPORT_GLOBAL(TreeID.of(tree), UInteger64(8), TreeID.of(sharedTree), UInteger64(5)), invite.revision)
        assertEquals("inv-42", invite.token)
        assertEquals("friend@example.com", invite.email)
        assertEquals("GET /m", takeRequest().line)
        val request = takeRequest()
        assertEquals("POST", request.method)
        assertTrue(request.path!!, request.path!!.startsWith("/meta?token=access-token&client_id="))
        // opcode 124, the folder's revision (tag 1, tree, number 7), folder, address and note as C strings, rights 2 (read-write)
        val expected = byteArrayOf(124, 1, *tree, 7, *cString("/Shared/Team"), *cString("friend@example.com"), *cString("Join us"), 2)
        assertArrayEquals(expected, request.body.readByteArray())
        assertEquals(listOf("alt-dispatcher.cloud.portal.example", hostName), LocalServerApplication.hosts)
    }

    /** The invites list: entries read in wire order; status 'N' is a pending invite, 'A' an accepted one. */
    @Test
    fun incomingInvitesListReadsEachEntryAndItsPendingState() = serverTest {
        LocalServerApplication.signIn(this)
        enqueue(hostAnswer("/meta"))
        fun entry(id: String, folderId: Int, owner: String, email: String, folder: String, rights: Int, token: String, mount: Int, status: Char) =
            listOf(*cString(id).ints().toTypedArray(), folderId, *cString(owner).ints().toTypedArray(), *cString(email).ints().toTypedArray(),
                *cString(folder).ints().toTypedArray(), rights, *sharedTree.ints().toTypedArray(), *cString(token).ints().toTypedArray(), mount, status.code)
        val answer = listOf(0, 2) + entry("inv-1", 77, "Anna", "anna@example.com", "Trip", 1, "tok-1", 0, 'N') +
            entry("inv-2", 78, "Boris", "boris@example.com", "Work", 2, "tok-2", 9, 'A')
        enqueue(binaryAnswer(*answer.toIntArray()))

        val invites = IncomingInvitesRequest(userAgent).executeSync(notCancelled).invites

        assertEquals(2, invites.size)
        val (pending, accepted) = invites
        assertEquals(listOf("inv-1", "Anna", "anna@example.com", "Trip", "tok-1"), listOf(pending.inviteId, pending.ownerName, pending.ownerEmail, pending.inviteFolderName, pending.token))
        assertEquals(UInteger64(77), pending.folderId)
        assertEquals(1L, pending.accessRights)
        assertEquals(TreeID.of(sharedTree), pending.revision)
        assertEquals(UInteger64(0), pending.mountId)
        assertTrue(pending.pending)
        assertEquals(listOf("inv-2", "Boris", "Work", "tok-2"), listOf(accepted.inviteId, accepted.ownerName, accepted.inviteFolderName, accepted.token))
        assertEquals(2L, accepted.accessRights)
        assertEquals(UInteger64(9), accepted.mountId)
        assertEquals(false, accepted.pending)
        takeRequest()
        // opcode 128 as a varint
        assertArrayEquals(byteArrayOf(0x80.toByte(), 1), takeRequest().body.readByteArray())
    }

    private fun cString(value: String) = value.toByteArray().let { byteArrayOf((it.size + 1).toByte(), *it, 0) }

    private fun ByteArray.ints() = IntArray(size) { this[it].toInt() and 0xFF }
}
