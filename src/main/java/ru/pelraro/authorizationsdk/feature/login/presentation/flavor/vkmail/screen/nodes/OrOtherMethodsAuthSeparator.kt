/*
 * Draws a horizontal divider with the "or other methods" caption in its centre. Two thin secondary
 * separators share the row's leftover width, and the caption sits between them at its own width
 * plus 32 dp of padding on each side.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.screen.nodes

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkSeparator
import com.vk.core.compose.component.defaults.SeparatorAppearance
import com.vk.core.compose.component.defaults.SeparatorDpi
import com.vk.core.compose.theme.VkTheme
import ru.pelraro.authorizationsdk.R

@Composable
@NonRestartableComposable
internal fun OrOtherMethodsAuthSeparator(modifier: Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both separators reuse one weight(1f) modifier, so after the caption is measured they
        // split the remaining width equally. For example, a 300 dp row whose caption takes 120 dp
        // with padding leaves 90 dp for each line.
        val separatorModifier = Modifier.weight(1f)
        VkSeparator(SeparatorDpi.At1x, SeparatorAppearance.Secondary, separatorModifier)
        Text(
            text = stringResource(R.string.or_other_methods),
            modifier = Modifier
                .wrapContentWidth()
                .padding(horizontal = 32.dp),
            color = VkTheme.colors.text.secondary,
            style = VkTheme.typography.caption1Normal.style
        )
        VkSeparator(SeparatorDpi.At1x, SeparatorAppearance.Secondary, separatorModifier)
    }
}
