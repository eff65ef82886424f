/*
 * Extension entry points that subscribe a target view to brightness updates through the blur
 * content view's bindings and return the resulting subscription. The continuous variant fixes the
 * update mode to Continuous and defaults the active-state callback to a no-op.
 */
package com.vk.core.tool.view.contentbrightness

import android.view.View
import com.vk.core.tool.view.vkblur.VkBlurContentView
import java.util.concurrent.Executor

fun VkBlurContentView.bindContentBrightness(
    targetView: View,
    calculationExecutor: Executor,
    updateMode: VkContentBrightnessUpdateMode,
    onActiveChanged: (Boolean) -> Unit,
    onBrightnessChanged: (ContentBrightnessResult) -> Unit
): ContentBrightnessSubscription {
    // The arguments are passed through by name, unchanged.
    return contentBrightnessBindings.bind(
        targetView = targetView,
        calculationExecutor = calculationExecutor,
        onActiveChanged = onActiveChanged,
        updateMode = updateMode,
        onBrightnessChanged = onBrightnessChanged
    )
}

fun VkBlurContentView.bindContinuousContentBrightness(
    targetView: View,
    calculationExecutor: Executor,
    onActiveChanged: (Boolean) -> Unit = { },
    onBrightnessChanged: (ContentBrightnessResult) -> Unit
): ContentBrightnessSubscription {
    // Callers that only need brightness values can omit onActiveChanged.
    return bindContentBrightness(
        targetView = targetView,
        calculationExecutor = calculationExecutor,
        updateMode = VkContentBrightnessUpdateMode.Continuous,
        onActiveChanged = onActiveChanged,
        onBrightnessChanged = onBrightnessChanged
    )
}
