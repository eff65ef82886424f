/*
 * Hosts OptimizationFragment and passes it the auto-start delay. createIntent puts the delay into
 * the intent extras, and onCreate forwards those extras as the fragment's arguments.
 */
package ru.pelraro.cloud.utils.powersaver.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import ru.pelraro.cloud.R
import ru.pelraro.cloud.utils.ScreenUtils

class OptimizationActivity: OptimizationActivityBase(R.layout.optimization_activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Phones are locked to portrait; devices with the large-screen feature keep free rotation.
        if (!ScreenUtils.hasLargeScreenFeature(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, OptimizationFragment().apply { arguments = intent.extras })
                .commit()
        }
    }

    companion object {

        const val INTENT_EXTRA_AUTO_START_DELAY = "extra_auto_start_delay"

        fun createIntent(context: Context, autoStartDelay: Long): Intent =
            Intent(context, OptimizationActivity::class.java).apply {
                putExtra(INTENT_EXTRA_AUTO_START_DELAY, autoStartDelay)
            }
    }
}
