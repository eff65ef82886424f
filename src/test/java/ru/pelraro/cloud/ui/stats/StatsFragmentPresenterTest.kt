package ru.pelraro.cloud.ui.stats

import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.CancelShareEvent
import ru.pelraro.cloud.service.events.NameEvent
import ru.pelraro.cloud.service.events.ShareEvent
import ru.pelraro.cloud.service.events.ThumbnailPair
import testsupport.startAsFreshProcess
import testsupport.stub

/** Job 36: the stats card screen shows only the share result of its own latest request. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class StatsFragmentPresenterTest {
    /** An earlier test's application, whose service listener would run the events this test publishes, is ended. */
    @Before
    fun endEarlierApplication() = startAsFreshProcess()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)

    @After
    fun tearDown() = scope.cancel()

    private fun waitUntil(millis: Long, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** A result or a removal naming another request is ignored; the result of the current one shows its images and hides the share bar. */
    @Test
    fun eventsOfOtherRequestsAreIgnored() {
        val calls = Collections.synchronizedList(mutableListOf<String>())
        val presenter = StatsFragmentPresenter(scope)
        presenter.connectToView(stub<StatsView2> { name, args -> calls += name + args.orEmpty().toList(); null })
        val shares = Collections.synchronizedList(mutableListOf<ShareEvent>())
        scope.launch { AppEventsController.events.collect { if (it is ShareEvent) shares += it } }

        presenter.onShareClicked(StatShareModel())
        waitUntil(5000) { shares.isNotEmpty() }
        assertEquals(listOf("setRootVisible[false]", "setShareVisible[true]"), calls.toList())
        calls.clear()
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        AppEventsController.publishAppEvent(ThumbnailPair("older-request", bitmap, bitmap))
        AppEventsController.publishAppEvent(NameEvent("older-request"))
        AppEventsController.publishAppEvent(ThumbnailPair(shares.single().link, bitmap, bitmap))
        waitUntil(5000) { calls.size >= 2 }
        waitUntil(150) { false }

        assertEquals(listOf("showImages[$bitmap, $bitmap]", "setShareVisible[false]"), calls.toList())
    }

    /** Restarting the screen cancels the pending share by its id; before any share it sends nothing. */
    @Test
    fun restartCancelsOnlyAPendingShare() {
        val presenter = StatsFragmentPresenter(scope)
        presenter.connectToView(stub<StatsView2>())
        val sent = Collections.synchronizedList(mutableListOf<Any>())
        scope.launch { AppEventsController.events.collect { if (it is ShareEvent || it is CancelShareEvent) sent += it } }

        presenter.onStart2()
        presenter.onShareClicked(StatShareModel())
        waitUntil(5000) { sent.isNotEmpty() }
        presenter.onStart2()
        waitUntil(5000) { sent.size >= 2 }
        waitUntil(150) { false }

        assertEquals(listOf(ShareEvent::class.java, CancelShareEvent::class.java), sent.map { it.javaClass })
        assertEquals((sent[0] as ShareEvent).link, (sent[1] as CancelShareEvent).requestId)
    }
}
