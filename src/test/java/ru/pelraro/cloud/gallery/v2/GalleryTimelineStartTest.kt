package ru.pelraro.cloud.gallery.v2

import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import com.facebook.drawee.view.SimpleDraweeView
import cloudserver.CloudServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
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
import ru.pelraro.cloud.imageviewer.ImageViewerActivity
import ru.pelraro.cloud.imageviewer.subscaleview.SubsamplingScaleImageView
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.Preferences
import testsupport.awaitOnMain
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess

/**
 * Jobs 15 and 9 from the app's start against the cloud server's replacement (stubs/cloudserver), which holds a photo, a
 * PNG and a JPEG-named file whose bytes are text: the main screen opens on its Gallery tab (GalleryFragment), whose grid
 * shows a cell for each with the photo's thumbnail loaded from the server's thumbnail host (the media client's
 * ThumbAuthInterceptor puts it in place of ThumbProcessor's placeholder host); a tap on the photo opens the viewer
 * (ImageViewerActivity.launchGallery) showing it, a tap on the PNG the viewer showing its downloaded original, a tap on
 * the last the viewer's placeholder of a broken image (the thumbnail host's 422).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class GalleryTimelineStartTest {
    private val server = CloudServer.start("sea.walker@example.com", "Tide-pool-42")

    @After
    fun tearDown() {
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork().result.get()
        SetBuildTypeUseCase(Preferences.getInstance()).setLocalServerUrl("")
        startAsFreshProcess()
        HostUrls.reset()
        server.stop()
        forgetSession()
    }

    private fun image(width: Int, height: Int, format: String = "jpg"): ByteArray = ByteArrayOutputStream().also {
        ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), format, it)
    }.toByteArray()

    @Test
    fun galleryTabShowsThePhotosAndATapOpensTheViewer() {
        server.state.addFolders("/Camera")
        server.state.addFile("/Camera/lighthouse.jpg", image(64, 48))
        server.state.addFile("/Camera/harbour.png", image(80, 60, "png"))
        server.state.find("/Camera/harbour.png")!!.mtime -= 20 * 86400
        server.state.addFile("/Camera/broken.jpg", "this is not a picture, only words in a jpg name".toByteArray())
        server.state.find("/Camera/broken.jpg")!!.mtime -= 40 * 86400
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        SetBuildTypeUseCase(Preferences.getInstance()).setLocalServerUrl(server.baseUrl)
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")

        val controller = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        try {
            val main = controller.get()
            val gallery = awaitOnMain("the Gallery tab") { main.supportFragmentManager.findFragmentByTag("GalleryFragment") as? GalleryFragment }
            val list = gallery.requireView().findViewById<RecyclerView>(R.id.gallery_list)
            fun cells() = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.thumb) != null }
            // Newest first: the photo, a PNG 20 days older, then the file of text bytes 40 days older, below the fold.
            val (photo, png) = awaitOnMain("two photo cells laid out") { cells().takeIf { it.size >= 2 && it.all { c -> c.isShown && c.height > 0 } } }
            // The thumbnail host's answer, decoded by the app's image pipeline, is on the cell.
            awaitOnMain("the photo's thumbnail decoded") { photo.findViewById<SimpleDraweeView>(R.id.thumb).hierarchy.hasImage().takeIf { it } }

            fun openViewer(cell: View, shows: (View) -> Boolean) {
                cell.performClick()
                idleMain(500)
                val opened = shadowOf(main).nextStartedActivity
                assertEquals(ImageViewerActivity::class.java.name, opened.component?.className)
                val viewer = Robolectric.buildActivity(ImageViewerActivity::class.java, opened).setup()
                try {
                    awaitOnMain("the viewer's page shows its file") {
                        viewer.get().supportFragmentManager.fragments.mapNotNull { it.view }.firstOrNull { it.isShown && it.height > 0 && shows(it) }
                    }
                } finally {
                    viewer.pause().stop().destroy()
                    idleMain(300)
                }
            }
            // The page shows the photo decoded: the server's 64x48 JPEG.
            openViewer(photo) { page -> page.findViewById<SubsamplingScaleImageView>(R.id.scaleview).let { it.height > 0 && it.sWidth == 64 && it.sHeight == 48 } }
            // A PNG is shown from its original, downloaded by the page: the server's 80x60 PNG.
            openViewer(png) { page -> page.findViewById<SubsamplingScaleImageView>(R.id.scaleview).let { it.height > 0 && it.sWidth == 80 && it.sHeight == 60 } }
            // The person scrolls down to the oldest, the list's last item.
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            val broken = awaitOnMain("the third photo cell laid out", Duration.ofSeconds(30), { " but the list holds ${list.adapter?.itemCount} items" }) {
                cells().lastOrNull()?.takeIf { it.isShown && it.height > 0 && list.getChildAdapterPosition(it) == list.adapter!!.itemCount - 1 }
            }
            // The thumbnail host answers the text bytes with 422: the viewer's own broken-image mode (the file type's
            // placeholder), not its error area.
            openViewer(broken) { page ->
                page.findViewById<ImageView>(R.id.imageView).let { it.isShown && it.drawable != null } && !page.findViewById<View>(R.id.ivImage).isShown
            }
        } finally {
            controller.pause().stop().destroy()
            idleMain(500)
        }
    }
}
