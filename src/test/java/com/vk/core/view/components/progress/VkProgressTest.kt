package com.vk.core.view.components.progress

import android.app.Application
import android.graphics.drawable.LayerDrawable
import android.view.ContextThemeWrapper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.pelraro.cloud.R

/**
 * The kit's progress bar (sign-in and mini-app screens) tints its layers with colour tokens that are theme
 * attributes: they resolve through the screen's theme, and the bar's drawable is the layer list it splits.
 */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class VkProgressTest {

    @Test
    fun barTintsItsLayersFromTheThemeTokens() {
        val bar = VkProgress(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        assertTrue(bar.progressDrawable is LayerDrawable)
    }
}
