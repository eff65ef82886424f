package ru.pelraro.cloud.ui.collage_editor.viewmodel

import android.app.Application
import android.net.Uri
import java.io.File
import java.time.Clock
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Job 21: a finished collage is moved into the shareable collage folder and offered for sharing. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class CollageEditViewModelTest {
    @Test
    fun savedCollageMovesToShareableFolder() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val made = File(context.cacheDir, "collage_7.jpg").apply { writeText("jpeg") }
        val viewModel = CollageEditViewModel(context, Clock.systemUTC(), Dispatchers.Unconfined)

        val event = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(5_000) { viewModel.getEvents().first() } }
        viewModel.saveCollage(Uri.parse("content://media/1"))
        viewModel.saveCollage(Uri.fromFile(made))
        val ready = event.await() as CollageEditViewModel.CollageEditEvent.CollageReady

        val shared = File(context.externalCacheDir, "collage/collage_7.jpg")
        assertEquals(Uri.fromFile(shared), ready.collage)
        assertEquals("jpeg", shared.readText())
        assertFalse(made.exists())
    }
}
