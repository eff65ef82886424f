package ru.pelraro.cloud.ui.views

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import cloudserver.CloudServer
import java.time.Duration
import org.junit.After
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
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.utils.Preferences
import testsupport.awaitOnMain
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess
import testsupport.texts

/**
 * The app's start against the cloud server's replacement (stubs/cloudserver, holding a folder and two files), the app's
 * host setting (SetBuildTypeUseCase.setLocalServerUrl) pointing every host at it: signed in, the main screen's Files tab
 * lists the server's root folder (left in target/app-start/main.txt and main.png, as AppStartTest leaves its screens),
 * and a folder made from the add menu (its "create folder" item and dialog, job 5) is made in the server's cloud and
 * shows in the next listing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class LocalCloudServerStartTest {
    private val server = CloudServer.start("user@example.com", "secret").withExampleCloud()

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
        SetBuildTypeUseCase(Preferences.getInstance()).setLocalServerUrl("")
        startAsFreshProcess()
        HostUrls.reset()
        server.stop()
        forgetSession()
    }

    private fun <T : View> View.shown(type: Class<T>, match: (T) -> Boolean): T? = when {
        type.isInstance(this) && isShown && match(type.cast(this)!!) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).shown(type, match) }
        else -> null
    }

    @Test
    fun filesTabListsTheServersRootAndCreatesAFolderThere() {
        val main = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        try {
            main.get().openFilesTab()
            val files = awaitOnMain("the Files tab") { main.get().supportFragmentManager.findFragmentByTag("FILELISTFRAGMENTACTUALABCD") as? FileListFragment }
            fun listed(vararg names: String) = awaitOnMain("the Files tab lists ${names.toList()}") {
                texts(files.requireView(), shownOnly = true).takeIf { it.containsAll(names.toList()) }
            }
            listed("Documents", "notes.txt", "plan.txt")
            AppStartTest::class.java.getDeclaredMethod("record", Activity::class.java, String::class.java)
                .apply { isAccessible = true }.invoke(AppStartTest(), main.get(), "main")

            main.get().findViewById<View>(R.id.fab)!!.performClick()
            val label = main.get().getString(R.string.create_folder)
            awaitOnMain("the add menu's create-folder item") {
                main.get().window.decorView.shown(TextView::class.java) { it.text.toString() == label && it.hasOnClickListeners() }
            }.performClick()
            val dialog = awaitOnMain("the create-folder dialog") {
                main.get().supportFragmentManager.findFragmentByTag("CreateFolderDialog") as? DialogFragment
            }
            val decor = dialog.requireDialog().window!!.decorView
            awaitOnMain("the dialog's name field") { decor.shown(EditText::class.java) { true } }.setText("Reports")
            idleMain(300)
            val ok = main.get().getString(R.string.new_folder_dialog_ok)
            decor.shown(Button::class.java) { it.text.toString() == ok }!!.performClick()

            awaitOnMain("the folder is made in the server's cloud") { server.state.folder("/Reports") }
            listed("Reports", "Documents")
        } finally {
            main.close()
            idleMain(100)
        }
    }
}
