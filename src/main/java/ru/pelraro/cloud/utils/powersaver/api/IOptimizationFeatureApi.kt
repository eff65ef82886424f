/*
 * Declares the power-saver optimization feature contract: an availability check, activity-result
 * handling, screen opening and a query for whether optimization is enabled.
 */
package ru.pelraro.cloud.utils.powersaver.api

import android.content.Intent
import app.ui.common.LifecycleListener

interface IOptimizationFeatureApi {

    fun isFeatureAvailable(): Boolean

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    fun tryOpenScreen(screen: LifecycleListener, source: String): Boolean

    fun openScreen(screen: LifecycleListener)

    fun isOptimizationEnabled(): Boolean
}
