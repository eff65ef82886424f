package ru.pelraro.cloud.ui.dialogs

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.pelraro.cloud.R
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.models.snapshot.CloudFolder.CloudFolderType
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.DeleteFolderEvent

/** Job 5: confirming the deletion of a folder from its actions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeleteDialogTest {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @After
    fun stopCollecting() = scope.cancel()

    /** A mounted folder gets the "mounted" warning, and confirming deletes it with the network-content flags set. */
    @Test
    fun mountedFolderIsWarnedAndDeletedWithNetworkFlags() {
        val deletes = Collections.synchronizedList(mutableListOf<DeleteFolderEvent>())
        scope.launch(start = CoroutineStart.UNDISPATCHED) { AppEventsController.events.collect { if (it is DeleteFolderEvent) deletes += it } }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val mounted = CloudFolder(0, "Team", "/Docs/Team", null, null, CloudFolderType.MOUNT_POINT)

        DeleteDialog.showForObjectNoExtras(activity.supportFragmentManager, "/Docs", mounted, false)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (activity.supportFragmentManager.findFragmentByTag("DeleteDialog") as DeleteDialog).dialog as AlertDialog
        assertEquals(
            activity.getString(R.string.folder_details_sure_to_delete_mounted, "Team"),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        )
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val deadline = System.currentTimeMillis() + 5000
        while (deletes.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        val event = deletes.single()
        assertEquals("/Docs/Team", event.folderPath)
        assertEquals(listOf(true, true, true, false), listOf(event.recursive, event.shared, event.mounted, event.silent))
    }
}
