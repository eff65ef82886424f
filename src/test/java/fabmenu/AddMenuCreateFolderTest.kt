package fabmenu

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import java.time.Duration
import java.util.Collections
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.settings.HostType
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.MainActivity
import testsupport.awaitOnMain
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.serveHostsFrom
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess

/**
 * Job 5 from the main screen: signed in, on the Files tab a tap on the round add button and on its "create folder"
 * item opens the create-folder dialog, and the typed name goes to the metadata host.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class AddMenuCreateFolderTest {
    private val server = MockWebServer()
    private val bodies: MutableList<String> = Collections.synchronizedList(mutableListOf())

    @After
    fun endProcess() {
        startAsFreshProcess()
        HostUrls.reset()
        server.shutdown()
        forgetSession()
    }

    private fun <T : View> View.shown(type: Class<T>, match: (T) -> Boolean): T? = when {
        type.isInstance(this) && isShown && match(type.cast(this)!!) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).shown(type, match) }
        else -> null
    }

    @Test
    fun addMenuCreateFolderReachesTheMetadataHost() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                bodies += request.body.readString(Charsets.ISO_8859_1)
                return MockResponse().setResponseCode(500)
            }
        }
        server.start()
        serveHostsFrom(server, "/meta", HostType.METADATA)
        val main = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        try {
            main.get().openFilesTab()
            idleMain(1000)
            main.get().findViewById<View>(R.id.fab)!!.performClick()
            val label = main.get().getString(R.string.create_folder)
            awaitOnMain("the add menu's create-folder item") {
                main.get().window.decorView.shown(TextView::class.java) { it.text.toString() == label && it.hasOnClickListeners() }
            }.performClick()
            val dialog = awaitOnMain("the create-folder dialog") {
                main.get().supportFragmentManager.findFragmentByTag("CreateFolderDialog") as? DialogFragment
            }
            val decor = dialog.requireDialog().window!!.decorView
            awaitOnMain("the dialog's name field") { decor.shown(EditText::class.java) { true } }.setText("Reports 2026")
            idleMain(300)
            val ok = main.get().getString(R.string.new_folder_dialog_ok)
            decor.shown(Button::class.java) { it.text.toString() == ok }!!.performClick()
            awaitOnMain("the typed name reaches the metadata host") { bodies.firstOrNull { "Reports 2026" in it } }
        } finally {
            main.close()
            idleMain(100)
        }
    }
}
