package ru.pelraro.cloud.feature.protectionandsecurity.pincode

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import cloudserver.CloudServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.buildresourcesprovider.usecases.SetBuildTypeUseCase
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.ui.settings.views.SettingsActivity
import ru.pelraro.cloud.ui.settings.views.SettingsPinEditActivity
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.ui.views.PinCodeCheckerActivity
import ru.pelraro.cloud.utils.Preferences
import testsupport.awaitOnMain
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess
import testsupport.texts

/**
 * Job 29 from the app's start against the cloud server's replacement: the menu's Settings, its protection and security
 * section and PIN switch open the PIN entry, whose keys, title and error show; a repeat that differs is refused and
 * nothing is stored, the PIN typed twice is stored; a block time of one minute is chosen. Going back to the main screen
 * asks nothing, nor does leaving the app for 30 s; after 2 minutes away the lock screen asks the PIN, refuses a wrong one
 * with its error and shows the main screen's files again for the right one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class PinLockStartTest {
    private val server = CloudServer.start("user@example.com", "secret").withExampleCloud()
    private val app get() = RuntimeEnvironment.getApplication()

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

    private fun View.all(): Sequence<View> = sequenceOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.all() } ?: emptySequence())
    private val Activity.decor: View get() = window.decorView
    private fun View.shownText(text: String) = all().firstOrNull { it is TextView && it.isShown && it.text.toString() == text }

    /** The view showing [text]; when none, the screen's list is scrolled on by half its height, as a person looks. */
    private fun View.find(text: String): View? = shownText(text) ?: null.also {
        all().filterIsInstance<RecyclerView>().firstOrNull { it.isShown && it.height > 0 }
            ?.let { if (it.canScrollVertically(1)) it.scrollBy(0, it.height / 2) else it.scrollToPosition(0) }
    }

    /** Taps the shown view with [text] (or its clickable parent), as a person taps a row. */
    private fun tap(root: View, text: String) {
        var v: View? = awaitOnMain("\"$text\" shown") { root.find(text) }
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        idleMain(1500)
    }

    /** The keypad's working keys: each shown, with a height, at a spot of its own. */
    private fun assertKeys(a: Activity) {
        val keys = a.decor.all().filter { it is Button && it.isShown && it.hasOnClickListeners() }.toList()
        val spots = keys.map { IntArray(2).also(it::getLocationOnScreen).toList() }.toSet()
        assertEquals(keys.map { (it as Button).text }.toString(), 10, keys.size)
        assertTrue(keys.all { it.height > 0 } && spots.size == 10)
    }

    /** Taps the digits of [pin] on the keypad shown, waiting for keys the screen has blocked during its error. */
    private fun type(a: Activity, pin: String) {
        for (d in pin) {
            awaitOnMain("key $d") { a.decor.shownText(d.toString())?.takeIf { it.isClickable && it is Button } }.performClick()
            idleMain(150)
        }
        idleMain(800)
    }

    private fun shownLabel(a: Activity, id: Int): String? = a.findViewById<TextView>(id).takeIf { it.isShown }?.text?.toString()

    /** The PIN check the screen asked for (the lock's request), if any. */
    private fun lockAsked(under: Activity) = generateSequence { shadowOf(under).nextStartedActivityForResult }
        .firstOrNull { it.intent.component?.className == PinCodeCheckerActivity::class.java.name }

    /** The screen started, opened over [from] (a device's transition takes some time). */
    private fun <T : Activity> open(from: ActivityController<*>, cls: Class<T>): ActivityController<T> {
        val intent = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == cls.name }
        from.pause()
        idleMain(100)
        return Robolectric.buildActivity(cls, intent).setup().also { from.stop(); idleMain(1000) }
    }

    private fun backTo(top: ActivityController<*>, under: ActivityController<*>) {
        top.pause()
        idleMain(100)
        under.restart().resume()
        top.stop().destroy()
        idleMain(1000)
    }

    /** The app left (Home) for [d], then opened again on [screen]. */
    private fun away(screen: ActivityController<*>, d: Duration) {
        screen.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(d)
        screen.restart().resume()
        idleMain(1000)
    }

    @Test
    fun pinSetInSettingsIsAskedWhenTheAppComesBackAfterTheBlockTime() {
        val main = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        try {
            main.get().openFilesTab()
            awaitOnMain("the Files tab's listing") { "notes.txt".takeIf { it in texts(main.get().decor, shownOnly = true) } }

            main.get().decor.all().first { it.isShown && it.contentDescription?.contains("Navigate up") == true }.performClick()
            idleMain(2000)
            val sheet = (main.get().supportFragmentManager.findFragmentByTag("MenuBottomSheetDialog") as DialogFragment)
            tap(sheet.requireDialog().window!!.decorView, app.getString(R.string.menu_settings))
            val settings = open(main, SettingsActivity::class.java)
            tap(settings.get().decor, app.getString(R.string.settings_redesign_settings_screen_protection_security))
            val pinRow = awaitOnMain("the PIN switch") { settings.get().decor.find(app.getString(R.string.settings_pin_code_title)) }
            (pinRow.parent as View).findViewById<CompoundButton>(R.id.tumbler).performClick()
            idleMain(1500)

            val edit = open(settings, SettingsPinEditActivity::class.java)
            val e = edit.get()
            assertEquals(app.getString(R.string.setting_pin_enter_title), shownLabel(e, R.id.title))
            assertKeys(e)
            type(e, "2468")
            assertEquals(app.getString(R.string.setting_pin_repeat_title), shownLabel(e, R.id.title))
            type(e, "2469")
            assertEquals(app.getString(R.string.setting_pin_error), shownLabel(e, R.id.error))
            assertEquals("", Preferences.getInstance().pinCode)
            type(e, "2468")
            type(e, "2468")
            assertTrue(e.isFinishing)
            assertEquals("2468", Preferences.getInstance().pinCode)
            backTo(edit, settings)
            assertNull("the PIN asked on the way back to settings", lockAsked(settings.get()))

            tap(settings.get().decor, app.getString(R.string.settings_blocking_time_title))
            val times = settings.get().supportFragmentManager.findFragmentByTag("PinBlockTimeDialog") as DialogFragment
            val list = times.requireDialog().window!!.decorView.all().filterIsInstance<ListView>().first()
            list.performItemClick(list.getChildAt(1 - list.firstVisiblePosition), 1, list.getItemIdAtPosition(1))
            idleMain(1500)
            assertEquals(1, Preferences.getInstance().pinBlockTimes)

            settings.get().onBackPressedDispatcher.onBackPressed()
            idleMain(1000)
            settings.get().onBackPressedDispatcher.onBackPressed()
            idleMain(1000)
            backTo(settings, main)
            assertNull("the PIN asked on the way back to the main screen", lockAsked(main.get()))

            away(main, Duration.ofSeconds(30))
            assertNull("the PIN asked after 30 s away", lockAsked(main.get()))

            away(main, Duration.ofMinutes(2))
            val asked = lockAsked(main.get())!!
            assertEquals(PinCodeLockManager.REQUEST_CODE, asked.requestCode)
            main.pause()
            val lock = Robolectric.buildActivity(PinCodeCheckerActivity::class.java, asked.intent).setup()
            main.stop()
            idleMain(800)
            val l = lock.get()
            assertEquals(app.getString(R.string.settings_pin_edit_type_password), shownLabel(l, R.id.action))
            assertEquals(app.getString(R.string.pin_forgot_dialog_title), shownLabel(l, R.id.forgot_pin))
            assertKeys(l)
            type(l, "1357")
            assertFalse(l.isFinishing)
            assertEquals(app.getString(R.string.setting_pin_wrong_pin), shownLabel(l, R.id.code_incorrect_message))
            type(l, "2468")
            assertTrue(l.isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(l).resultCode)
            lock.pause()
            main.restart()
            shadowOf(main.get()).receiveResult(asked.intent, shadowOf(l).resultCode, shadowOf(l).resultIntent)
            main.resume()
            lock.stop().destroy()
            idleMain(1000)
            assertNull("the PIN asked again after unlocking", lockAsked(main.get()))
            assertTrue(texts(main.get().decor, shownOnly = true).toString(), "notes.txt" in texts(main.get().decor, shownOnly = true))
        } finally {
            main.close()
            idleMain(100)
        }
    }
}
