package ru.pelraro.cloud.ui.views

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.pelraro.cloud.utils.Preferences
import testsupport.idleMain
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess

/**
 * A signed-in user starts the app again: the new process holds only what the sign-in stored on the device (the account
 * and its session), which the start-up's preferences step (InitPreferencesAndBilling) loads into Preferences, so the
 * launcher splash hands on to the main screen, not to sign-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StoredSessionStartTest.SignedInEarlierApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class StoredSessionStartTest {
    /** An earlier process of the app signed in; this one starts as a new process does (AppStartTestApplication). */
    class SignedInEarlierApplication : AppStartTestApplication() {
        override fun onCreate() {
            startAsFreshProcess()
            Preferences.getInstance().init(this)
            signInAccount()
            super.onCreate()
        }
    }

    @After
    fun endProcess() = startAsFreshProcess()

    @Test
    fun signedInUserStartsOnTheMainScreen() {
        while (!AppInitHelper.awaitInit(20)) idleMain(100)
        assertTrue("the stored session is loaded at start", Preferences.getInstance().isAuthorized())
        splashToMainIntent()
    }
}
