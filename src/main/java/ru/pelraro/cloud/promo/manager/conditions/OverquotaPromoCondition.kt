/*
 * Opens the overquota splash screen when the remote splash switch is on and the overquota dialog
 * switch is off. The account must also not be PDD, and the helper must report overquota. The
 * checks short-circuit in that order, so the helper is queried last. execute posts the launch, and
 * nothing opens if getActivity returns null by then.
 */
package ru.pelraro.cloud.promo.manager.conditions

import androidx.fragment.app.FragmentActivity
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.overquota.splash.OverquotaSplashScreenActivity
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class OverquotaPromoCondition(
    activity: FragmentActivity,
    private val preferences: Preferences,
    private val overquotaHelper: OverquotaHelper
) : LifecycleAwarePromo(activity) {

    companion object;

    override fun getId() = "OverquotaCondition"

    override fun getBlockedType() = -2

    override fun checkCondition() = isOverquotaSplashEnabled()
            && !isPddAccount()
            && overquotaHelper.isOverquota()

    override fun isSingle() = true

    override fun execute(): Boolean {
        postRunnable { showOverquotaSplash() }
        return true
    }

    private fun showOverquotaSplash() {
        // The string literal is passed to start as the source of the launch.
        getActivity()?.let { OverquotaSplashScreenActivity.start(it, "overquota_splash_app_started") }
    }

    private fun isPddAccount(): Boolean {
        return preferences.isPddAccount
    }

    /**
     * The splash is used only while the dialog variant is disabled, so the two never both qualify
     * here.
     */
    private fun isOverquotaSplashEnabled(): Boolean =
        RemoteParams.getInstance().isOverquotaSplashScreenEnabled &&
            !RemoteParams.getInstance().isOverQuotaDialogEnabled
}
