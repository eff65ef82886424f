package ru.pelraro.cloud.authorization

import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/**
 * Job 1: which sign-in providers the start screen offers depends on the country AuthProvidersHelper reads off the
 * phone (SIM, else network) and on whether Google Play services are there (not on this device).
 */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class AuthProvidersHelperTest {

    private fun helper(sim: String, network: String): AuthProvidersHelper {
        val app = RuntimeEnvironment.getApplication()
        val telephony = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        shadowOf(telephony).setSimCountryIso(sim)
        shadowOf(telephony).setNetworkCountryIso(network)
        return AuthProvidersHelper(app, telephony, Provider { RemoteParams.getInstance() }, CoroutineScope(Dispatchers.Unconfined))
    }

    /** A two-letter SIM country beats the network's; RU/BY/KZ get the base-region list, other countries their
     *  group's list; Google is left out without Play services. */
    @Test
    fun providersFollowTheSimElseNetworkCountryWithoutGoogle() {
        val kazakh = helper(sim = "", network = "kz")
        assertEquals("KZ", kazakh.countryCode)
        assertTrue(kazakh.isBaseRegion())
        assertEquals(listOf("PH", "VKID", "OK", "MAIL", "YANDEX"), kazakh.oAuthProvidersList)

        val german = helper(sim = "de", network = "ru")
        assertEquals("DE", german.countryCode)
        assertFalse(german.isBaseRegion())
        assertEquals(listOf("FB", "VK", "OK", "MAIL", "PH"), german.oAuthProvidersList)
        assertTrue(german.hasPhProvider())
    }
}
