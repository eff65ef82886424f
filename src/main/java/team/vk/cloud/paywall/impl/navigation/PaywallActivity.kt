/*
 * Paywall activity that runs its window-insets setup step before the base content view, unless the
 * launch intent requests edge-to-edge mount mode.
 */
package team.vk.cloud.paywall.impl.navigation

import android.content.Context
import android.content.Intent
import ru.pelraro.synolio.runtime.ui.SynolioActivity
import ru.pelraro.synolio.runtime.ui.SynolioScreenParameters

/** Custom activity that respects edge-to-edge mode. */
class PaywallActivity : PaywallActivityBase() {

    override fun setContentView() {
        if (!isEdgeToEdgeMountMode(intent)) {
            setupWindowInsets()
        }
        super.setContentView()
    }

    private fun setupWindowInsets() {
        // Intentionally empty.
    }

    companion object {
        /**
         * Builds the generic Synolio screen intent from the parameters, then retargets it so this
         * activity is launched instead.
         */
        fun createIntent(context: Context, parameters: SynolioScreenParameters): Intent = SynolioActivity.createIntent(context, parameters).setClass(context, PaywallActivity::class.java)
    }
}
