/*
 * Decides whether to show a trial-offer bottom sheet and shows it. checkCondition combines
 * preference flags, remote config, billing availability and trial-access checks, and reads each of
 * them fresh on every call. The dialog config is parsed only once, on first use. execute posts
 * work that runs in the activity's lifecycle scope. That work shows the dialog when the parsed
 * config is non-null and then clears the preference flag that checkCondition requires.
 */
package ru.pelraro.cloud.promo.manager.conditions

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.UserPaymentStatusProvider
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import ru.pelraro.cloud.ui.splash.evsanix.EvsaNixBottomSheetDialog
import ru.pelraro.cloud.ui.splash.evsanix.EvsaNixSplashConfig
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import trial.TrialAccessChecker

internal class TrialBottomSheetCondition(
    private val activity: FragmentActivity,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val preferencesProvider: Provider<Preferences>,
    private val billing: Billing,
    private val universalPromoHelper: UniversalPromoHelper,
    private val userPaymentStatusProvider: UserPaymentStatusProvider,
    private val billingBasicInteractor: TrialAccessChecker
) : LifecycleAwarePromo(activity) {
    companion object

    private val conditionName = "TrialBottomSheetCondition"

    /**
     * Reads the shouldShowTrialBottomSheet flag through the provider on every access. execute sets
     * this flag to false after showing, so checkCondition fails on later checks.
     */
    private val hasPaidAccount get() = preferencesProvider.invoke().shouldShowTrialBottomSheet()
    private val hasPddAccount get() = preferencesProvider.invoke().isPddAccount()
    private val hasTrialEvsaNixConfig get() = remoteParamsProvider.invoke().trialEvsaNixBottomSheetConfig.isNotEmpty()
    /**
     * True when access is already allowed under this condition's name or a payment succeeded
     * recently. Either one suppresses the sheet.
     */
    private val wasTrialHandled: Boolean
        get() = billingBasicInteractor.isAccessAllowed(conditionName) ||
                userPaymentStatusProvider.paymentSuccessRecently()
    private val isBillingReady get() = billing.isBillingAvailable()

    private fun createSplashConfig() =
        EvsaNixBottomSheetDialog.parseConfig(remoteParamsProvider.invoke().trialEvsaNixBottomSheetConfig)

    /**
     * Parsed at most once, on the first read of splashConfig. Later changes to the remote string
     * are not re-parsed, even though hasTrialEvsaNixConfig re-reads it on each check.
     */
    private val config = lazy { createSplashConfig() }
    private val splashConfig: EvsaNixSplashConfig?
        get() = config.value

    override fun getBlockedType() = -2

    /**
     * The && chain stops at the first false check. For a PDD account, wasTrialHandled and
     * isTrialAvailableNow are never queried.
     */
    override fun checkCondition() =
        hasPaidAccount &&
                universalPromoHelper.skipFirstLaunch &&
                hasTrialEvsaNixConfig &&
                isBillingReady &&
                !hasPddAccount &&
                !wasTrialHandled &&
                isTrialAvailableNow

    override fun isSingle() = true

    override fun execute(): Boolean {
        postRunnable {
            activity.lifecycleScope.launch {
                // A non-empty config string can still parse to null. In that case nothing is shown
                // and the flag stays set, so the condition can pass again.
                val config = splashConfig
                if (config != null) {
                    EvsaNixBottomSheetDialog.show(
                        fragmentManager = activity.supportFragmentManager,
                        config = config,
                        variables = emptyMap()
                    )
                    preferencesProvider.invoke().setShouldShowTrialBottomSheet(false)
                }
            }
        }
        // Returns true whether or not the dialog ends up being shown.
        return true
    }

    override fun getId() = conditionName

    private val isTrialAvailableNow: Boolean get() = billingBasicInteractor.isTrialAvailable(conditionName)
}
