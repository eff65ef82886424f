package team.vk.cloud.vpn.detect.ui

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.remoteconfiguration.RemoteParamsFactory
import testsupport.RemoteValues
import testsupport.clickNearestClickable
import testsupport.composeNodes
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.remoteParamsFactory
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess
import testsupport.useRemoteParams

/**
 * Job 37: on a mobile network through a VPN, with the VPN check, its modal and its button on remotely (the geo-IP
 * request off), the main screen's avatar (MainActivity.onAvatarClicked) opens the VPN warning instead of the menu,
 * and its button opens the system VPN settings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnModalStartTest.VpnOnMobileApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class VpnModalStartTest {
    /** The process starts on a mobile network carried by a VPN, with the remote values of the check. */
    class VpnOnMobileApplication : AppStartTestApplication() {
        override fun onCreate() {
            val connectivity = getSystemService(ConnectivityManager::class.java)
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
            earlierRemoteParams = remoteParamsFactory()
            useRemoteParams(RemoteParamsFactory(listOf(RemoteValues(mapOf(
                "is_vpn_detect_enabled" to true, "vpn_check_enabled" to true, "vpn_modal_enabled" to true,
                "vpn_ip_check_disabled" to true, "vpn_modal_button_enabled" to true,
                "vpn_modal_button_link" to "android.settings.VPN_SETTINGS",
            )))))
            super.onCreate()
        }
    }

    companion object {
        private var earlierRemoteParams: Any? = null
    }

    @After
    fun endProcess() {
        startAsFreshProcess()
        useRemoteParams(earlierRemoteParams)
        forgetSession()
    }

    @Test
    fun avatarOpensVpnWarningWhoseButtonOpensVpnSettings() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        val app = RuntimeEnvironment.getApplication()

        val main = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        idleMain(1000)
        main.get().onAvatarClicked()
        idleMain(1000)
        val shown = composeNodes().mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }
        assertTrue(shown.toString(), app.getString(ModalStrings.modalTitle) in shown)
        // The card's confirm button (ModalDialog's ModalButton).
        val button = composeNodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == "CLOUD_MODAL_CARD_ACTION_BUTTON_TEST_TAG" }
        button.clickNearestClickable()
        idleMain(300)
        assertEquals(Settings.ACTION_VPN_SETTINGS, shadowOf(app).nextStartedActivity?.action)
        main.close()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
