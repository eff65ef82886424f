package colors

import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.structuralEqualityPolicy

val LocalVkTextStyle = compositionLocalOf(structuralEqualityPolicy()) { VkTextStyle.default }

/**
 * Устанавливает стили для вложенных композаблов. 'VkTextStyle' - набор кастомных стилей для приложения. 'TextStyle' - стандартный набор стилей из 'androidx.compose.material'.
 * Является оберткой над вызовом 'CompositionLocalProvider' для предоставления 'vkTextStyle' и 'textStyle' в общем порядке.
 */
@Composable
fun ProvideVkTextStyle(
    value: VkTextStyle,
    content: @Composable () -> Unit,
) {
    // Merges onto the enclosing style, so nested providers accumulate settings rather than
    // replacing the parent's.
    val combinedVkTextStyle = LocalVkTextStyle.current.merge(value)
    val vkTextStyleProvider = LocalVkTextStyle provides combinedVkTextStyle
    // Keeps the material LocalTextStyle in step with the merged style, so plain material Text and
    // Vk-aware composables see the same text style.
    val textStyleProvider = LocalTextStyle provides combinedVkTextStyle.textStyle

    CompositionLocalProvider(
        vkTextStyleProvider,
        textStyleProvider,
        content = content,
    )
}
