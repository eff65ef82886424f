package ru.pelraro.cloud.feature.logout

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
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
import testsupport.composeNodes
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.signInAccount
import testsupport.startAsFreshProcess

/**
 * Job 28: the menu's logout button (MenuFragment.showLogoutDialog) opens the logout confirmation, which names the
 * signed-in account and offers to log out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class LogoutConfirmationStartTest {
    @After
    fun endProcess() {
        startAsFreshProcess()
        forgetSession()
    }

    private fun find(view: View, text: String): View? = if ((view as? TextView)?.text?.toString() == text) view
    else (view as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it, text) }

    private fun recycler(view: View): RecyclerView? = view as? RecyclerView
        ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull { recycler(it) }

    @Test
    fun menuLogoutShowsTheConfirmation() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        signInAccount()
        val app = RuntimeEnvironment.getApplication()

        val menu = Robolectric.buildActivity(MenuActivity::class.java).setup()
        idleMain(1500)
        val root = menu.get().window.decorView
        recycler(root)?.let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        idleMain(500)
        find(root, app.getString(R.string.logout))!!.performClick()
        idleMain(1000)

        val shown = composeNodes().mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }
        assertTrue(shown.toString(), "user@example.com" in shown)
        assertTrue(shown.toString(), app.getString(R.string.dialog_logout_logout) in shown)

        menu.get().supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }
            .filterIsInstance<DialogFragment>().forEach { it.dismissAllowingStateLoss() }
        menu.close()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
