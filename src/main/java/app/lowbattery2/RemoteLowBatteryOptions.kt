/*
 * Reports the low-battery options as enabled only while the remote flag is on and userOverride is
 * false, and fetches the remote value again on each read.
 */
package app.lowbattery2

import ru.pelraro.cloud.ui.lowbattery.optionscontroller.LowBatteryOptionsController
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

internal class RemoteLowBatteryOptions(private val remoteParamsProvider: Provider<RemoteParams>) : LowBatteryOptionsController {

    /**
     * Changed only through the isEnabled setter.
     */
    var userOverride = false
        private set

    override var isEnabled: Boolean
        get() = remoteParamsProvider.get().isLowBatteryOptionsEnabled() && !userOverride
        set(enabled) {
            userOverride = enabled
        }

    override fun enable() {
        isEnabled = true
    }
}
