/*
 * Draws a one-row login toolbar with a back button at the start and, only when
 * needShowHelpQuestion is true, a help button pushed to the far end by a weighted spacer. Clicks
 * go straight to the caller's lambdas. The back click always passes the source "toolbar", so the
 * caller can tell it apart from other back triggers.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.screen.nodes

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.vk.core.compose.theme.VkTheme
import ru.pelraro.authorizationsdk.R

@Composable
internal fun LoginToolbar(
    modifier: Modifier,
    onClickHelp: () -> Unit,
    onBackClick: (source: String) -> Unit,
    needShowHelpQuestion: Boolean
) {
    // Padding comes before fillMaxWidth, so the content fills the width left inside the 16 dp
    // insets on each side. For example, a 360 dp wide slot gives 328 dp of content.
    Row(
        modifier = modifier
            .wrapContentHeight()
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(
            onClick = { onBackClick("toolbar") },
            modifier = Modifier.wrapContentSize()
        ) {
            MailIcon24(
                drawId = R.drawable.ic_arrow_left_outline_24,
                tint = VkTheme.colors.icon.primary(),
                contentDescription = stringResource(R.string.back)
            )
        }
        // When the flag is false, no spacer is added and the row holds only the back button at its
        // start.
        if (needShowHelpQuestion) {
            // Pushes the help button to the end of the toolbar
            Spacer(modifier = Modifier.weight(1f))
            IconButton(
                onClick = onClickHelp,
                modifier = Modifier.wrapContentSize()
            ) {
                MailIcon24(
                    drawId = R.drawable.ic_help_outline_24,
                    tint = VkTheme.colors.icon.primary(),
                    contentDescription = stringResource(R.string.login_help)
                )
            }
        }
    }
}
