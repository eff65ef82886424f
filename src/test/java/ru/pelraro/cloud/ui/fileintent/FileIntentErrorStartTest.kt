package ru.pelraro.cloud.ui.fileintent

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.authorization.AuthHelper
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import testsupport.composeNodes
import testsupport.idleMain
import testsupport.startAsFreshProcess

/**
 * Job 8 (open local files from other apps): another app's VIEW intent for a local file the app can't copy
 * (LocalFileLoader.loadMediaItem answers null) ends in FileIntentState.Failed, and FileIntentActivity draws its error
 * screen (CloudErrorScreen: the illustration, title and close button).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class FileIntentErrorStartTest {
    @After
    fun endProcess() {
        startAsFreshProcess()
    }

    @Test
    fun unreadableLocalFileShowsTheErrorScreen() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val sdcard = ShadowEnvironment.addExternalDir("sdcard")
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_VIEW).setClass(app, FileIntentActivity::class.java)
            .setDataAndType(Uri.fromFile(sdcard.resolve("gone.txt")), "text/plain")

        val screen = Robolectric.buildActivity(FileIntentActivity::class.java, intent).setup()
        idleMain(1500)

        val shown = composeNodes().mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }
        assertTrue(shown.toString(), app.getString(R.string.open_in_new_file_error_title) in shown)
        assertTrue(shown.toString(), app.getString(R.string.open_in_new_file_error_button) in shown)
        screen.pause().stop().destroy()
        idleMain(200)
    }

    @Test
    fun signedOutOfficeFileOnStartedScreenOpensSignIn() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_VIEW).setClass(app, FileIntentActivity::class.java)
        val screen = Robolectric.buildActivity(FileIntentActivity::class.java, intent).setup()
        idleMain(500)

        // The request reaches the view model while the screen is already resumed; nobody is signed in.
        ViewModelProvider(screen.get())[FileIntentViewModel::class.java].sendEvent(
            FileIntentEvent.OpenFileRequest(
                "content://docs/report.docx",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
            )
        )
        idleMain(500)

        val started = shadowOf(screen.get()).nextStartedActivity
        assertEquals(AuthHelper.getAuthActivityClass().name, started?.component?.className)
        screen.pause().stop().destroy()
        idleMain(200)
    }
}
