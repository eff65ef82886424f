package ru.pelraro.id.ui.screens

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import cloudserver.CloudServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAccountManager
import org.robolectric.shadows.ShadowEnvironment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.buildresourcesprovider.usecases.SetBuildTypeUseCase
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.ui.auth.MainAuthActivity
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.ui.views.SplashActivity
import ru.pelraro.cloud.utils.Preferences
import testsupport.awaitOnMain
import testsupport.clickNearestClickable
import testsupport.composeNodes
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.startAsFreshProcess

/**
 * Job 1 "sign in" on the default path (remote switch is_auth_sdk_enabled off): from the app's start without a session,
 * the splash opens the sign-in screen, which with no account to choose goes on as its "other account" does: MailIdActivity
 * on the social list (StartPath.Socials),
 * whose e-mail entry opens the e-mail screen. An empty address leaves "next" off; the address is checked at the sign-in
 * host (pushauth/info), the password screen follows; a refused password shows the screen's error and stores nothing;
 * the right one signs in at the OAuth host, MailIdActivity hands the tokens back to the sign-in screen, which stores
 * the session (after the account's user info) and opens the main screen. Job 2: the menu's log-out, confirmed, ends the
 * session at the server too (the refresh token the app held is refused afterwards). The server is the cloud server's
 * replacement (stubs/cloudserver), the app's host setting pointing at it from the app's start (ServerApplication).
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = MailIdSignInStartTest.ServerApplication::class,
    shadows = [AppStartTest.SandboxDrawableInflater::class, MailIdSignInStartTest.OwnAccountsShown::class],
)
class MailIdSignInStartTest {
    /**
     * A device shows an app the accounts of its own authenticator (the session store finds the account it added that way);
     * Robolectric's account manager shows an app only the accounts added for its package.
     */
    @Implements(AccountManager::class)
    class OwnAccountsShown : ShadowAccountManager() {
        @Implementation
        override fun getAccountsByTypeForPackage(type: String?, packageName: String?): Array<Account> =
            if (packageName == RuntimeEnvironment.getApplication().packageName) getAccountsByType(type)
            else super.getAccountsByTypeForPackage(type, packageName)
    }

    /** The app, its hosts set to a replacement server holding user@example.com (password "secret") before it starts. */
    class ServerApplication : AppStartTestApplication() {
        override fun onCreate() {
            server = CloudServer.start("user@example.com", "secret")
            Preferences.getInstance().init(this)
            SetBuildTypeUseCase(Preferences.getInstance()).setLocalServerUrl(server.baseUrl)
            super.onCreate()
        }
    }

    companion object {
        lateinit var server: CloudServer
    }

    @After
    fun endProcess() {
        SetBuildTypeUseCase(Preferences.getInstance()).setLocalServerUrl("")
        startAsFreshProcess()
        HostUrls.reset()
        server.stop()
        forgetSession()
    }

    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The resumed screen of the mail-id graph named [name] (the screens are internal to the app). */
    private fun Activity.shown(name: String): Fragment? =
        fragments((this as androidx.fragment.app.FragmentActivity).supportFragmentManager).firstOrNull { it.javaClass.simpleName == name && it.isResumed }

    private fun find(view: View, text: String): View? = if ((view as? TextView)?.text?.toString() == text) view
    else (view as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it, text) }

    /** The clickable view that shows [text] (the text itself or the item holding it). */
    private fun tap(screen: Activity, text: String) {
        var view: View? = find(screen.window.decorView, text) ?: error("no \"$text\" on ${screen.javaClass.simpleName}: " + testsupport.texts(screen.window.decorView))
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        checkNotNull(view) { "\"$text\" can't be tapped" }.performClick()
        idleMain(300)
    }

    @Test
    fun emailAndPasswordSignInOpensTheMainScreen() {
        awaitOnMain("the start-up block signals done", Duration.ofSeconds(60)) { AppInitHelper.awaitInit(20).takeIf { it } }
        val app = RuntimeEnvironment.getApplication()
        // The splash opens the sign-in screen; with no account to choose it opens MailIdActivity on the social list.
        while (shadowOf(app).nextStartedActivity != null) continue
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val signInIntent = awaitOnMain("the splash opens the sign-in screen") { shadowOf(splash).nextStartedActivity }
        assertEquals(MainAuthActivity::class.java.name, signInIntent.component?.className)
        val signIn = Robolectric.buildActivity(MainAuthActivity::class.java, signInIntent).setup().get()
        val mailIdIntent = awaitOnMain("no account on the device: the screen goes on as \"other account\" does") {
            generateSequence { shadowOf(signIn).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == "ru.pelraro.id.ui.screens.MailIdActivity" }
        }
        assertTrue(mailIdIntent.intent.getSerializableExtra("EXTRA_LOGIN_PATH") is StartPath.Socials)
        val mailIdClass = Class.forName(mailIdIntent.intent.component!!.className).asSubclass(Activity::class.java)
        val mailId = Robolectric.buildActivity(mailIdClass, mailIdIntent.intent).setup().get()
        idleMain(500)
        tap(mailId, app.getString(R.string.mail_id_screen_all_signin_by_mail))

        // The e-mail screen: with the field empty "next" is off, and no request is sent.
        val emailScreen = awaitOnMain("the e-mail screen") { mailId.shown("EmailFragment") }
        val email = emailScreen.requireView().findViewById<TextView>(R.id.fragmentEmailEmail)!!
        val next = emailScreen.requireView().findViewById<View>(R.id.fragmentEmailNext)!!
        assertFalse("next refuses an empty e-mail", next.isEnabled)
        email.text = "user@example.com"
        assertTrue(next.isEnabled)
        next.performClick()
        val passwordScreen = awaitOnMain("the password screen follows the e-mail check") { mailId.shown("EmailPasswordFragment") }

        // A wrong password: the service refuses it, the screen shows its error, nothing is stored.
        val password = passwordScreen.requireView().findViewById<TextView>(R.id.emailPass)!!
        val login = passwordScreen.requireView().findViewById<View>(R.id.emailPassLogin)!!
        val title = passwordScreen.requireView().findViewById<TextView>(R.id.passwordTitle)!!
        password.text = "wrong"
        login.performClick()
        awaitOnMain("the refusal shows") { title.text?.toString()?.takeIf { it == app.getString(R.string.passwordErrorText) } }
        assertFalse(Preferences.getInstance().isAuthorized())
        assertTrue(AccountManager.get(app).getAccountsByType("ru.pelraro.cloud").isEmpty())
        assertFalse(mailId.isFinishing)

        // The right password: the tokens go back to the sign-in screen, which stores the session and opens the main screen.
        password.text = "secret"
        login.performClick()
        awaitOnMain("the mail-id screens finish with the tokens") { mailId.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(mailId).resultCode)
        // The sign-in screen gets the tokens back as the system hands an activity result: it loads the account's user
        // info, stores the session (Preferences.setAuthInfo, SessionInfo's current account) and opens the main screen.
        shadowOf(signIn).receiveResult(mailIdIntent.intent, shadowOf(mailId).resultCode, shadowOf(mailId).resultIntent)
        val mainIntent = awaitOnMain("the main screen opens") {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == MainActivity::class.java.name }
        }
        assertTrue(Preferences.getInstance().isAuthorized())
        assertEquals("user@example.com", Preferences.getInstance().userEmail)
        val accounts = AccountManager.get(app).getAccountsByType("ru.pelraro.cloud")
        assertEquals(listOf("user@example.com"), accounts.map { it.name })
        assertEquals("true", AccountManager.get(app).getUserData(accounts[0], "current_auth_account"))
        // The main screen takes the stored session (without one it would leave for the sign-in); its gallery reads the
        // device's storage, which Robolectric has only once added.
        ShadowEnvironment.addExternalDir("sdcard")
        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup()
        idleMain(1000)
        assertFalse(main.get().isFinishing)

        // Log-out from the menu (the toolbar's navigation button, the menu's log-out entry, the confirmation's log-out
        // button): the sign-in screen follows, and the server refuses a refresh with the token the app held.
        val refreshToken = Preferences.getInstance().refreshToken
        var nav: View? = null
        fun navButton(view: View) {
            if (view is Toolbar && view.isShown) view.children.filterIsInstance<ImageButton>().forEach { nav = it }
            (view as? ViewGroup)?.children?.forEach { navButton(it) }
        }
        navButton(main.get().window.decorView)
        nav!!.performClick()
        val menu = awaitOnMain("the menu") { main.get().supportFragmentManager.findFragmentByTag("MenuBottomSheetDialog") as? DialogFragment }
        val sheet = menu.requireDialog().window!!.decorView
        idleMain(1500)
        sheet.findViewById<RecyclerView>(R.id.new_menu_list).let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        idleMain(800)
        var logout = find(sheet, app.getString(R.string.logout))
        while (logout != null && !logout.hasOnClickListeners()) logout = logout.parent as? View
        logout!!.performClick()
        awaitOnMain("the log-out confirmation") {
            composeNodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "CLOUD_MODAL_CARD_NEUTRAL_BUTTON_TEST_TAG" }
        }.clickNearestClickable()
        awaitOnMain("the sign-in screen after log-out", Duration.ofSeconds(60)) {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == MainAuthActivity::class.java.name }
        }
        assertFalse(Preferences.getInstance().isAuthorized())
        val refresh = java.net.URL(server.baseUrl + "/oauth").openConnection() as java.net.HttpURLConnection
        refresh.requestMethod = "POST"
        refresh.doOutput = true
        refresh.outputStream.use { it.write("grant_type=refresh_token&refresh_token=$refreshToken".toByteArray()) }
        val answer = refresh.inputStream.use { String(it.readBytes()) }
        assertTrue(answer, "\"error\"" in answer)
        main.close()
    }
}
