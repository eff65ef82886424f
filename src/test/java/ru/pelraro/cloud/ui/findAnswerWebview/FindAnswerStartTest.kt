package ru.pelraro.cloud.ui.findAnswerWebview

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.menuRedesign.MenuActivity
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.remoteconfiguration.RemoteParamsFactory
import testsupport.RemoteValues
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.remoteParamsFactory
import testsupport.signInAccount
import testsupport.startAsFreshProcess
import testsupport.texts
import testsupport.useRemoteParams

/**
 * Job 35: with the help section on remotely, the menu's help row (MenuFragment: FIND_ANSWER, MenuHelper.openFindAnswer)
 * opens the help screen, which loads the help site the remote configuration names.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class FindAnswerStartTest {
    private val server = MockWebServer()
    private var earlierRemoteParams: Any? = null

    @After
    fun endProcess() {
        startAsFreshProcess()
        useRemoteParams(earlierRemoteParams)
        forgetSession()
        server.shutdown()
    }

    private fun find(view: View, text: String): View? = if ((view as? TextView)?.text?.toString() == text) view
    else (view as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it, text) }

    private fun all(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.children?.flatMap { all(it) }?.toList() ?: emptyList())

    @Test
    fun helpRowOpensTheHelpSite() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        signInAccount()
        server.start()
        val helpSite = server.url("/help/").toString()
        earlierRemoteParams = remoteParamsFactory()
        useRemoteParams(RemoteParamsFactory(listOf(RemoteValues(mapOf("is_find_answer_enabled" to true, "find_answer_url" to helpSite)))))
        val app = RuntimeEnvironment.getApplication()

        val menu = Robolectric.buildActivity(MenuActivity::class.java).setup()
        idleMain(2000)
        // The support section closes the menu's list.
        val list = all(menu.get().window.decorView).filterIsInstance<RecyclerView>().first()
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        idleMain(500)
        var row = find(menu.get().window.decorView, app.getString(R.string.max_main_section_find_answer_title))
        assertNotNull("the menu shows the help row: " + texts(menu.get().window.decorView, shownOnly = true), row)
        while (!row!!.isClickable) row = row.parent as View
        row.performClick()
        val next = shadowOf(menu.get()).nextStartedActivity
        assertEquals(FindAnswerActivity::class.java.name, next?.component?.className)

        val help = Robolectric.buildActivity(FindAnswerActivity::class.java, next).setup()
        idleMain(500)
        assertEquals(helpSite, shadowOf(help.get().findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        help.close()
        menu.close()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
