/*
 * Holds the settings for network-state checks and for the modal shown about them, bundled in one
 * immutable data class. Only application, autostart, extendedNetworkCheck, extendedCheckExecutor
 * and deeplinkHandler have no defaults, so callers must always supply them. Every other field
 * falls back to null, an empty set or list, or false, except checkOnAppResumed, which defaults to
 * true, and checkActiveOnly, which defaults to a lambda returning true. The nested ModalWindow and
 * its Button describe the modal's icon, title, subtitle and up to two buttons with deeplinks, all
 * nullable.
 */
package net.pelvofen

import android.app.Application
import android.content.Context
import com.vk.network.unstable.ModalDecisionInterceptor
import com.vk.network.unstable.ModalPresenter
import com.vk.network.unstable.NetworkCheck
import com.vk.network.unstable.NetworkLogger
import com.vk.network.unstable.NetworkMonitor
import com.vk.network.unstable.NetworkStateListener
import com.vk.network.unstable.TrackedScreen
import com.vk.network.unstable.config.UnstableNetworkModalController
import java.util.concurrent.Executor

/**
 * As a data class it supports copy(), so copy(dryRun = true) yields the same settings with only
 * that flag changed.
 */
data class Config(
    val application: Application,
    val autostart: Boolean,
    val extendedNetworkCheck: NetworkCheck?,
    val extendedCheckExecutor: Executor,
    val customLocalTunnelDetector: NetworkMonitor? = null,
    val modalControllerProvider: ((TrackedScreen) -> UnstableNetworkModalController?)? = null,
    val defaultModalContent: ModalWindow? = null,
    val getIsDarkTheme: (() -> Boolean)? = null,
    val listener: NetworkStateListener? = null,
    val logger: NetworkLogger? = null,
    val deeplinkHandler: (Context, String) -> Unit,
    val whitelistedScreens: Set<String> = emptySet(),
    val blacklistedScreens: Set<String> = emptySet(),
    val checkOnAppResumed: Boolean = true,
    val modalDecisionInterceptor: ModalDecisionInterceptor? = null,
    val globalModalBuilderInterceptor: ModalPresenter? = null,
    val screensWhitelist: List<String> = emptyList(),
    val debugEmulateVpn: Boolean = false,
    val debugEmulateUnstable: Boolean = false,
    val debugForceDismissable: Boolean = false,
    val dryRun: Boolean = false,
    val wifiCheckEnabled: Boolean = false,
    val checkActiveOnly: () -> Boolean = { true },
) {
    data class ModalWindow(
        val icon: String?,
        val title: String?,
        val subtitle: String?,
        val button1: Button?,
        val button2: Button?,
    ) {
        data class Button(
            val title: String?,
            val deeplink: String?,
        )
    }
}
