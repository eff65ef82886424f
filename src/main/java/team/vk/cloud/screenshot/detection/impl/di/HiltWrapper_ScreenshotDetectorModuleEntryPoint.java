/*
 * An empty interface extending ScreenshotDetectorProvider, so its members are reached through this
 * type.
 */
package team.vk.cloud.screenshot.detection.impl.di;

import app.screenshot.detection.ScreenshotDetectorProvider;

public interface HiltWrapper_ScreenshotDetectorModuleEntryPoint extends ScreenshotDetectorProvider {
}
