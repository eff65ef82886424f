/*
 * Offers to open the device's power-saver optimization settings before the trial. Allow sends
 * ALLOW and starts the settings intent from PowerSaverHelper when one exists, and skip sends SKIP
 * and goes to the trial. onResume moves on to the trial by itself once PowerSaverHelper reports
 * the power saver as active. Unlike the other onboarding screens, it extends BaseFragment, not
 * OnboardingFragment.
 */
package ru.pelraro.cloud.onBoarding.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.AnalyticsTracker
import ru.pelraro.cloud.analytics.EventType
import ru.pelraro.cloud.base.BaseFragment
import ru.pelraro.cloud.utils.powersaver.PowerSaverHelper
import views.ViewIds

class AskOptimizationFragment: BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ask_optimization, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view?.findViewById<AppCompatButton>(ViewIds.allowButton)
                ?.setOnClickListener { onAllowClick(it) }

        view?.findViewById<AppCompatButton>(ViewIds.skipButton)
                ?.setOnClickListener { onSkipClick(it) }
        trackEvent(EventType.SHOW)
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, including the return from the settings opened by allow, so a
        // changed setting moves the user on without a tap. It also fires on first display if the
        // check is already true.
        if (PowerSaverHelper.isPowerSaverActive(requireContext())) {
            OnboardingNavigator.navigate(this, R.id.optimizationToTrial)
        }

    }

    private fun onAllowClick(view: View) {
        trackEvent(EventType.ALLOW)
        openPowerSaverSettings()
    }

    private fun onSkipClick(view: View) {
        trackEvent(EventType.SKIP)
        OnboardingNavigator.navigate(this, R.id.optimizationToTrial)
    }

    private fun openPowerSaverSettings() {
        // A null intent returns quietly, so the tap is tracked as ALLOW but the user stays on this
        // screen.
        val intentForSO = PowerSaverHelper.getOptimizationSettingsIntent(requireContext()) ?: return
        startActivity(intentForSO)
    }

    fun trackEvent(type: EventType) {
        AnalyticsTracker.sendOptimizationEvent(type)
    }
}
