/*
 * Thin wrapper over Material3 Text for hint lines. It fixes the colour from the VK theme and takes
 * a theme-typography default style, leaving text, alignment and modifier to the caller.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.screen.nodes

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import com.vk.core.compose.theme.VkTheme

/**
 * Being non-restartable, it has no recompose scope of its own and is re-run only with its caller.
 */
@Composable
@NonRestartableComposable
fun LoginHintVk(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    style: TextStyle = VkTheme.typography.M0().d()
) {
    Text(
        text = text,
        textAlign = textAlign,
        style = style,
        modifier = modifier,
        color = VkTheme.colors.text.w()
    )
}
