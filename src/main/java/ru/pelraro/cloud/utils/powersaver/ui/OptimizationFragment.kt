/*
 * Shows the battery-optimization prompt, which can open the power-saver settings automatically
 * after a delay taken from its arguments. The screen closes on resume once the app is whitelisted,
 * and lifecycle events are reported to BatteryOptimizationEvents.
 */
package ru.pelraro.cloud.utils.powersaver.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import app.battery.BatteryOptimizationEvents
import ru.pelraro.cloud.R
import ru.pelraro.cloud.base.BaseFragment3
import ru.pelraro.cloud.databinding.OptimizationFragmentBinding
import ru.pelraro.cloud.utils.powersaver.PowerSaverHelper

class OptimizationFragment : BaseFragment3(R.layout.optimization_fragment) {

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Long.MIN_VALUE means no auto-start is pending; any value of zero or more is a delay in
     * milliseconds.
     */
    private var autoStartDelay = Long.MIN_VALUE
    private val binding by viewBinding<OptimizationFragmentBinding>()


    private fun handleAutoStartTimeout() {
        launchPowerSaverSettings()
    }

    private fun handleCloseClick(@Suppress("UNUSED_PARAMETER") view: View?) {
        requireActivity().finish()
    }

    private fun handleOpenSettingsClick(@Suppress("UNUSED_PARAMETER") view: View?) {
        launchPowerSaverSettings()
        BatteryOptimizationEvents.reportAlertClick()
    }

    private fun launchPowerSaverSettings() {
        // Does nothing if the helper returns no intent.
        PowerSaverHelper.createRequestIgnoreIntent(requireContext())?.let { startActivity(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a fresh creation reads the delay, so after recreation the value stays at the
        // sentinel and auto-start is skipped.
        if (savedInstanceState == null) {
            autoStartDelay = arguments?.getLong(OptimizationActivity.INTENT_EXTRA_AUTO_START_DELAY, autoStartDelay)
                ?: autoStartDelay
        }
        BatteryOptimizationEvents.reportAlertShow()
    }

    override fun onResume() {
        super.onResume()
        if (PowerSaverHelper.isWhiteListed(requireContext())) {
            requireActivity().finish()
            return
        }
        // Posts the launch once, then resets to the sentinel so later resumes don't post it again.
        // For example, with a delay of 3000 ms the settings open after 3 s, but a stop at 1 s
        // cancels the launch and it is never posted again.
        if (autoStartDelay >= 0) {
            handler.postDelayed({ handleAutoStartTimeout() }, autoStartDelay)
            autoStartDelay = Long.MIN_VALUE
        }
    }

    override fun onStop() {
        super.onStop()
        // Drops a pending auto-start so settings don't open after the screen is left.
        handler.removeCallbacksAndMessages(null)
        BatteryOptimizationEvents.reportAlertClose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.actionButton.setOnClickListener(::handleOpenSettingsClick)
        binding.dividerView.setOnClickListener(::handleCloseClick)
    }
}
