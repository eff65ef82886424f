/*
 * Exposes the screenshot-detection feature: a detector is fetched from the Hilt entry point tied
 * to the given activity, and the enabled flag comes from remote parameters.
 */
package team.vk.cloud.screenshot.detection.impl

import android.app.Activity
import app.screenshot.detection.ScreenshotDetectorProvider
import dagger.hilt.EntryPoints
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.screenshot.detection.api.ScreenshotDetectionFeatureApi
import team.vk.cloud.screenshot.detection.api.detector.ScreenshotDetector

internal class ScreenshotDetectionFeatureApiImpl(
    private val remoteParamsProvider: Provider<RemoteParams>
) : ScreenshotDetectionFeatureApi {

    override fun createDetector(activity: Activity): ScreenshotDetector =
        EntryPoints.get(activity, ScreenshotDetectorProvider::class.java).screenshotDetector

    /**
     * This is a getter rather than a stored value, so each read asks the provider again and sees
     * the current remote setting.
     */
    override val isEnabled: Boolean get() = remoteParamsProvider.get().isScreenshotDetectionEnabled()
}
