package team.vk.cloud.dialogx

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertFalse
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
import ru.pelraro.cloud.ui.settings.views.SettingsActivity
import ru.pelraro.cloud.ui.settingsRedesign.SettingsFragment
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.getDirsProvider
import team.vk.cloud.core.remoteconfiguration.RemoteParamsFactory
import testsupport.RemoteValues
import testsupport.awaitOnMain
import testsupport.composeNodes
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.remoteParamsFactory
import testsupport.signInAccount
import testsupport.startAsFreshProcess
import testsupport.texts
import testsupport.useRemoteParams

/**
 * Job 24: with clear_cache_dialog_enabled on, the settings list's clear-cache row (SettingsFragment's CLEAR_CACHE
 * button) opens ClearCacheDialogFragment, whose ClearCacheDialog takes its view model from Hilt; its OK runs
 * ClearCacheUseCase (CloudServiceHelper.clearCache: the service's listener empties the storage paths) and hands the
 * dialog's result to the settings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class ClearCacheDialogStartTest {
    private var earlierRemoteParams: Any? = null

    @After
    fun endProcess() {
        startAsFreshProcess()
        useRemoteParams(earlierRemoteParams)
        forgetSession()
    }

    private fun find(view: View, text: String): View? = if ((view as? TextView)?.text?.toString() == text) view
    else (view as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it, text) }

    private fun lists(view: View): List<RecyclerView> = listOfNotNull(view as? RecyclerView) +
        ((view as? ViewGroup)?.children?.flatMap { lists(it) }?.toList() ?: emptyList())

    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun shownTexts(): List<String> =
        composeNodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }

    @Test
    fun clearCacheRowOpensDialogWhoseOkClearsTheCache() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        ShadowEnvironment.addExternalDir("sdcard")
        signInAccount()
        earlierRemoteParams = remoteParamsFactory()
        useRemoteParams(RemoteParamsFactory(listOf(RemoteValues(mapOf("clear_cache_dialog_enabled" to true)))))
        val app = RuntimeEnvironment.getApplication()
        val cached = File(getDirsProvider(app).tempDir, "cached.bin").apply { parentFile!!.mkdirs(); writeText("cached") }

        SettingsActivity.launchSettings(app)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val decor = settings.get().window.decorView
        // The row stands below the screen's first rows, and is enabled once the storage's size is known
        // (SettingsFragment.buildClearCacheItem).
        val row = awaitOnMain("the settings list shows the clear-cache row enabled") {
            lists(decor).forEach { list -> list.adapter?.let { list.scrollToPosition(it.itemCount - 1) } }
            find(decor, app.getString(R.string.settings_clear_cache))?.takeIf { it.isShown && it.isClickable }
        }
        val settingsFragment = fragments(settings.get().supportFragmentManager).filterIsInstance<SettingsFragment>().single()
        var resultDelivered = false
        settingsFragment.childFragmentManager.setFragmentResultListener("ClearCacheDialogFragment.REQUEST_KEY", settingsFragment) { _, _ ->
            resultDelivered = true
        }
        row.performClick()
        idleMain(1000)

        val shown = shownTexts()
        assertTrue(shown.toString() + " / " + texts(decor, shownOnly = true), app.getString(R.string.clearCacheTitle) in shown)
        val ok = composeNodes().first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == app.getString(android.R.string.ok) } }
        generateSequence(ok) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()

        awaitOnMain("the dialog's OK empties the storage paths and reports to the settings") { (resultDelivered && !cached.exists()).takeIf { it } }
        idleMain(300)
        assertTrue(settingsFragment.childFragmentManager.findFragmentByTag("ClearCacheDialogFragment") == null)
        assertFalse(app.getString(R.string.clearCacheTitle) in shownTexts())
        settings.close()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
