package team.vk.cloud.duplicates.impl.internal

import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.work.WorkManager
import cloudserver.CloudServer
import cloudserver.FileNode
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowEnvironment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.buildresourcesprovider.usecases.SetBuildTypeUseCase
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.remoteconfiguration.RemoteParamsFactory
import testsupport.RemoteValues
import testsupport.awaitOnMain
import testsupport.clickNodeWithText
import testsupport.composeNodes
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.remoteParamsFactory
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess
import testsupport.useRemoteParams

/**
 * Job 24 from the app's start against the cloud server's replacement, for an account with the duplicates section (its
 * remote configuration, as the service's gives it): two equal copies of a photo in the folder the phone's photos go to
 * show as one group on the duplicates screen opened from the Albums tab (the group kept as the gallery's snapshot finds
 * both by their node ids), and leaving the best one (the older) moves the other to the server's trash.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class DuplicatesStartTest {
    private val photo = jpeg(0x884422)
    private val server = CloudServer.start("user@example.com", "secret")

    /** The folder the phone's photos are uploaded to (the gallery's control folder). */
    private val camera = "/" + RuntimeEnvironment.getApplication().getString(R.string.gallery_control_folder_name)
    private val remote = remoteParamsFactory()

    @Before
    fun startSignedInAgainstTheServer() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        SetBuildTypeUseCase(Preferences.getInstance()).setLocalServerUrl(server.baseUrl)
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        server.state.apply {
            addFolders(camera)
            addFile("$camera/dawn.jpg", photo)
            addFile("$camera/dawn copy.jpg", photo)
            (find("$camera/dawn copy.jpg") as FileNode).mtime += 60
            addFile("$camera/cliff.jpg", jpeg(0x2244AA))
        }
    }

    @After
    fun endProcess() {
        ShadowChoreographer.setPaused(false)
        useRemoteParams(remote)
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork().result.get()
        SetBuildTypeUseCase(Preferences.getInstance()).setLocalServerUrl("")
        startAsFreshProcess()
        HostUrls.reset()
        server.stop()
        forgetSession()
    }

    @Test
    fun equalCopiesShowGroupedAndTheOtherGoesToTheTrash() {
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        var screen: ActivityController<DuplicatesActivity>? = null
        try {
            idleMain(1000)
            // The app's start reads its remote configuration; this account's has the duplicates section.
            useRemoteParams(RemoteParamsFactory(listOf(RemoteValues(mapOf(
                "is_duplicates_enabled" to true, "is_web_billing_enabled" to true, "is_billing_screen_webview_enabled" to true)))))
            main.get().findViewById<View>(R.id.bottomNavigation).findViewById<View>(R.id.main_menu_albums)!!.performClick()
            awaitOnMain("the Albums tab's duplicates cell", Duration.ofSeconds(30), { composeNodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.toString() }) { clickNodeWithText(app.getString(R.string.duplicatesTitle)).takeIf { it } }
            val opened = awaitOnMain("the duplicates screen starts") { shadowOf(main.get()).nextStartedActivity }
            assertEquals(DuplicatesActivity::class.java.name, opened.component?.className)
            // The loading shimmers animate for ever: paused, the choreographer draws a frame only for the idled time.
            ShadowChoreographer.setPaused(true)
            screen = Robolectric.buildActivity(DuplicatesActivity::class.java, opened).setup()
            awaitOnMain("the group's leave-the-best action", Duration.ofSeconds(40)) { clickNodeWithText(app.getString(R.string.duplicates_leave_best)).takeIf { it } }
            idleMain(500)
            awaitOnMain("the move-to-trash button") { clickNodeWithText(app.getString(R.string.moveToTrashButton)).takeIf { it } }
            awaitOnMain("the copy in the server's trash") { synchronized(server.state) { server.state.trash.singleOrNull()?.node?.name } }
            assertEquals("dawn copy.jpg", server.state.trash.single().node.name)
            assertEquals(listOf("cliff.jpg", "dawn.jpg"), server.state.folder(camera)!!.children.keys.toList())
        } finally {
            screen?.pause()?.stop()?.destroy()
            main.pause().stop().destroy()
            idleMain(500)
        }
    }

    private fun jpeg(rgb: Int): ByteArray {
        System.setProperty("java.awt.headless", "true")
        val image = BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until 30) for (x in 0 until 40) image.setRGB(x, y, rgb xor (x * 3 shl 8) xor (y * 5))
        return ByteArrayOutputStream().also { ImageIO.write(image, "jpg", it) }.toByteArray()
    }
}
