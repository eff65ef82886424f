package ru.pelraro.cloud.authorization.accountmanager

import android.accounts.Account
import android.accounts.AccountManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.LocalServerApplication
import testsupport.forgetSession

/**
 * Job 2: logging out through the session store (SessionInfo) either keeps the account on the device for the account
 * picker, only no longer signed in, or with clearAll removes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = LocalServerApplication::class)
class SessionLogoutTest {

    @After
    fun dropSession() = forgetSession()

    /** Logout marks even a lone account not current (so a restart reads no sign-in) and resets its PIN tries;
     *  logout with clearAll removes the account. */
    @Test
    fun logoutKeepsTheAccountNotCurrentUnlessClearAll() {
        val app = RuntimeEnvironment.getApplication()
        val accounts = AccountManager.get(app)
        shadowOf(accounts).addAccount(Account("user@example.com", "ru.pelraro.cloud"), "ru.pelraro.cloud")
        val session = SessionInfo.getInstance(app)
        val account = session.saveAccount("user@example.com", null,
            AuthInfo("user@example.com", "User", "refresh-token", "access-token", "1", "REGULAR", null)
                .apply { isCurrentAuthAccount = true }, false)
        session.setUserData("user@example.com", "pin_code_repeat_counter", "3")

        session.logout(false)

        assertNull(session.getAuthInfoCopy())
        assertTrue("kept for the picker", accounts.getAccountsByType("ru.pelraro.cloud").contains(account))
        assertEquals("false", session.getUserData("user@example.com", "current_auth_account"))
        assertEquals(0, session.getPinRepeatCounter("user@example.com"))
        SessionInfo::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        assertNull("a restart reads no sign-in", SessionInfo.getInstance(app).getAuthInfoCopy())

        SessionInfo.getInstance(app).setCurrentAuthAccount("user@example.com", true)
        SessionInfo.getInstance(app).logout(true)

        assertFalse("removed", accounts.getAccountsByType("ru.pelraro.cloud").contains(account))
    }
}
