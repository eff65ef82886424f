/*
 * Decides whether to show the splash for nearly full device storage, and opens it. checkCondition
 * requires, in order: the remote flag, a non-PDD account, a gate denial for this condition id,
 * available billing, low free space on external storage, a splash not yet shown, a counter of at
 * least 2, and the ability to calculate media storage. execute posts the opening of
 * EightyFivePercentSplashActivity and returns true.
 */
package ru.pelraro.cloud.promo.manager.conditions

import access.SourceAccessGate
import android.os.Environment
import android.os.StatFs
import androidx.fragment.app.FragmentActivity
import app.storage3.StorageSpaceChecker
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.eightyfivepercent.splash.EightyFivePercentSplashActivity
import ru.pelraro.cloud.onboarding.autoupload.CalcUserMediaStorage
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class EightyFivePercentCondition(
    activity: FragmentActivity,
    private val preferences: Preferences,
    private val billing: Billing,
    private val isUserPaidUseCase: SourceAccessGate,
) : LifecycleAwarePromo(activity) {

    private val conditionId = "EightyFivePercentCondition"

    /**
     * Built once per instance; it receives null when the StatFs below cannot be created for the
     * external storage path.
     */
    private val storageChecker: StorageSpaceChecker = StorageSpaceChecker(createStatFs())

    private fun isPdd() = preferences.isPddAccount()

    private fun isFeatureEnabled() = RemoteParams.getInstance().isEightyFivePercentEnabled()

    /**
     * Because of && short-circuiting, the storage, counter and media checks run only after the
     * flag, account, gate and billing checks pass. The counter must already be at least 2: a value
     * of 1 fails and 2 passes.
     */
    override fun checkCondition(): Boolean {
        return isFeatureEnabled()
                && !isPdd()
                && !isUserPaidUseCase.isSourceAllowed(conditionId)
                && billing.isBillingAvailable()
                && storageChecker.isLowFreeSpace()
                && !Preferences.getInstance().isEightyFivePercentSplashShown()
                && Preferences.getInstance().getEightyFivePercentSplashCounter().let { it >= 2L }
                && CalcUserMediaStorage.canCalcStorage(activity)
    }

    override fun execute(): Boolean {
        postRunnable {
            openSplashScreen()
        }
        return true
    }

    override fun isSingle(): Boolean = true

    override fun getBlockedType(): Int = -2

    override fun getId(): String = conditionId

    private fun openSplashScreen() {
        // Skipped when activity is null at the time the posted runnable runs.
        activity?.let {
            EightyFivePercentSplashActivity.start(it)
        }
    }

    companion object {

        /**
         * An IllegalArgumentException from the StatFs constructor becomes null instead of failing
         * construction of the condition.
         */
        private fun createStatFs(): StatFs? {
            return try {
                StatFs(Environment.getExternalStorageDirectory().path)
            } catch (e: IllegalArgumentException) {
                null
            }
        }

    }
}
