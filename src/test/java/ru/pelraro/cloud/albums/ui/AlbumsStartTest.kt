package ru.pelraro.cloud.albums.ui

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.work.WorkManager
import cloudserver.CloudServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowEnvironment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.buildresourcesprovider.usecases.SetBuildTypeUseCase
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.MainActivity
import testsupport.awaitOnMain
import testsupport.clickNearestClickable
import testsupport.composeNodes
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess

/**
 * Job 16 from the app's start against the cloud server's replacement (its web API holding the account's albums): the
 * Albums tab lists the account's album; the tab's menu picks two photos for a new album, which the server makes with
 * them and the app opens, showing both photos; its menu renames it, and the server keeps the new title; its menu's delete
 * deletes it on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class AlbumsStartTest {
    private val server = CloudServer.start("user@example.com", "secret").apply {
        state.addFolders("/Camera")
        state.addFile("/Camera/fox.jpg", jpeg(0x884422))
        state.addFile("/Camera/lantern.jpg", jpeg(0x2244AA))
        state.addFile("/Camera/canoe.jpg", jpeg(0xAA2211))
        webApi.answer("POST", "v1/album/create", emptyMap(), """{"title":"Autumn hikes"}""")
    }

    @Before
    fun startSignedInAgainstTheServer() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        SetBuildTypeUseCase(Preferences.getInstance()).setLocalServerUrl(server.baseUrl)
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
    }

    @After
    fun endProcess() {
        ShadowChoreographer.setPaused(false)
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork().result.get()
        SetBuildTypeUseCase(Preferences.getInstance()).setLocalServerUrl("")
        startAsFreshProcess()
        HostUrls.reset()
        server.stop()
        forgetSession()
    }

    @Test
    fun albumsTabListsTheAlbumsAndANewAlbumOfTwoPhotosShowsThemAndRenames() {
        val main = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        try {
            idleMain(1000)
            main.get().findViewById<View>(R.id.bottomNavigation).findViewById<View>(R.id.main_menu_albums)!!.performClick()
            awaitNode("the account's album on the Albums tab") { "Autumn hikes" in label(it) }
            // The grids' loading placeholders animate for ever: paused, a frame waits for the idled time.
            ShadowChoreographer.setPaused(true)

            shadowOf(main.get()).optionsMenu.performIdentifierAction(R.id.menu_upload, 0)
            val pick = awaitOnMain("the photo picker starts") { shadowOf(main.get()).nextStartedActivity }
            val picker = Robolectric.buildActivity(MediaFilePickerActivity::class.java, pick).setup()
            touch(picker.get(), awaitNode("fox.jpg in the picker") { "fox.jpg" in label(it) })
            touch(picker.get(), awaitNode("lantern.jpg in the picker") { "lantern.jpg" in label(it) })
            awaitNode("the picker's add button") { it.config.getOrNull(SemanticsProperties.TestTag) == "album_media_picker_screen_toolbar_add" }.clickNearestClickable()
            awaitOnMain("the picker finishes") { picker.get().takeIf { it.isFinishing } }
            val made = synchronized(server.state) { server.webApi.albums.values.last() }
            assertEquals(listOf("fox.jpg", "lantern.jpg"), made.files.map { it.name }.sorted())
            shadowOf(main.get()).receiveResult(pick, shadowOf(picker.get()).resultCode, shadowOf(picker.get()).resultIntent)
            picker.pause().stop().destroy()

            val open = awaitOnMain("the new album opens") { shadowOf(main.get()).nextStartedActivity }
            val album = Robolectric.buildActivity(AlbumActivity::class.java, open).setup()
            try {
                awaitNode("fox.jpg in the album") { "fox.jpg" in label(it) }
                awaitNode("lantern.jpg in the album") { "lantern.jpg" in label(it) }
                val rename = RuntimeEnvironment.getApplication().getString(R.string.album_rename)
                awaitNode("the album's menu button") { it.config.getOrNull(SemanticsProperties.TestTag) == "user-album-three-dots-button" }.clickNearestClickable()
                idleMain(500)
                awaitNode("the menu's rename entry") { rename in label(it) }.clickNearestClickable()
                idleMain(500)
                val field = awaitNode("the name field") { SemanticsActions.SetText in it.config }
                field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Lantern evenings"))
                idleMain(500)
                awaitNode("the dialog's rename button") { rename in label(it) }.clickNearestClickable()
                awaitOnMain("the server renames the album") { synchronized(server.state) { made.title.takeIf { it == "Lantern evenings" } } }
                // The menu's delete, confirmed, deletes it on the server.
                awaitNode("the album's menu button") { it.config.getOrNull(SemanticsProperties.TestTag) == "user-album-three-dots-button" }.clickNearestClickable()
                idleMain(500)
                val delete = RuntimeEnvironment.getApplication().getString(R.string.delete)
                awaitNode("the menu's delete entry") { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf(delete) }.clickNearestClickable()
                idleMain(500)
                awaitNode("the delete dialog's confirm button") { it.config.getOrNull(SemanticsProperties.TestTag) == "CLOUD_MODAL_CARD_ACTION_BUTTON_TEST_TAG" }.clickNearestClickable()
                awaitOnMain("the server deletes the album") { synchronized(server.state) { (made.id !in server.webApi.albums).takeIf { it } } }
            } finally {
                album.pause().stop().destroy()
            }
        } finally {
            main.pause().stop().destroy()
            idleMain(500)
        }
    }

    private fun label(node: SemanticsNode): String =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).joinToString(" ")

    private fun awaitNode(what: String, match: (SemanticsNode) -> Boolean): SemanticsNode =
        awaitOnMain(what) { composeNodes().firstOrNull(match) }

    /** A finger's tap (the grids take taps through their pointer input, not a click action). */
    private fun touch(activity: Activity, node: SemanticsNode) {
        val center = node.boundsInWindow.center
        val time = SystemClock.uptimeMillis()
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, center.x, center.y, 0))
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, center.x, center.y, 0))
        idleMain(1000)
    }

    private companion object {
        fun jpeg(rgb: Int): ByteArray {
            System.setProperty("java.awt.headless", "true")
            val image = BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB)
            for (y in 0 until 30) for (x in 0 until 40) image.setRGB(x, y, rgb xor (x * 3 shl 8) xor (y * 5))
            return ByteArrayOutputStream().also { ImageIO.write(image, "jpg", it) }.toByteArray()
        }
    }
}
