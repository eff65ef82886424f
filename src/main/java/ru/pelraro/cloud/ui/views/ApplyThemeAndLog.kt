/*
 * Loads the stored theme, logs it with the switcher flag, then applies it.
 */
package ru.pelraro.cloud.ui.views

import ru.pelraro.cloud.uikit.config.ThemeEditor
import vk.team.cloud.logger.facade.CloudLogger

internal suspend fun applyThemeAndLog(
    editor: ThemeEditor,
    switcherEnabled: Boolean,
) {
    val theme = editor.loadTheme()
    // Logging happens before setTheme, so the message shows the loaded theme even if applying it
    // fails.
    CloudLogger.i(clazz = "CloudBaseApplication".javaClass, force = true) { describeTheme(theme, switcherEnabled) }
    editor.setTheme(theme)
}

private fun describeTheme(theme: ThemeEditor.Theme, themeSwitcherEnabled: Boolean): String {
    return "onApplicationStart apply theme = $theme; " +
        "theme switcher is enabled = $themeSwitcherEnabled"
}
