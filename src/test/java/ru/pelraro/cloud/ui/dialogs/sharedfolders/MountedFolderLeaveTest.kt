package ru.pelraro.cloud.ui.dialogs.sharedfolders

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import ru.pelraro.cloud.settings.HostType
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.FolderDetailsActivity
import ru.pelraro.cloud.utils.Preferences
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.serveHostsFrom
import testsupport.signInAccount
import testsupport.startAsFreshProcess
import testsupport.texts

/**
 * Job 12: a folder mounted from another user's share, opened in its details screen as the file list opens it
 * (FileListFragment.openFolderDetails' extras), lists its rows (the mount point's title row among them) and offers to
 * leave it; leaving asks whether to keep a copy (LeaveCopyDialog: item 1 keeps one and is checked first).
 * The metadata host is a local server that refuses, so the rows are those of the folder the intent names.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class MountedFolderLeaveTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        startAsFreshProcess()
        HostUrls.reset()
        server.shutdown()
        forgetSession()
    }

    @Test
    fun leavingAMountedFolderAsksWhetherToKeepACopy() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(500)
        }
        server.start()
        serveHostsFrom(server, "/meta", HostType.METADATA)
        val folder = CloudFolder(0, "Team", "/Team", null, null, CloudFolder.CloudFolderType.MOUNT_POINT)
        val intent = Intent(RuntimeEnvironment.getApplication(), FolderDetailsActivity::class.java)
            .putExtra("CLOUD_FOLDER", folder).putExtra("CLOUD_ACTUAL_FOLDER", "/")

        val controller = Robolectric.buildActivity(FolderDetailsActivity::class.java, intent).setup()
        try {
            val details = controller.get()
            idleMain(3000)
            val list = details.findViewById<View>(R.id.folder_detail_list) as RecyclerView
            val leave = details.getString(R.string.folder_details_activity_08cc)
            // Every row of the list binds; the leave row is the one labelled so.
            val rows = (0 until list.adapter!!.itemCount).map { position ->
                list.adapter!!.run { createViewHolder(list, getItemViewType(position)).also { bindViewHolder(it, position) } }.itemView
            }
            rows.single { leave in texts(it) }.performClick()
            idleMain(500)

            val dialog = (details.supportFragmentManager.findFragmentByTag("UnmountConfirmDialog") as DialogFragment).dialog!!
            val choices = listIn(dialog.window!!.decorView)!!
            assertEquals("leave without a copy, or keep one", 2, choices.adapter.count)
            assertEquals("keeping a copy is checked first", 1, choices.checkedItemPosition)
            assertTrue(texts(dialog.window!!.decorView).containsAll(details.resources.getStringArray(R.array.shared_leave).toList()))
        } finally {
            controller.pause().stop().destroy()
            idleMain(500)
        }
    }

    private fun listIn(view: View): ListView? = view as? ListView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { listIn(group.getChildAt(it)) } }
}
