package ru.pelraro.cloud.ui.dialogs.sharedfolders

import android.content.Intent
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import cloudserver.CloudServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.buildresourcesprovider.usecases.SetBuildTypeUseCase
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.FileListFragment
import ru.pelraro.cloud.ui.views.FolderDetailsActivity
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.ui.views.SharedAccessActivity
import ru.pelraro.cloud.utils.Preferences
import testsupport.awaitOnMain
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess
import testsupport.texts

/**
 * Job 12 from the app's start against the cloud server's replacement: a folder shared by e-mail from its details screen
 * (the share dialog's invite block, the invite dialog's e-mail field, rights and send button; an invalid address
 * leaves the send button off) gets its member with read rights in the server's state and lists them; the member's
 * rights change and the unshare reach the server. An incoming invite the server was seeded with shows in the
 * shared-access screen; accepted, its folder shows there among the folders for me and in the Files tab; left, it is gone.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class SharedFoldersStartTest {
    private val server = CloudServer.start("user@example.com", "secret")

    @Before
    fun startSignedInAgainstTheServer() {
        server.state.addFolders("/Garden plans")
        server.state.addFile("/Garden plans/beds.txt", "Bed 1: tomatoes and basil. Bed 2: beans on the fence.".toByteArray())
        server.state.shared.seedInvite("Vera Lind", "vera.lind@example.org", "Quartet rehearsals", 1,
            mapOf("alto.txt" to "Alto, bars 12-40, breathe after bar 24.".toByteArray()))
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        SetBuildTypeUseCase(Preferences.getInstance()).setLocalServerUrl(server.baseUrl)
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
    }

    @After
    fun endProcess() {
        SetBuildTypeUseCase(Preferences.getInstance()).setLocalServerUrl("")
        startAsFreshProcess()
        HostUrls.reset()
        server.stop()
        forgetSession()
    }

    private fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { all(group.getChildAt(it)) } } ?: emptyList())

    private fun shownText(root: View, text: String): TextView? =
        all(root).firstOrNull { it is TextView && it.isShown && it.text.toString() == text } as TextView?

    /** The row of [root]'s list that holds [text]. */
    private fun rowOf(root: View, text: String): View? {
        var row: View? = shownText(root, text)
        while (row != null && row.parent !is RecyclerView) row = row.parent as? View
        return row
    }

    private fun dialogTagged(fm: androidx.fragment.app.FragmentManager, tag: String): DialogFragment? =
        fm.findFragmentByTag(tag) as? DialogFragment ?: fm.fragments.firstNotNullOfOrNull { dialogTagged(it.childFragmentManager, tag) }

    /** The rows of a details screen's list, each bound. */
    private fun detailRows(details: FolderDetailsActivity): List<View> {
        val list = details.findViewById<View>(R.id.folder_detail_list) as RecyclerView
        return (0 until list.adapter!!.itemCount).map { position ->
            list.adapter!!.run { createViewHolder(list, getItemViewType(position)).also { bindViewHolder(it, position) } }.itemView
        }
    }

    /** The folder's menu in the Files tab, its details entry, the started details screen. */
    private fun openDetails(main: MainActivity, files: FileListFragment, name: String): FolderDetailsActivity {
        val row = awaitOnMain("$name in the Files tab") { rowOf(files.requireView(), name) }
        row.findViewById<View>(R.id.file_row_action_button).performClick()
        val popup = awaitOnMain("the folder's menu") { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing } }
        val list = popup.contentView.findViewById<ListView>(R.id.listView)
        val details = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).itemId == 11 }
        list.performItemClick(list.adapter.getView(details, null, list), details, list.adapter.getItemId(details))
        val intent = awaitOnMain("the details screen's intent") { shadowOf(main).nextStartedActivity }
        return Robolectric.buildActivity(FolderDetailsActivity::class.java, intent).setup().get()
    }

    @Test
    fun aFolderIsSharedByEmailAndAnIncomingInviteIsAcceptedAndLeft() {
        val main = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        try {
            main.get().openFilesTab()
            val files = awaitOnMain("the Files tab") { main.get().supportFragmentManager.findFragmentByTag("FILELISTFRAGMENTACTUALABCD") as? FileListFragment }

            // Sharing: details, the invite row, the share dialog's invite block, the invite dialog.
            val details = openDetails(main.get(), files, "Garden plans")
            val inviteLabel = details.getString(R.string.folder_details_activity_08ba)
            awaitOnMain("the invite row") { detailRows(details).firstOrNull { inviteLabel in texts(it) } }.performClick()
            val share = awaitOnMain("the share dialog") { details.supportFragmentManager.findFragmentByTag("ShareLinkDialog") as? DialogFragment }
            awaitOnMain("the invite block's button") { share.view?.findViewById<View>(R.id.shareButton)?.takeIf { it.isShown } }.performClick()
            val invite = awaitOnMain("the invite dialog") { details.supportFragmentManager.findFragmentByTag("ShareLinkInviteDialog") as? DialogFragment }
            val decor = invite.requireDialog().window!!.decorView
            val email = awaitOnMain("the e-mail field") { all(decor).firstOrNull { it is EditText && it.isShown } as EditText? }
            val send = decor.findViewById<TextView>(R.id.dialog_share_link_invite_send)
            email.setText("oleg.sadovnik(at)example")
            idleMain(300)
            assertFalse("an invalid address leaves the send button off", send.isEnabled)
            // read rights: the header's access row switches from read and write
            decor.findViewById<View>(R.id.dialog_share_link_invite_input_access).findViewById<View>(R.id.actionButton).performClick()
            awaitOnMain("read rights chosen") { shownText(decor, details.getString(R.string.sharing_access_read)) }
            email.setText("oleg.sadovnik@example.net")
            idleMain(300)
            send.performClick()
            awaitOnMain("the member with read rights in the server's state") {
                server.state.shared.exportOf("/Garden plans")?.members?.singleOrNull { it.email == "oleg.sadovnik@example.net" && it.rights == 1 }
            }
            awaitOnMain("the member listed in the invite dialog", Duration.ofSeconds(30), { texts(decor, true).toString() }) {
                shownText(decor, "oleg.sadovnik@example.net")?.takeIf { all(decor).none { v -> v is EditText && v.text.isNotEmpty() } }
            }
            details.finish()

            // The shared folder's details list the member; write rights for them, then the unshare, reach the server.
            main.pause()
            main.resume()
            val shared = openDetails(main.get(), files, "Garden plans")
            awaitOnMain("the member's row", Duration.ofSeconds(30), { detailRows(shared).map { texts(it) }.toString() }) {
                detailRows(shared).firstOrNull { row -> texts(row).any { "oleg.sadovnik" in it } }
            }.performClick()
            idleMain(500)
            val rights = awaitOnMain("the rights dialog") { shared.supportFragmentManager.findFragmentByTag("ChangeUserRightsDialog") as? DialogFragment }
            val rightsChoices = all(rights.requireDialog().window!!.decorView).first { it is ListView } as ListView
            rightsChoices.performItemClick(rightsChoices.adapter.getView(1, null, rightsChoices), 1, rightsChoices.adapter.getItemId(1))
            awaitOnMain("write rights in the server's state") { server.state.shared.exportOf("/Garden plans")?.members?.singleOrNull { it.rights == 2 } }
            val unshare = shared.getString(R.string.folder_details_activity_0b8d)
            awaitOnMain("the unshare row") { detailRows(shared).firstOrNull { unshare in texts(it) } }.let { row ->
                (all(row).firstOrNull { it.hasOnClickListeners() && unshare in texts(it) } ?: row).performClick()
            }
            val sure = awaitOnMain("the unshare confirmation") { dialogTagged(shared.supportFragmentManager, "GeneralDialog") ?: shared.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull() }
            shownText(sure.requireDialog().window!!.decorView, shared.getString(android.R.string.ok))!!.performClick()
            awaitOnMain("the folder unshared in the server's state") { server.state.shared.exportOf("/Garden plans") == null && server.state.folder("/Garden plans") != null }
            shared.finish()

            // The incoming invite in the shared-access screen (as the menu's MenuHelper.openSharedAccess opens it).
            main.pause()
            val access = Robolectric.buildActivity(SharedAccessActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), SharedAccessActivity::class.java).putExtra(SharedAccessActivity.EXTRA_PATH, "")).setup()
            val accessRoot = access.get().window.decorView
            val invited = awaitOnMain("the incoming invite listed", Duration.ofSeconds(30), { texts(accessRoot, true).toString() }) {
                rowOf(accessRoot, "Quartet rehearsals")
            }
            assertTrue("the inviting owner shown", "Vera Lind" in texts(invited, true))
            invited.performClick()
            val confirm = awaitOnMain("the invite's dialog") { dialogTagged(access.get().supportFragmentManager, "AcceptIncomingInviteDialog") }
            val choices = all(confirm.requireDialog().window!!.decorView).first { it is ListView } as ListView
            choices.performItemClick(choices.adapter.getView(0, null, choices), 0, choices.adapter.getItemId(0))
            awaitOnMain("the folder mounted in the server's root") { server.state.shared.invites.singleOrNull { it.mounted }?.takeIf { server.state.find("/Quartet rehearsals") != null } }
            awaitOnMain("the folder among the folders for me", Duration.ofSeconds(30), { texts(accessRoot, true).toString() }) {
                all(accessRoot).firstOrNull { it.id == R.id.primary_text && it.isShown && (it as TextView).text.toString() == "Quartet rehearsals" }
            }
            access.pause().stop().destroy()
            main.resume()

            // Accepted, the folder shows in the Files tab; its details screen leaves it, without a copy.
            // The Files tab may still list the folder as the plain one made before the mount: reopen until it's the mount.
            val leave = RuntimeEnvironment.getApplication().getString(R.string.folder_details_activity_08cc)
            val (mounted, leaveRow) = awaitOnMain("the leave row", Duration.ofSeconds(60)) {
                val details = openDetails(main.get(), files, "Quartet rehearsals")
                runCatching { awaitOnMain("the leave row", Duration.ofSeconds(5)) { detailRows(details).firstOrNull { leave in texts(it) } } }
                    .getOrNull()?.let { details to it } ?: run { details.finish(); null }
            }
            leaveRow.performClick()
            val leaveDialog = awaitOnMain("the leave dialog") { mounted.supportFragmentManager.findFragmentByTag("UnmountConfirmDialog") as? DialogFragment }
            val leaveDecor = leaveDialog.requireDialog().window!!.decorView
            val copies = all(leaveDecor).first { it is ListView } as ListView
            copies.performItemClick(copies.adapter.getView(0, null, copies), 0, copies.adapter.getItemId(0))
            shownText(leaveDecor, mounted.getString(android.R.string.ok))!!.performClick()
            awaitOnMain("the folder gone from the server's root") { server.state.find("/Quartet rehearsals") == null && server.state.shared.invites.isEmpty() }
            mounted.finish()
            awaitOnMain("the folder gone from the Files tab", Duration.ofSeconds(30), { texts(files.requireView(), true).toString() }) {
                shownText(files.requireView(), "Quartet rehearsals") == null && shownText(files.requireView(), "Garden plans") != null
            }
        } finally {
            main.close()
            idleMain(100)
        }
    }
}
