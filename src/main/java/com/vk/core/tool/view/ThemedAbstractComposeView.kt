/*
 * A base for views that host Compose content. Content is final and always renders renderContent
 * through applyTheme. applyTheme calls registerResults first and then wraps the content in
 * VkThemeFromViewTheme, with dark mode, theme resource and high contrast taken from the current
 * Context. Subclasses must provide renderContent and may override applyTheme or the
 * registerResults hook, which is empty by default.
 */
package com.vk.core.tool.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalContext
import app.viewext.customThemeResId
import com.vk.core.compose.theme.VkThemeFromViewTheme
import lego.screen.LegoScreenGate
import theme.ThemeColors

abstract class ThemedAbstractComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    @Composable
    final override fun Content() {
        applyTheme { renderContent() }
    }

    @Composable
    open fun applyTheme(content: @Composable () -> Unit) {
        registerResults()
        val context = LocalContext.current
        // The highContrast flag takes the value of LegoScreenGate.isLegoVisible for this context.
        val isInEditMode = LegoScreenGate.isLegoVisible(context)
        // Only a result of true from isDarkTheme selects the dark theme; any other result gives
        // the light one.
        VkThemeFromViewTheme(
            darkTheme = ThemeColors.isDarkTheme(context) == true,
            themeResId = context.customThemeResId(),
            highContrast = isInEditMode,
            content = content
        )
    }

    @Composable
    abstract fun renderContent()

    @Composable
    protected open fun registerResults() {}

}
