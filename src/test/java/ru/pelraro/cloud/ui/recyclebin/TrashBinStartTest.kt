package ru.pelraro.cloud.ui.recyclebin

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import java.time.Duration
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.settings.HostType
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.FolderBrowserActivity
import ru.pelraro.cloud.ui.views.RecyclerbinActivity
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.serveHostsFrom
import testsupport.signInAccount
import testsupport.startAsFreshProcess
import testsupport.texts

/**
 * Job 14: signed in, the trash screen (RecyclerbinActivity, as the menu opens it) lists what the metadata host's trash
 * page holds, a deleted folder as well as a deleted file (RecycleBinAdapter's folder rows), and restoring the file
 * (its row menu -> Restore -> a destination folder) restores it on the server and takes its row out of the list.
 * Emptying the trash (the list's clean-up button, then the confirmation) sends the clear-all request.
 * The metadata host is a local server answering the trash page (opcode 0x9c), the restore (0x9e) and the clear (0xa0).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class TrashBinStartTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork().result.get()
        startAsFreshProcess()
        HostUrls.reset()
        server.shutdown()
        forgetSession()
    }

    @Test
    fun trashListsTheDeletedFolderAndFileAndRestoresTheFile() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        fun str(s: String) = intArrayOf(s.length + 1, *s.map { it.code }.toIntArray(), 0)
        // Records as RecycleBinRequestsTest reads them: a file (its SHA-1, old revision) and a folder (its counts),
        // both deleted by user 7, whom the user table after the records names.
        val file = intArrayOf(0, 1, *str("/Docs"), *str("a.txt"), 0, 11, 100, 7, 2, 50, *IntArray(20) { 0xA0 + it }, 3)
        val folder = intArrayOf(2, 1, *str("/"), *str("Trip"), 0, 12, 101, 7, 2, 0, 4, 99)
        val page = intArrayOf(0, 1, 2, 77, 2, *file, *folder, 1, 7, *str("a@example.com"))
        // Restored under its name with the tree's new revision.
        val restored = intArrayOf(0, 1, *IntArray(12) { it + 1 }, 9, *str("a.txt"))
        val restores = mutableListOf<RecordedRequest>()
        val clears = mutableListOf<RecordedRequest>()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when (request.body.clone().readByte().toInt() and 0xff) {
                0x9c -> answer(page)
                0x9e -> answer(restored).also { synchronized(restores) { restores += request } }
                0xa0 -> answer(intArrayOf(0)).also { synchronized(clears) { clears += request } }
                else -> MockResponse().setResponseCode(500)
            }
        }
        server.start()
        serveHostsFrom(server, "/meta", HostType.METADATA)

        val controller = Robolectric.buildActivity(RecyclerbinActivity::class.java).setup()
        try {
            val trash = controller.get()
            idleMain(3000)
            val list = trash.findViewById<View>(R.id.bucketList) as RecyclerView
            layOut(list)
            assertTrue("the deleted folder and file are listed", texts(list).containsAll(listOf("Trip", "a.txt")))

            val fileRow = (0 until list.childCount).map { list.getChildAt(it) }.single { "a.txt" in texts(it) }
            fileRow.findViewById<View>(R.id.file_row_menu_button).performClick()
            val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<ListView>(R.id.listView)
            // The first item is Restore (RecycleBinFragment.showItemContextMenu).
            menu.performItemClick(menu.adapter.getView(0, null, menu), 0, menu.adapter.getItemId(0))
            idleMain(500)
            val pick = shadowOf(trash).nextStartedActivityForResult
            assertEquals(FolderBrowserActivity::class.java.name, pick.intent.component?.className)
            shadowOf(trash).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("E0003", "/Docs"))
            idleMain(3000)

            assertEquals("the restore is sent once", 1, synchronized(restores) { restores.size })
            layOut(list)
            assertTrue("the folder stays listed", "Trip" in texts(list))
            assertFalse("the restored file leaves the list", "a.txt" in texts(list))

            val cleanUp = trash.getString(R.string.recycle_bin_clean_up_button_text)
            val button = list.findViewById<TextView>(R.id.recycle_bin_action_text)
            assertEquals("the clean-up button is labelled", cleanUp, button.text.toString())
            button.performClick()
            idleMain(500)
            val confirm = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(cleanUp, confirm.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idleMain(3000)
            assertEquals("the trash is emptied on the server", 1, synchronized(clears) { clears.size })
        } finally {
            controller.pause().stop().destroy()
            idleMain(500)
        }
    }

    private fun answer(bytes: IntArray) = MockResponse().setBody(Buffer().write(ByteArray(bytes.size) { bytes[it].toByte() }))

    /** Lays [list] out at a phone's size, so the rows of both records are bound. */
    private fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 320, 1000)
    }
}
