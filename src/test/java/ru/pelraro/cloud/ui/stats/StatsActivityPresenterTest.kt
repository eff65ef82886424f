package ru.pelraro.cloud.ui.stats

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.BitmapEvent
import ru.pelraro.cloud.service.events.ShareStatRecorded
import testsupport.startAsFreshProcess
import testsupport.stub

/** Job 36: sharing a statistics card asks the service for its image and hands the image made to the screen. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class StatsActivityPresenterTest {
    /** An earlier test's application, whose service listener would run the events this test publishes, is ended. */
    @Before
    fun endEarlierApplication() = startAsFreshProcess()

    @Test
    fun shareShowsProgressThenHandsRenderedImageToScreen() {
        val calls = Collections.synchronizedList(mutableListOf<String>())
        val view = stub<StatsView> { name, args -> calls += name + args.orEmpty().toList(); null }
        // Unconfined: the listeners subscribe within connectToView, before the image is published.
        val presenter = StatsActivityPresenter(CoroutineScope(SupervisorJob() + Dispatchers.Unconfined))
        presenter.connectToView(view)
        val model = StatShareModel()

        presenter.share(model)
        assertSame(model, AppEventsController.takeEvent(ShareStatRecorded::class.java)?.stat)
        val uri = Uri.parse("content://ru.pelraro.cloud.file.provider/cache/IMG_statBitmap.png")
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        // What StatShareImageTask publishes once the service has rendered the card.
        AppEventsController.publishAppEvent(BitmapEvent(uri, bitmap))
        val end = System.currentTimeMillis() + 5000
        while (calls.size < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        presenter.disconnectFromView()

        assertEquals(listOf("showProgress[true]", "showProgress[false]", "shareImage[$uri, $bitmap]"), calls)
    }
}
