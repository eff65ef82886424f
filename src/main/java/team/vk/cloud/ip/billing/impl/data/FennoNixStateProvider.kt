/*
 * Holds in memory the web-billing flag of the locally stored FennoNixInfo. Construction launches a
 * coroutine on the application scope and IO dispatcher. Only when remote params enable the feature
 * does it collect the local flow and store each emission's flag.
 */
package team.vk.cloud.ip.billing.impl.data

import billing2.FennoNixInfo
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.ip.billing.api.data.source.local.FennoNixLocalSource
import vk.team.cloud.logger.facade.CloudLogger

class FennoNixStateProvider(
    private val localSource: FennoNixLocalSource,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val applicationScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Atomic because the collector writes it on the IO dispatcher while callers read it; it stays
     * false until the first emission, and for good when the feature is off.
     */
    private val enabledFlag: AtomicBoolean = AtomicBoolean(false)

    init {
        applicationScope.launch(ioDispatcher) {
            val remoteParams = remoteParamsProvider.get()
            val isEnabled = remoteParams.isFennoNixEnabled()
            if (!isEnabled) return@launch

            localSource.observeBillingInfo().collect { storeState(it) }
        }
    }

    fun isBillingEnabled(): Boolean = enabledFlag.get()

    private suspend fun storeState(fennoNixInfo: FennoNixInfo) {
        CloudLogger.info("IP_BILLING_TAG") { describeState(fennoNixInfo) }
        enabledFlag.set(fennoNixInfo.ipAddressAllowsWebBilling)
    }

    private fun describeState(fennoNixInfo: FennoNixInfo): String = "Update in memory state to $fennoNixInfo"
}
