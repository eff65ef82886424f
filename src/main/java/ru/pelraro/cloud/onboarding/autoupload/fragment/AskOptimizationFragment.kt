/*
 * The onboarding screen that asks for an exemption from battery optimization. Allow opens the
 * system settings, and skip goes straight to the trial. The exemption is checked in onResume,
 * which runs both on first display and after returning from settings. An app that is already
 * exempt therefore never stays on this screen. Views are looked up through a cache that is cleared
 * each time the view is created.
 */
package ru.pelraro.cloud.onboarding.autoupload.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.OnboardingAnalytics
import ru.pelraro.cloud.analytics.EventType
import ru.pelraro.cloud.base.BaseFragment3
import ru.pelraro.cloud.onboarding.autoupload.CalcUserMediaStorage
import ru.pelraro.cloud.utils.powersaver.PowerSaverHelper
import viewids.ViewIds

class AskOptimizationFragment : BaseFragment3() {

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ask_optimization, container, false)
    }

    /**
     * When the app is already exempt from battery optimization on return from settings, this screen
     * is skipped and the flow moves on to the trial.
     */
    override fun onResume() {
        super.onResume()
        // Despite its name, this is true when the app is exempt from battery optimization.
        val isPowerSaverEnabled = PowerSaverHelper.isWhiteListed(requireContext())
        if (isPowerSaverEnabled) {
            navigateToTrial()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This drops views cached from a previous view hierarchy.
        viewCache.clear()
        findCachedView(ViewIds.allowButton)?.setOnClickListener {
            trackEvent(EventType.ALLOW)
            openPowerSettings()
        }

        findCachedView(ViewIds.skipButton)?.setOnClickListener {
            trackEvent(EventType.SKIP)
            navigateToTrial()
        }

        trackEvent(EventType.SHOW)
    }

    /**
     * The trial-calc screen is used when storage calculation is allowed; otherwise the plain trial
     * screen is used.
     */
    private fun navigateToTrial() {
        if (CalcUserMediaStorage.isTrialCalcStorageAllowed(context)) {
            AutoUploadNavigator.navigate(this, R.id.optimizationToTrialCalc)
        } else {
            AutoUploadNavigator.navigate(this, R.id.optimizationToTrial)
        }
    }

    private fun openPowerSettings() {
        // When no settings intent can be built, nothing happens and the user stays on this screen.
        PowerSaverHelper.createIgnoreBatteryIntent(requireContext())?.let {
            startActivity(it)
        }
    }

    /**
     * Only views that are found get cached; a missing view is looked up again on each call.
     */
    private fun findCachedView(id: Int): View? {
        val cachedView = viewCache[id]
        if (cachedView != null) return cachedView

        val resultView = view?.findViewById<View>(id)
        if (resultView != null) {
            viewCache[id] = resultView
            return resultView
        }

        return null
    }

    fun trackEvent(type: EventType) {
        OnboardingAnalytics.trackOptimization(type)
    }
}
