package net.pelvofen

import android.app.Activity
import android.app.Application
import com.vk.network.unstable.ModalPresenter
import com.vk.network.unstable.NetworkCheck
import com.vk.network.unstable.NetworkMonitor
import com.vk.network.unstable.TrackedScreen
import com.vk.network.unstable.NetworkStateListener
import com.vk.network.unstable.config.UnstableNetworkModalController
import java.util.concurrent.Executor

/** Settings of the unstable network detector, given once to UnstableNetworkDetector.start. */
internal class NetworkModalConfig(
    val application: Application,
    val autostart: Boolean = true,
    val extendedNetworkCheck: NetworkCheck? = null,
    val extendedCheckExecutor: Executor? = null,
    val modalControllerProvider: ((TrackedScreen) -> UnstableNetworkModalController?)? = null,
    val darkThemeProvider: (() -> Boolean)? = null,
    val listener: NetworkStateListener? = null,
    val globalModalBuilderInterceptor: ModalPresenter? = null,
    val checkOnAppResumed: Boolean = true,
    val dryRun: Boolean = false,
    val whitelistedScreens: List<String> = emptyList(),
    val blacklistedScreens: List<String> = emptyList(),
    val customLocalTunnelDetector: NetworkMonitor? = null,
    val wifiCheckEnabled: Boolean = false,
    val checkActiveOnly: Boolean = false,
    val defaultModalContent: ModalWindow? = null,
    val deeplinkHandler: ((Activity, String?) -> Unit)? = null,
    val onDismissFailed: () -> Unit = {},
    val logger: ((String) -> Unit)? = null,
    val modalDecisionInterceptor: ((TrackedScreen?) -> Unit)? = null,
    val debugEmulateUnstable: Boolean = false,
    val debugEmulateVpn: Boolean = false,
    val debugForceDismissable: Boolean = false,
) {
    /** Texts of the built-in modal; a button shows only with both title and deeplink. */
    class ModalWindow(
        val title: String? = null,
        val button1: ModalButton? = null,
        val button2: ModalButton? = null,
    ) {
        class ModalButton(val title: String?, val deeplink: String?)
    }
}
