/*
 * Renders a full-screen cleanup completion view, with a centred image, title and subtitle above a
 * bottom button. The title depends on freedBytes: a positive count puts a size string from
 * CleanupSizeFormatter into the title, and any other count shows a generic title. Colors and
 * typography come from composition locals, not from parameters. The button passes onDoneClick
 * through rememberDebouncedClick before calling it.
 */
package success

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.LayoutIds
import app.resources.StringIds
import app.cleanup.typography.LocalCleanupColors
import app.cleanup.typography.LocalCleanupTypography
import team.vk.cloud.cleanup.impl.components.largeTextButton
import team.vk.cloud.cleanup.impl.components.rememberDebouncedClick
import team.vk.cloud.cleanup.impl.format.CleanupSizeFormatter
import androidx.compose.material.Text

@Composable
internal fun CleanupSuccessScreen(
    freedBytes: Long,
    onDoneClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalCleanupColors.current
    val typography = LocalCleanupTypography.current
    val ctx = LocalContext.current
    // The title is only rebuilt when freedBytes or the context changes. For example, 0 or a
    // negative count picks the plain title, while 1 or more picks the sized one.
    val title = remember(freedBytes, ctx) {
        if (freedBytes > 0) {
            ctx.getString(
                StringIds.cleanupSuccessTitleWithSize,
                CleanupSizeFormatter.formatSize(ctx.resources, freedBytes),
            )
        } else {
            ctx.getString(StringIds.cleanupSuccessTitle)
        }
    }
    // stringResource is composable, so it cannot run inside the remember lambda above, which is
    // why the title uses ctx.getString instead.
    val subtitle = stringResource(StringIds.cleanupSuccessSubtitle)

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colors.background),
        verticalArrangement = Arrangement.Top,
    ) {
        // weight(1f) gives this box all the height left after the button is measured, which keeps
        // the button pinned to the bottom.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // matchParentSize fills the weighted box, so centred arrangement places the content in
            // the middle of the free space.
            Column(
                modifier = Modifier
                    .matchParentSize()
                    .padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A null contentDescription marks the image as decorative for accessibility
                // services.
                Image(
                    painter = painterResource(LayoutIds.cleanupSuccessImage),
                    contentDescription = null,
                )
                Spacer(modifier = Modifier.size(24.dp))
                Text(
                    text = title,
                    color = colors.contentPrimary,
                    style = typography.emptyStateTitle,
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.size(12.dp))
                Text(
                    text = subtitle,
                    color = colors.contentPrimary,
                    style = typography.emptyStateSubtitle,
                    textAlign = TextAlign.Center,
                )
            }
        }
        // Because the button comes after the weighted box, it sits below the centred content.
        largeTextButton(
            text = stringResource(StringIds.cleanupSuccessDone),
            onClick = rememberDebouncedClick(onClick = onDoneClick),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 24.dp),
        )
    }
}
