/*
 * Starts UnstableNetworkDetector once, with a config built from remote params. The first
 * initialize call picks either the VK SDK check or KbhExtendedNetworkCheck as the extended network
 * check and gives it its own single-thread executor. It also supplies the listener, the modal
 * controller and a presenter that does nothing. Autostart, the resume check and the dark theme are
 * off, and dry-run mode follows a remote flag.
 */
package team.vk.cloud.vpn.detect.impl.data

import android.app.Activity
import android.app.Application
import com.vk.network.unstable.ModalPresenter
import com.vk.network.unstable.NetworkCheck
import com.vk.network.unstable.NetworkStateListener
import com.vk.network.unstable.TrackedScreen
import com.vk.network.unstable.UnstableNetworkDetector
import com.vk.network.unstable.config.UnstableNetworkModalController
import com.vk.network.unstable.ui.UnstableNetworkModalView
import net.pelvofen.NetworkModalConfig
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

class KbhSdkInitializer(
    private val application: Application,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val kbhExtendedNetworkCheck: KbhExtendedNetworkCheck,
    private val vkSdkExtendedNetworkCheck: VkSdkExtendedNetworkCheck,
    private val modalController: UnstableNetworkModalController,
) {
    /**
     * Set before the detector starts and never cleared, so after the first call initialize does
     * nothing, even if that first start failed.
     */
    val initialized = AtomicBoolean(false)

    fun initialize(listener: NetworkStateListener) {
        // compareAndSet lets exactly one caller through, even when several threads call at once.
        if (initialized.compareAndSet(false, true)) {
            val params = remoteParamsProvider.get()
            val useVkSdk = params.isVkSdkNetworkCheckEnabled()
            val extendedCheck: NetworkCheck = if (useVkSdk) vkSdkExtendedNetworkCheck else kbhExtendedNetworkCheck

            // Separate thread for the extended network check
            val callbackExecutor = Executors.newSingleThreadExecutor()

            val config = NetworkModalConfig(
                application = application,
                autostart = false,
                extendedNetworkCheck = extendedCheck,
                extendedCheckExecutor = callbackExecutor,
                modalControllerProvider = { modalController },
                darkThemeProvider = { false },
                listener = listener,
                globalModalBuilderInterceptor = object : ModalPresenter {
                    // Returns without touching the activity or the builder.
                    override fun present(
                        currentScreen: TrackedScreen?,
                        activity: Activity?,
                        builder: UnstableNetworkModalView.ModalBuilder,
                    ) = Unit
                },
                checkOnAppResumed = false,
                dryRun = params.isKbhDryRunEnabled(),
            )

            // A failing start is caught and logged, not rethrown; both success and failure are
            // logged at warning level.
            runCatching {
                UnstableNetworkDetector.start(config)
                CloudLogger.logWarning { "KBH SDK initialized" }
            }.onFailure { throwable ->
                CloudLogger.logWarning { "Failed to initialize KBH SDK: $throwable" }
            }
        }
    }
}
