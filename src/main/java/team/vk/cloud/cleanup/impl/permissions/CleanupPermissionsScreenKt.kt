/*
 * Draws the full-screen permission prompt: a centered animation, a title and subtitle, and a
 * button at the bottom. The outer column fills the screen. Its inner column takes all the height
 * the button leaves free, so the content stays centered above a button pinned to the bottom.
 * Tapping the button only invokes onButtonPressed. The screen keeps no state and requests no
 * permissions itself.
 */
package team.vk.cloud.cleanup.impl.permissions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import resources.AnimationThemes
import app.resources.StringIds
import team.vk.cloud.cleanup.impl.components.CleanupButton
import team.vk.cloud.cleanup.impl.components.animations.CleanupAnimationWithCompletion
import app.cleanup.typography.LocalCleanupColors
import app.cleanup.typography.LocalCleanupTypography

@Composable
internal fun CleanupPermissionsScreen(
    onButtonPressed: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalCleanupColors.current
    Column(
        modifier = modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight(1f) gives this column all the height the button does not use, and
        // Arrangement.Center then centers the animation and texts vertically within that space.
        Column(
            Modifier
                .fillMaxWidth()
                .weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // The animation spans the full width minus 24 dp of side padding, the same inset as
            // the text block below.
            CleanupAnimationWithCompletion(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                theme = AnimationThemes.permissions,
                completionDelay = 500
            )
            Spacer(modifier = Modifier.height(24.dp))

            // spacedBy(12.dp) puts 12 dp between the title and subtitle only, not before or after
            // them.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Test tags on the title, subtitle and button let UI tests find each element by a
                // fixed name that does not depend on localized text.
                Text(
                    text = stringResource(StringIds.cleanupAccessTitle),
                    style = LocalCleanupTypography.current.permissionsTitle,
                    textAlign = TextAlign.Center,
                    color = colors.textPrimary,
                    modifier = Modifier.testTag("cleanup_access_title"),
                )
                Text(
                    text = stringResource(StringIds.cleanupAccessSubtitle),
                    style = LocalCleanupTypography.current.body,
                    textAlign = TextAlign.Center,
                    color = colors.textPrimary,
                    modifier = Modifier.testTag("cleanup_access_subtitle"),
                )
            }
        }

        // Declared after the weighted column, so it sits at the bottom edge; the 24 dp vertical
        // padding keeps it off that edge.
        CleanupButton(
            text = stringResource(StringIds.cleanupAccessButton),
            onClick = onButtonPressed,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 24.dp)
                .testTag("cleanup_access_button"),
        )
    }
}
