package ru.pelraro.cloud.authorization.accountmanager

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Application
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.pelraro.cloud.utils.CloudSettings
import ru.pelraro.cloud.utils.DirsProvider
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.synolio.services.billing.BillingInterface
import team.vk.cloud.core.arch.provider.Provider
import testsupport.stub

/**
 * Job 29: at start the app lock's settings are read back from the signed-in account (syncSecuritySettingsAtStart), so the
 * PIN the user set is the one the PIN screens check and the lock engages.
 */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class SyncSecuritySettingsTest {

    /** The session as the app's graph builds it (account manager, preferences), made the process-wide one. */
    private fun session(context: Context): SessionInfo {
        val constructor = SessionInfo::class.java.declaredConstructors.single { it.parameterCount == 5 }.apply { isAccessible = true }
        val session = constructor.newInstance(
            context, AccountManager.get(context), Provider { Preferences.getInstance() }, stub<DirsProvider>(), Provider { stub<BillingInterface>() },
        ) as SessionInfo
        SessionInfo::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, session)
        return session
    }

    @Test
    fun storedPinBecomesThePinTheLockChecks() {
        val app = RuntimeEnvironment.getApplication()
        Preferences.getInstance().init(app)
        val account = Account("user@example.ru", "ru.pelraro.cloud")
        val accounts = AccountManager.get(app)
        shadowOf(accounts).addAccount(account, "ru.pelraro.cloud")
        mapOf("user_email" to "user@example.ru", "current_auth_account" to "true", "pin_code" to "2580", "fingerprint_enabled" to "true",
            "access_control_enabled" to "true").forEach { (key, value) -> accounts.setUserData(account, key, value) }
        val session = session(app)

        session.syncSecuritySettings()

        assertEquals("2580", session.getPinCode())
        assertTrue(session.isFingerprintEnabled())
        assertTrue("access control", Preferences.getInstance().isAccessControlEnabled())
        assertEquals("PIN the lock screen checks", "2580", CloudSettings.getInstance().getPinCode())
        assertTrue("a PIN is set, so the lock engages", CloudSettings.getInstance().hasPinCode())
        assertEquals("PIN the PIN settings screen checks", "2580", Preferences.getInstance().getPinCode())
    }
}
