/*
 * Keeps one shared composable lambda that draws a button label in the theme's button colour, with
 * the button text style and an overridden font size. The lambda is built once with the object, and
 * buttonContent() hands back that same instance to every caller.
 */
package ru.pelraro.authorizationsdk.feature.phone.codereceivetype.presentation

import androidx.compose.foundation.layout.D
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.vk.core.compose.component.vkText
import com.vk.core.compose.theme.VkTheme
import p0.h
import strings.StringIds
import colors.VkTextStyle

internal object CodeReceiveTypeBottomSheetsSingletons {
    /**
     * The receiver is RowScope, so this lambda can only be invoked inside a row-like content slot,
     * such as a button's content.
     */
    private val buttonContent: @Composable RowScope.() -> Unit = {
        vkText(
            text = stringResource(StringIds.buttonText),
            modifier = Modifier.D(),
            color = VkTheme.colors.text.button,
            softWrap = true,
            overrideStyle = VkTextStyle.computed(
                original = VkTheme.typography.buttonStyle,
                replacement = VkTheme.typography.buttonStyle.textStyle.copy(
                    fontSize = 16.h
                ),
            ),
        )
    }

    fun buttonContent() = buttonContent
}
