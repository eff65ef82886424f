package ru.pelraro.cloud.service.notifications

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.pelraro.cloud.R
import ru.pelraro.cloud.service.events.SizeEvent
import ru.pelraro.cloud.utils.Preferences

/**
 * Job 7: the auto-upload (camera) notification, built by CameraUploadNotificationCenter's own update thread from the
 * files the uploader reports (onUploadStarted, then completion as its success handler marks it).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CameraUploadNotificationCenterTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val preferencesField = Preferences::class.java.getDeclaredField("instance").apply { isAccessible = true }
    private val previousPreferences = preferencesField.get(null)
    private var center: CameraUploadNotificationCenter? = null

    @After
    fun tearDown() {
        center?.stop()
        preferencesField.set(null, previousPreferences)
    }

    /** Camera uploads are reported with upload type 1 (the event's height) and the photo kind 3 (its width). */
    private fun upload(center: CameraUploadNotificationCenter, vararg names: String) {
        names.forEach { center.onUploadStarted(SizeEvent("/Camera Uploads/$it", "/sdcard/DCIM/Camera/$it", 1000, 3, 1)) }
        names.forEach { center.transferState!!.setCompleted("/Camera Uploads/$it") }
        center.releaseSemaphore()
    }

    /** Waits (up to 5 s) until the camera notification (id 998) shows [title] and a text starting with [text]. */
    private fun awaitShown(title: String, text: String) {
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        var shown: Pair<String?, String?>? = null
        val deadline = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < deadline) {
            shown = manager.getNotification(998)?.extras?.let {
                it.getCharSequence(Notification.EXTRA_TITLE)?.toString() to it.getCharSequence(Notification.EXTRA_TEXT)?.toString()
            }
            if (shown?.first == title && shown.second?.startsWith(text) == true) return
            Thread.sleep(20)
        }
        assertEquals(title to text, shown)
    }

    /**
     * A finished batch is counted together with the batches finished before it ("3 files" after 2 and 1) until the user
     * dismisses the notification; after that a single finished file is shown by its name.
     */
    @Test
    fun finishedBatchesAddUpUntilTheNotificationIsDismissed() {
        preferencesField.set(null, null)
        Preferences.getInstance().init(app)
        val center = CameraUploadNotificationCenter(app).also { this.center = it }
        val deadline = System.currentTimeMillis() + 5000
        while (center.transferState == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        center.start()
        val done = app.getString(R.string.upload_complete_notification)
        fun files(n: Int) = app.resources.getQuantityString(R.plurals.camera_upload_notification_title_some, n, n) + " / "

        upload(center, "a.jpg", "b.jpg")
        awaitShown(done, files(2))
        upload(center, "c.jpg")
        awaitShown(done, files(3))

        LocalBroadcastManager.getInstance(app).sendBroadcastSync(Intent("ru.pelraro.cloud.delete_camera_notification"))
        upload(center, "d.jpg")
        awaitShown("d.jpg", done)
    }
}
