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
import ru.pelraro.id.ui.screens.StartPath
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/**
 * Job 1: the sign-in screen starts where AuthHelper says: in the base region (a Russian SIM here) by the remote
 * config's auth start info, which also says whether sign-in by phone is offered.
 */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class AuthHelperStartPathTest {

    /** The helper as the app's graph builds it, on a device with a Russian SIM and [startInfo] as the remote config. */
    private fun helper(startInfo: String): AuthHelper {
        val app = RuntimeEnvironment.getApplication()
        val telephony = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        shadowOf(telephony).setSimCountryIso("ru")
        val config = Provider<RemoteParams> { object : RemoteParams() { override fun getAuthStartInfoJson() = startInfo } }
        val scope = CoroutineScope(Dispatchers.Unconfined)
        return AuthHelper(AuthProvidersHelper(app, telephony, config, scope), config, scope)
    }

    /** A start other than "em" (any case) starts with the phone; a config that can't be read starts with the e-mail
     *  and hides the phone. */
    @Test
    fun baseRegionStartsByConfigElseEmailWithPhoneHidden() {
        val phone = helper("""{"expId":"1","authV2":true,"start":"ph","phHidden":false}""")
        assertEquals("RU", phone.getRegionName())
        assertTrue(phone.resolveStartPath() is StartPath.Phone)
        assertTrue(phone.isPhoneAvailable())

        assertTrue(helper("""{"expId":"1","authV2":true,"start":"EM","phHidden":false}""").resolveStartPath() is StartPath.EvsaNixEmail)

        val broken = helper("""{"expId":"1","start":""")
        assertTrue(broken.resolveStartPath() is StartPath.EvsaNixEmail)
        assertFalse(broken.isPhoneAvailable())
    }
}
