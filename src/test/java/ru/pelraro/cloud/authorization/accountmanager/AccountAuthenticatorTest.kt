package ru.pelraro.cloud.authorization.accountmanager

import android.accounts.AccountManager
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.pelraro.cloud.ui.auth.MainAuthActivity
import testsupport.LocalServerApplication

/**
 * Job 1: the system's account manager gets the app's accounts through its authenticator: an account's auth token is
 * the access token the sign-in stored with it (SessionInfo), and an account without one is sent to the sign-in screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = LocalServerApplication::class)
class AccountAuthenticatorTest {

    @Test
    fun authTokenIsTheStoredAccessTokenElseSignIn() {
        val app = RuntimeEnvironment.getApplication()
        val session = SessionInfo.getInstance(app)
        val signedIn = session.saveAccount("user@example.com", null,
            AuthInfo("user@example.com", "User", "refresh-token", "access-token", "1", "REGULAR", null), false)
        val bare = session.saveAccount("other@example.com", null, null, false)
        val authenticator = AccountAuthenticator(app)

        val token = authenticator.getAuthToken(null, signedIn, signedIn.type, null)
        assertEquals("access-token", token.getString(AccountManager.KEY_AUTHTOKEN))
        assertEquals("user@example.com", token.getString(AccountManager.KEY_ACCOUNT_NAME))
        val signIn = authenticator.getAuthToken(null, bare, bare.type, null).getParcelable<Intent>(AccountManager.KEY_INTENT)
        assertEquals(MainAuthActivity::class.java.name, signIn!!.component!!.className)
    }
}
