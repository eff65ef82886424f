package com.vk.core.view.components.checkbox

import android.app.Application
import android.util.TypedValue
import android.view.ContextThemeWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.pelraro.cloud.R

/**
 * The kit's checkbox (outside the Lego screens) tints its button with checkableColorStates, which reads
 * colour resources (ContextCompat.getColor). Built under the app theme it must come up with a tint list whose
 * colours are the ones the theme gives primaryTint / secondaryTint.
 */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class VkCheckboxTintTest {

    @Test
    fun checkboxTintsItsButtonWithTheThemeColours() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val box = VkCheckbox(context)

        val tint = box.buttonTintList
        assertNotNull(tint)
        val unchecked = tint!!.getColorForState(intArrayOf(android.R.attr.state_enabled), 0)
        val checked = tint.getColorForState(intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked), 0)
        assertEquals(themeColor(context, R.attr.primaryTint), unchecked)
        assertEquals(themeColor(context, R.attr.secondaryTint), checked)
    }

    private fun themeColor(context: ContextThemeWrapper, attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return value.data
    }
}
