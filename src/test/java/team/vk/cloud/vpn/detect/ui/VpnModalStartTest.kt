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
import org.junit.Assert.assertNotNull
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
import org.robolectric.util.ReflectionHelpers
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.remoteconfiguration.RemoteParamsFactory
import team.vk.cloud.vpn.detect.api.data.VpnRepository
import testsupport.RemoteValues
import testsupport.awaitOnMain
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
 * Job 37: with the VPN check, its modal and its button on remotely (the geo-IP request off), the app starts on a mobile
 * network; a VPN that the system reports after the start makes the main screen's avatar (MainActivity.onAvatarClicked)
 * open the VPN warning instead of the menu, its button opens the system VPN settings, and once the VPN is lost the
 * avatar opens the menu again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnModalStartTest.RemoteVpnCheckApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class VpnModalStartTest {
    /** The process starts with the remote values of the check. */
    class RemoteVpnCheckApplication : AppStartTestApplication() {
        override fun onCreate() {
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

    /** The system reports the device's mobile network, through a VPN when [vpn], to the app's network callbacks. */
    private fun mobileNetwork(vpn: Boolean) {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetwork!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        if (vpn) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED).forEach { shadowOf(capabilities).addCapability(it) }
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
        shadowOf(connectivity).networkCallbacks.forEach { if (vpn) it.onCapabilitiesChanged(network, capabilities) else it.onLost(network) }
    }

    @Test
    fun vpnAfterTheStartTurnsTheAvatarIntoTheWarningUntilItIsLost() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val app = RuntimeEnvironment.getApplication()
        Preferences.getInstance().init(app)
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        val main = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        val vpnRepository = ReflectionHelpers.getField<VpnRepository>(main.get(), "vpnRepository")
        val fragments = main.get().supportFragmentManager
        try {
            idleMain(1000)
            mobileNetwork(vpn = true)
            awaitOnMain("the VPN seen") { vpnRepository.isLocalVpnDetected().takeIf { it } }
            main.get().onAvatarClicked()
            idleMain(1000)
            val shown = composeNodes().mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }
            assertTrue(shown.toString(), app.getString(ModalStrings.modalTitle) in shown)
            // The card's confirm button (ModalDialog's ModalButton).
            composeNodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == "CLOUD_MODAL_CARD_ACTION_BUTTON_TEST_TAG" }.clickNearestClickable()
            idleMain(300)
            assertEquals(Settings.ACTION_VPN_SETTINGS, shadowOf(app).nextStartedActivity?.action)

            mobileNetwork(vpn = false)
            awaitOnMain("the VPN's loss seen") { (!vpnRepository.isLocalVpnDetected()).takeIf { it } }
            main.get().onAvatarClicked()
            idleMain(1000)
            assertNotNull(fragments.findFragmentByTag("MenuBottomSheetDialog"))
        } finally {
            main.close()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
