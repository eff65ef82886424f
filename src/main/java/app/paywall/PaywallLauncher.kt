/*
 * Implements the paywall launcher contract: availability follows a remote configuration flag, and
 * opening builds screen parameters from a URL and starts the paywall activity with them.
 */
package app.paywall

import android.app.Activity
import ru.pelraro.synolio.runtime.ui.SynolioScreenParameters
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.paywall.impl.navigation.PaywallActivity

class PaywallLauncher(
    private val remoteParamsProvider: Provider<RemoteParams>,
) : paywall.PaywallLauncher {

    override fun isAvailable(): Boolean {
        return remoteParamsProvider().isPaywallEnabled()
    }

    override fun openPaywall(activity: Activity, paywallUrl: String) {
        activity?.apply {
            // A URL that cannot be turned into parameters gives null here, so nothing opens and no
            // error is reported.
            SynolioScreenParameters.fromUrl(paywallUrl)?.let { parameters ->
                startActivity(PaywallActivity.createIntent(this, parameters))
            }
        }
    }
}
