package app.cleanup.typography

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * CompositionLocal for colors - does NOT have default values,
 * must be provided by CleanupTheme.
 */
val LocalCleanupColors = staticCompositionLocalOf<ThemeColors> {
    // Reading colors outside CleanupTheme throws here instead of falling back. This makes a
    // missing theme wrapper fail at once rather than render with wrong colors.
    error("CleanupColors are not provided")
}

/** CompositionLocal for Typography */
val LocalCleanupTypography = compositionLocalOf { CleanupTypography.createDefault() }

/** CompositionLocal for Shapes */
val LocalCleanupShapes = compositionLocalOf { CleanupShapes.defaults() }

/**
 * Provides Design Tokens (colors, typography, shapes) to the composition.
 *
 * @param darkTheme Optional override for the detected system theme.
 * @param colors Custom colors (for theme overrides).
 * @param typography Custom typography.
 * @param shapes Custom shapes.
 * @param content The composable content with access to Design Tokens.
 */
@Composable
fun CleanupTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    colors: ThemeColors = if (darkTheme) ThemeColors.presets.dark() else ThemeColors.presets.light(),
    typography: CleanupTypography = CleanupTypography.createDefault(),
    shapes: CleanupShapes = CleanupShapes.defaults(),
    content: @Composable () -> Unit,
) {
    // Colors use a static local, so changing them recomposes the whole provided subtree.
    // Typography and shapes use dynamic locals, so only readers recompose. If darkTheme is passed
    // but colors is not, the light or dark preset follows darkTheme.
    CompositionLocalProvider(
        LocalCleanupColors provides colors,
        LocalCleanupTypography provides typography,
        LocalCleanupShapes provides shapes,
        content = content,
    )
}

/** Provides the given cleanup colours and typography; shapes keep their defaults. */
@Composable
fun ProvideCleanupTheme(
    isDarkTheme: Boolean,
    themeColors: ThemeColors,
    typography: CleanupTypography,
    content: @Composable () -> Unit,
) = CleanupTheme(darkTheme = isDarkTheme, colors = themeColors, typography = typography, content = content)

/** The cleanup theme's locals and current values under the theme's name, as the screens read them. */
object CleanupTheme {
    val LocalCleanupColors get() = app.cleanup.typography.LocalCleanupColors
    val LocalCleanupTypography get() = app.cleanup.typography.LocalCleanupTypography
    val LocalCleanupShapes get() = app.cleanup.typography.LocalCleanupShapes
    @get:JvmName("lowerCleanupColors")
    val localCleanupColors get() = LocalCleanupColors
    @get:JvmName("lowerCleanupTypography")
    val localCleanupTypography get() = LocalCleanupTypography
    @get:JvmName("lowerCleanupShapes")
    val localCleanupShapes get() = LocalCleanupShapes

    val colors: ThemeColors
        @Composable get() = LocalCleanupColors.current
    val typography: CleanupTypography
        @Composable get() = LocalCleanupTypography.current
    val shapes: CleanupShapes
        @Composable get() = LocalCleanupShapes.current
}
