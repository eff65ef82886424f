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
    /**
     * Light, dark and a dark variant; the dark variant is the translucent tint the sepia theme takes,
     * and light also serves as the default.
     */
    constructor(light: T, dark: T, darkVariant: T) : this(normal = light, light = light, dark = dark, sepia = darkVariant)

    public val value: T
        @Composable
        get() {
            // Read inside composition, so the result tracks the active theme.
            return themeValues(normal, light, dark, sepia)
        }

    /** The value for the active theme, as [value]. */
    @Composable
    public fun resolve(): T = value
}
