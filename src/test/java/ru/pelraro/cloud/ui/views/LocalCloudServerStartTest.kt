package ru.pelraro.cloud.ui.views

import android.app.Activity
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.os.bundleOf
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
import ru.pelraro.cloud.buildresourcesprovider.usecases.SetBuildTypeUseCase
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.ui.dialogs.createfolder.CreateFolderDialog
import ru.pelraro.cloud.utils.Preferences
import testsupport.awaitOnMain
import testsupport.composeNodes
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess
import testsupport.subtree
import testsupport.texts

/**
 * The app's start against the cloud server's replacement (stubs/cloudserver, holding a folder and two files), the app's
 * host setting (SetBuildTypeUseCase.setLocalServerUrl) pointing every host at it: signed in, the main screen's Files tab
 * lists the server's root folder (left in target/app-start/main.txt and main.png, as AppStartTest leaves its screens),
 * and a folder made in the app's create-folder dialog is made in the server's cloud and shows in the next listing.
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

            val args = bundleOf("ACTUAL_FOLDER" to "/", "CREATE_LINK" to false, "NEED_OPEN_FOLDER" to false, "SOURCE" to "cta")
            CreateFolderDialog.newInstance(args).show(main.get().supportFragmentManager, "CreateFolderDialog")
            val field = awaitOnMain("the dialog's text field") { composeNodes().firstOrNull { SemanticsActions.SetText in it.config } }
            field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Reports"))
            awaitOnMain("the dialog's enabled action button") {
                composeNodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "CLOUD_MODAL_CARD_ACTION_BUTTON_TEST_TAG" }
                    ?.subtree()?.firstOrNull { SemanticsActions.OnClick in it.config && SemanticsProperties.Disabled !in it.config }
            }.config[SemanticsActions.OnClick].action!!.invoke()

            awaitOnMain("the folder is made in the server's cloud") { server.state.folder("/Reports") }
            listed("Reports", "Documents")
        } finally {
            main.close()
            idleMain(100)
        }
    }
}
