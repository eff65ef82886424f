package ru.pelraro.cloud.ui.dialogs.sharedfolders

import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase
import ru.pelraro.cloud.net.cloudapi.api2.revision.TreeID
import ru.pelraro.cloud.settings.HostType
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.FolderDetailsActivity
import ru.pelraro.cloud.utils.Preferences
import testsupport.awaitOnMain
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.serveHostsFrom
import testsupport.signInAccount
import testsupport.startAsFreshProcess
import testsupport.texts

/**
 * Job 12: a shared folder's details screen lists its members from the shared-folders store (a user the folder's user
 * sync saved, with the name the contacts give); tapping the member offers read or write rights, and choosing write
 * sends the change to the metadata host (a local server).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class SharedFolderUserRightsTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        startAsFreshProcess()
        HostUrls.reset()
        server.shutdown()
        // The files database this test filled is this process's: the next one opens its own (and the app's start,
        // still running, would open this one again under the same user).
        val instance = CloudFilesTreeDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (instance.get(null) as CloudFilesTreeDatabase?)?.let { it.close(); RuntimeEnvironment.getApplication().deleteDatabase(it.databaseName) }
        instance.set(null, null)
        CloudFilesTreeDatabase::class.java.getDeclaredField("userEmail").apply { isAccessible = true }.set(null, null)
        forgetSession()
    }

    @Test
    fun aMemberGetsWriteRightsThroughTheMetadataHost() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(500)
        }
        server.start()
        serveHostsFrom(server, "/meta", HostType.METADATA)
        val db = CloudFilesTreeDatabase.getInstance(RuntimeEnvironment.getApplication())!!.writableDatabase
        val folderId = db.insert("sharedfoldrsandfiles", null, ContentValues().apply {
            put("isfolder", true); put("folderType", 2); put("name", "Team"); put("nameLowcase", "team")
            put("parent_folder_id", -1L); put("fullpath", "/Team"); put("fullpathlowcase", "/team")
        })
        val userId = db.insert("sharedfoldersusers", null, ContentValues().apply {
            put("email", "friend@example.com"); put("fullname", "Friend"); put("uid", 7L)
        })
        db.insert("sharedfolderstousers", null, ContentValues().apply {
            put("folderid", folderId); put("emailid", userId); put("isowner", false)
            put("inviteAccess", false); put("readAccess", true); put("writeAccess", false)
        })
        val folder = CloudFolder(0, "Team", "/Team", null, null, CloudFolder.CloudFolderType.SHARED, TreeID(), null, null, null, null, null)
        val intent = Intent(RuntimeEnvironment.getApplication(), FolderDetailsActivity::class.java)
            .putExtra("CLOUD_FOLDER", folder).putExtra("CLOUD_ACTUAL_FOLDER", "/")

        val controller = Robolectric.buildActivity(FolderDetailsActivity::class.java, intent).setup()
        try {
            val details = controller.get()
            val list = details.findViewById<View>(R.id.folder_detail_list) as RecyclerView
            val member = awaitOnMain("the member's row") {
                (0 until list.adapter!!.itemCount).map { position ->
                    list.adapter!!.run { createViewHolder(list, getItemViewType(position)).also { bindViewHolder(it, position) } }.itemView
                }.singleOrNull { "Friend" in texts(it) }
            }
            member.performClick()
            idleMain(500)

            val dialog = (details.supportFragmentManager.findFragmentByTag("ChangeUserRightsDialog") as DialogFragment).dialog!!
            val choices = listIn(dialog.window!!.decorView)!!
            choices.performItemClick(choices.adapter.getView(1, null, choices), 1, choices.adapter.getItemId(1))
            // SharedFolderChangeUserRightsRequest's body: command 112 (one varint byte), then the rights (2: write).
            awaitOnMain("the rights change at the metadata host") {
                generateSequence { server.takeRequest(1, TimeUnit.MILLISECONDS) }
                    .firstOrNull { it.body.readByteArray().take(2) == listOf<Byte>(112, 2) }
            }
        } finally {
            controller.pause().stop().destroy()
            idleMain(500)
        }
    }

    private fun listIn(view: View): ListView? = view as? ListView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { listIn(group.getChildAt(it)) } }
}
