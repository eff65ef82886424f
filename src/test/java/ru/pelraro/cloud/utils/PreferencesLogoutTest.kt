package ru.pelraro.cloud.utils

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.pelraro.cloud.authorization.accountmanager.SessionInfo
import testsupport.LocalServerApplication
import testsupport.forgetSession
import testsupport.signInAccount

/**
 * Job 2: logging out clears the sign-in held by Preferences and the session store, while the user's own settings
 * (kept under a prefix made from the e-mail) wait for the next sign-in until they are cleared on purpose.
 */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = LocalServerApplication::class)
class PreferencesLogoutTest {

    @After
    fun dropSession() = forgetSession()

    /** clearAuthInformation drops the sign-in but keeps the last e-mail, so after a restart the user's own keys are
     *  still found; clearUserInformation removes those keys only, not the shared ones. */
    @Test
    fun logoutKeepsTheLastUsersKeysUntilClearUserInformation() {
        val app = RuntimeEnvironment.getApplication()
        signInAccount()
        Preferences.getInstance().putBoolean("own", true, true)
        Preferences.getInstance().putBoolean("shared", true, false)

        Preferences.getInstance().clearAuthInformation(app)

        assertNull(Preferences.getInstance().getAuthInfo())
        assertNull(SessionInfo.getInstance(app).getAuthInfoCopy())
        forgetSession()
        val restarted = Preferences.getInstance().apply { init(app); loadAuthState(app) }
        assertNull("still signed out", restarted.getAuthInfo())
        assertEquals("user@example.com", restarted.getUserEmail())
        assertTrue("own key found", restarted.getBoolean("own", false, true))

        restarted.clearUserInformation()

        assertFalse(restarted.getBoolean("own", false, true))
        assertTrue(restarted.getBoolean("shared", false, false))
    }
}
