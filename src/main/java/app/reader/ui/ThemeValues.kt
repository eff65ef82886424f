package app.reader.ui

import androidx.compose.runtime.Composable

/**
 * Holds one value per theme; light, dark and sepia are optional and normal is required.
 */
public class ThemeValues<T>(
    private val normal: T,
    private val light: T? = null,
    private val dark: T? = null,
    private val sepia: T? = null
) {
    public val value: T
        @Composable
        get() {
            // Read inside composition, so the result tracks the active theme.
            return themeValues(normal, light, dark, sepia)
        }
}
