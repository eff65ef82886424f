package core.compose.tint

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import app.tint.TintProvider

/**
 * Static local defaults to null, so currentTintColor returns null outside ProvideTintProvider.
 */
private val LocalTintProvider =
    staticCompositionLocalOf<TintProvider?> { null }

/**
 * Provides a TintProvider instance through a CompositionLocal, making it
 * available to Compose components within the provided content composable scope.
 */
@Composable
fun ProvideTintProvider(
    provider: TintProvider,
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(
        LocalTintProvider provides provider,
        content = content
    )
}

/**
 * Returns the tint color Color instance of the current TintProvider
 * available in the composable scope. Reacts to changes emitted by
 * the TintProvider instance.
 */
@Composable
fun currentTintColor(): Color? {
    val provider = LocalTintProvider.current ?: return null
    // Keyed on provider, so a new provider starts from its own color instead of the old state.
    val colorState = remember(provider) { mutableIntStateOf(provider.getColor()) }

    // Listener is registered once per provider and removed on dispose or when the provider
    // changes.
    DisposableEffect(provider) {
        val listener: (Int) -> Unit = { colorState.intValue = it }
        provider.addListener(listener)
        // provider.color might have changed in between, thus reading again.
        colorState.intValue = provider.getColor()
        // Removing the same listener instance that was added keeps the provider from holding a
        // stale state.
        object : DisposableEffectResult {
            override fun dispose() {
                provider.removeListener(listener)
            }
        }
    }

    // The stored Int is an ARGB color value converted into a Compose Color.
    return Color(colorState.intValue)
}
