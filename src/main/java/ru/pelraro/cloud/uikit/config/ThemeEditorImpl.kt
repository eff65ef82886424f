package ru.pelraro.cloud.uikit.config

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Keeps the chosen theme in memory, starting from the night mode AppCompat currently uses.
 */
class ThemeEditorImpl(private val context: Context) : ThemeEditor {

    private val theme = MutableStateFlow(
        ThemeEditor.Theme.fromAndroidNightTheme(AppCompatDelegate.getDefaultNightMode())
    )

    override val themeFlow: StateFlow<ThemeEditor.Theme> = theme

    override val isDynamicThemeSupported: Boolean
        get() = ThemeProvider.isSupported()

    override suspend fun loadTheme(): ThemeEditor.Theme = theme.value

    override fun getTheme(): ThemeEditor.Theme = theme.value

    override fun isDarkTheme(): Boolean = when (theme.value) {
        ThemeEditor.Theme.NIGHT -> true
        ThemeEditor.Theme.LIGHT -> false
        ThemeEditor.Theme.SYSTEM -> (context.resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    override fun setTheme(value: ThemeEditor.Theme) {
        theme.value = value
    }

    override fun applyTheme(value: ThemeEditor.Theme) {
        AppCompatDelegate.setDefaultNightMode(value.androidNightTheme)
    }

    override fun selectTheme(value: ThemeEditor.Theme) {
        setTheme(value)
        applyTheme(value)
    }
}
