package ru.pelraro.cloud.documents.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import cloudserver.CloudServer
import cloudserver.FileNode
import com.facebook.drawee.view.SimpleDraweeView
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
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
import ru.pelraro.cloud.documents.ui.album.DocumentAlbumActivity
import ru.pelraro.cloud.documents.ui.relink.ChangeDocTypeActivity
import ru.pelraro.cloud.imageviewer.ImageViewerActivity
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.remoteconfiguration.RemoteParamsFactory
import team.vk.cloud.core.remoteconfiguration.data.RemoteParamsProvider
import testsupport.RemoteValues
import testsupport.awaitOnMain
import testsupport.clickNearestClickable
import testsupport.clickNodeWithText
import testsupport.composeNodes
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.remoteParamsFactory
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess
import testsupport.texts
import testsupport.useRemoteParams

/**
 * Job 18 from the app's start against the cloud server's replacement, its recognizer holding three document types over
 * the account's photos: with the Documents cell on remotely (is_promo_flag_enabled), the Albums tab's cell opens the
 * Documents screen, listing the types with their counts; a type's album shows its images (node ids resolved over the
 * metadata host's node-id snapshot); a tap opens one in the viewer, whose menu's rename moves it to another type (the
 * server keeps the move, the album drops it and the other type's album lists it); a type with no images shows the
 * album's empty state; the settings' switch turns recognition off and on on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class DocumentsStartTest {
    private val server = CloudServer.start("user@example.com", "secret")
    private val appFactory = remoteParamsFactory()
    private lateinit var folder: String

    @Before
    fun startSignedInAgainstTheServer() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val app = RuntimeEnvironment.getApplication()
        Preferences.getInstance().init(app)
        folder = "/" + app.getString(R.string.file_utils_0c3c)
        with(server.state) {
            addFolders(folder)
            listOf("passport_1.png" to 0x2255AA, "passport_2.png" to 0x3366BB, "licence.png" to 0xAA3322).forEach { (name, rgb) -> addFile("$folder/$name", png(rgb)) }
            documents.add(11, "Passport", "$folder/passport_1.png", "$folder/passport_2.png")
            documents.add(12, "Driving licence", "$folder/licence.png")
            documents.add(13, "Insurance card")
            documents.recognition = true
            // One photo a favourite: with no album holding a photo, the tab shows its empty state's wait screen (AlbumsMainDestination).
            (find("$folder/licence.png") as FileNode).favourite = true
        }
        SetBuildTypeUseCase(Preferences.getInstance()).setLocalServerUrl(server.baseUrl)
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        @Suppress("UNCHECKED_CAST")
        val appProviders = appFactory?.let { f -> f.javaClass.getDeclaredField("providers").apply { isAccessible = true }.get(f) as List<RemoteParamsProvider> }
        useRemoteParams(RemoteParamsFactory(listOf(RemoteValues(mapOf("is_promo_flag_enabled" to true))) + appProviders.orEmpty()))
    }

    @After
    fun endProcess() {
        SetBuildTypeUseCase(Preferences.getInstance()).setLocalServerUrl("")
        startAsFreshProcess()
        useRemoteParams(appFactory)
        HostUrls.reset()
        server.stop()
        forgetSession()
    }

    @Test
    fun albumsTabOpensTheDocumentTypesWhoseImageMovesToAnotherTypeFromTheViewer() {
        val main = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        val app = RuntimeEnvironment.getApplication()
        try {
            idleMain(1000)
            main.get().findViewById<View>(R.id.bottomNavigation).findViewById<View>(R.id.main_menu_albums)!!.performClick()
            awaitOnMain("the Documents cell on the Albums tab") {
                composeNodes().firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == app.getString(R.string.documents) } }
            }.clickNearestClickable()
            val documents = Robolectric.buildActivity(DocumentsActivity::class.java, started(main.get(), DocumentsActivity::class.java)).setup()
            val list = { documents.get().window.decorView.findViewById<ViewGroup>(R.id.documentsContentList).also(::layOut) }
            awaitOnMain("the seeded types with their counts", Duration.ofSeconds(30), { " ${texts(list())}" }) {
                texts(list()).takeIf { it.containsAll(listOf("Passport", "2", "Driving licence", "1", "Insurance card")) }
            }

            // The passport's album shows its two images; a tap opens the first in the viewer, whose rename moves it to the licence.
            val passport = openAlbum(documents.get(), list, "Passport")
            val grid = { passport.get().window.decorView.findViewById<ViewGroup>(R.id.myDocumentsRecycler).also(::layOut) }
            awaitOnMain("the passport's two images") { grid().takeIf { it.childCount == 2 } }
            // Shown three to a row across the screen.
            val thumbnail = grid().getChildAt(0).findViewById<View>(R.id.thumbnail_0460)
            assertTrue("thumbnail ${thumbnail.width}x${thumbnail.height}", thumbnail.isShown && thumbnail.width >= passport.get().window.decorView.width / 3 - 2 && thumbnail.height > 0)
            // Its image, asked of the thumbnail host by the image's node id.
            awaitOnMain("the thumbnail decoded") { grid().getChildAt(0).findViewById<SimpleDraweeView>(R.id.thumbnail_0460).hierarchy.hasImage().takeIf { it } }
            grid().getChildAt(0).performClick()
            val viewer = Robolectric.buildActivity(ImageViewerActivity::class.java, started(passport.get(), ImageViewerActivity::class.java)).setup()
            val moved = awaitOnMain("the viewer shows an image") { viewer.get().currentFile }
            awaitOnMain("the viewer's rename") {
                viewer.get().window.decorView.all().firstOrNull { it is ActionMenuItemView && it.itemData.itemId == R.id.rename }
            }.performClick()
            val toChange = started(viewer.get(), ChangeDocTypeActivity::class.java)
            viewer.pause()
            // Recreated with a saved query ("query_key"), the screen lists only the types matching it once its search is restored.
            val restored = Robolectric.buildActivity(ChangeDocTypeActivity::class.java, Intent(toChange)).setup(Bundle().apply { putString("query_key", "Driving") })
            val restoredList = { restored.get().findViewById<RecyclerView>(R.id.recycler).also(::layOut) }
            awaitOnMain("the restored types and search") {
                restoredList().takeIf { "Driving licence" in texts(it) && restored.get().findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_group_search) != null }
            }
            assertEquals(1, restoredList().adapter!!.itemCount)
            restored.pause().stop().destroy()
            val change = Robolectric.buildActivity(ChangeDocTypeActivity::class.java, toChange).setup()
            // Stopped and started again first: the tap below must still reach the screen's subscriptions.
            change.pause().stop()
            change.restart().resume()
            awaitOnMain("the types to move to") {
                change.get().findViewById<ViewGroup>(R.id.recycler).also(::layOut).children.firstOrNull { "Driving licence" in texts(it) }
            }.performClick()
            val licence = server.state.documents.types.getValue(12)
            awaitOnMain("the server moves the image") { synchronized(server.state) { licence.images.map { it.name }.takeIf { moved.name in it } } }
            assertEquals(listOf("passport_1.png", "passport_2.png").minus(moved.name), synchronized(server.state) { server.state.documents.types.getValue(11).images.map { it.name } })
            awaitOnMain("the change screen finishes") { change.get().takeIf { it.isFinishing } }
            change.pause().stop().destroy()
            // The viewer takes the result as it comes back to the front (BaseActivity delivers it on its post-resume).
            shadowOf(viewer.get()).receiveResult(toChange, shadowOf(change.get()).resultCode, shadowOf(change.get()).resultIntent)
            viewer.resume().postResume()
            viewer.pause().stop().destroy()
            awaitOnMain("the passport's album drops it") { grid().takeIf { it.childCount == 1 } }
            passport.pause().stop().destroy()

            // The licence's album now lists both images; the insurance card, with none, shows the album's empty state.
            val licenceAlbum = openAlbum(documents.get(), list, "Driving licence")
            awaitOnMain("the licence's two images") { licenceAlbum.get().window.decorView.findViewById<ViewGroup>(R.id.myDocumentsRecycler).also(::layOut).takeIf { it.childCount == 2 } }
            licenceAlbum.pause().stop().destroy()
            val insurance = openAlbum(documents.get(), list, "Insurance card")
            awaitOnMain("the empty album's state") { insurance.get().findViewById<View>(R.id.includeEmptyView).takeIf { it.isShown } }
            insurance.pause().stop().destroy()

            // The toolbar's settings: the switch off (confirmed) and on again reach the server.
            for (on in listOf(false, true)) {
                shadowOf(documents.get()).clickMenuItem(R.id.action_settings)
                val shown = if (on) ToggleableState.Off else ToggleableState.On
                awaitOnMain("the recognition switch $shown") { composeNodes().firstOrNull { it.config.getOrNull(SemanticsProperties.ToggleableState) == shown } }.clickNearestClickable()
                idleMain(500)
                assertTrue(clickNodeWithText(app.getString(R.string.documents_recognition_save)))
                if (!on) awaitOnMain("the turning off's confirmation") { clickNodeWithText(app.getString(R.string.documents_recognition_off_cancel)).takeIf { it } }
                awaitOnMain("the server's recognition $on") { synchronized(server.state) { server.state.documents.recognition.takeIf { it == on } } }
            }
            documents.pause().stop().destroy()
        } finally {
            main.pause().stop().destroy()
            idleMain(500)
        }
    }

    /** Taps the row of [title] in the Documents [list] and opens the album it starts. */
    private fun openAlbum(documents: Activity, list: () -> ViewGroup, title: String) =
        awaitOnMain("the row of $title") { list().children.firstOrNull { title in texts(it) } }.performClick().let {
            Robolectric.buildActivity(DocumentAlbumActivity::class.java, started(documents, DocumentAlbumActivity::class.java)).setup()
        }

    /** The activity of [type] that [from] starts next. */
    private fun started(from: Activity, type: Class<out Activity>): Intent =
        awaitOnMain("${type.simpleName} started") { shadowOf(from).nextStartedActivity?.takeIf { it.component?.className == type.name } }

    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.all() }?.toList() ?: emptyList())

    /** Lays [view] out again at its own size (or the screen's), so a list changed since the last frame is bound and placed. */
    private fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.width.takeIf { it > 0 } ?: 1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(view.height.takeIf { it > 0 } ?: 1920, View.MeasureSpec.EXACTLY))
        view.layout(view.left, view.top, view.left + view.measuredWidth, view.top + view.measuredHeight)
    }

    private companion object {
        fun png(rgb: Int): ByteArray {
            System.setProperty("java.awt.headless", "true")
            val image = BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB)
            for (y in 0 until 32) for (x in 0 until 48) image.setRGB(x, y, if ((x + y) % 8 < 4) rgb else 0xFFFFFF)
            return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        }
    }
}
