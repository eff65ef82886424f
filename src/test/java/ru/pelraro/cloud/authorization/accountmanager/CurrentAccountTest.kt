package ru.pelraro.cloud.authorization.accountmanager

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Jobs 1 and 2: the session (SessionInfo) and the account picker read the signed-in account off the device's account
 * manager: the app's account marked current, found by its stored e-mail.
 */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class CurrentAccountTest {

    /** A lone unmarked account is current; once there are several, only one marked current is, and none if none is. */
    @Test
    fun currentAccountIsTheLoneOneElseTheMarkedOne() {
        val accounts = AccountManager.get(RuntimeEnvironment.getApplication())
        val first = Account("first@example.com", "ru.pelraro.cloud")
        val second = Account("second@example.com", "ru.pelraro.cloud")
        shadowOf(accounts).addAccount(Account("other@example.com", "com.example"), "ru.pelraro.cloud")
        shadowOf(accounts).addAccount(first, "ru.pelraro.cloud")
        accounts.setUserData(first, "user_email", "first@example.com")
        assertEquals("lone account, other apps' accounts aside", first, accounts.getCurrentAccount())

        shadowOf(accounts).addAccount(second, "ru.pelraro.cloud")
        accounts.setUserData(second, "user_email", "second@example.com")
        assertNull("two accounts, none marked", accounts.getCurrentAccount())

        accounts.setUserData(first, "current_auth_account", "false")
        accounts.setUserData(second, "current_auth_account", "true")
        assertEquals(second, accounts.getCurrentAccount())
        assertEquals("e-mail case ignored", second, accounts.findAccountByEmail("Second@Example.COM"))
    }
}
