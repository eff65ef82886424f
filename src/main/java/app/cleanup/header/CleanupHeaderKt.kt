/*
 * Draws the cleanup screen header. The auto-upload banner section always comes first. Below it
 * goes either a loading shimmer or the content: the formatted free-space amount, an optional
 * onboarding info icon, a subtitle and a full-width cleanup button. cleanupHeaderBlock picks the
 * branch from HeaderState and passes each click callback unchanged to the banner, icon or button
 * that uses it. Colors and typography come from the LocalCleanupColors and LocalCleanupTypography
 * composition locals rather than from parameters.
 */
package app.cleanup.header

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.resources.StringIds
import app.cleanup.typography.LocalCleanupColors
import app.cleanup.typography.LocalCleanupTypography
import autoupload.banner.CleanupAutoUploadBannerSection
import icons.Icons
import icons.InfoCircleOutline28
import team.vk.cloud.cleanup.impl.components.largeTextButton
import team.vk.cloud.cleanup.impl.focus.CleanupFocusStep
import team.vk.cloud.cleanup.impl.focus.LocalCleanupFocusTargets
import team.vk.cloud.cleanup.impl.focus.cleanupFocusTarget
import team.vk.cloud.cleanup.impl.format.formatSize
import team.vk.cloud.cleanup.impl.root.HeaderState
import team.vk.cloud.cleanup.impl.root.PanelVisibility

/**
 * The banner section is emitted whatever the header state is, so it stays visible while the header
 * is still loading.
 */
@Composable
fun cleanupHeaderBlock(
    banner: PanelVisibility,
    header: HeaderState,
    onCleanupClick: () -> Unit,
    onOnboardingClick: () -> Unit,
    onEnableAutoUploadClick: () -> Unit,
    onDismissBannerClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    cleanupHeaderContainer(modifier) {
        CleanupAutoUploadBannerSection(banner, onEnableAutoUploadClick, onDismissBannerClick)
        when (header) {
            // Loading is matched by equality as a single value, while Content is matched by type
            // so that its availableBytes and isOnboardingVisible can be read.
            HeaderState.Loading -> cleanupHeaderShimmer()
            is HeaderState.Content -> cleanupHeaderContent(
                availableBytes = header.availableBytes,
                isOnboardingVisible = header.isOnboardingVisible,
                onCleanupClick = onCleanupClick,
                onOnboardingClick = onOnboardingClick,
            )
        }
    }
}

@Composable
private fun cleanupHeaderContent(
    availableBytes: Long,
    isOnboardingVisible: Boolean,
    onCleanupClick: () -> Unit,
    onOnboardingClick: () -> Unit
) {
    val context = LocalContext.current
    val colors = LocalCleanupColors.current
    val typography = LocalCleanupTypography.current
    // The formatted string is cached and rebuilt only when the context or the byte count changes,
    // not on every recomposition.
    val amount = remember(context, availableBytes) {
        formatSize(context.resources, availableBytes)
    }
    // Only this column (amount, icon and subtitle) is registered as the SPACE focus target; the
    // cleanup button below is outside it.
    Column(
        modifier = Modifier.cleanupFocusTarget(LocalCleanupFocusTargets.current, CleanupFocusStep.SPACE),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight with fill = false lets a long amount shrink and ellipsize to leave room for
            // the icon without stretching to fill the row; alignByBaseline is the text half of the
            // alignment that the icon's alignBy completes.
            Text(
                text = amount,
                modifier = Modifier
                    .testTag("cleanup_header_amount")
                    .weight(1f, fill = false)
                    .alignByBaseline(),
                color = colors.amountColor,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = typography.headerAmount,
            )
            if (isOnboardingVisible) {
                // onOnboardingClick can be reached only through this icon, so it cannot fire while
                // isOnboardingVisible is false.
                Icon(
                    imageVector = Icons.InfoCircleOutline28,
                    contentDescription = stringResource(StringIds.cleanup_header_onboarding_description),
                    // Aligns the icon's bottom edge with the amount text's baseline
                    modifier = Modifier
                        .size(28.dp)
                        .alignBy { it.measuredHeight }
                        .clickable(role = Role.Button, onClick = onOnboardingClick),
                    tint = colors.iconColor,
                )
            }
        }
        cleanupHeaderDescription()
    }
    // The button is emitted after the column in the container's scope, so its spacing relative to
    // the column comes from cleanupHeaderContainer, not from this function.
    largeTextButton(
        stringResource(StringIds.cleanup_header_button_text),
        onCleanupClick,
        Modifier.fillMaxWidth().height(44.dp).testTag("cleanup_header_button"),
    )
}

/**
 * The subtitle wraps to at most two lines before ellipsizing; full width and the test tag are
 * appended to any modifier the caller passes.
 */
@Composable
fun cleanupHeaderDescription(modifier: Modifier = Modifier) {
    val colors = LocalCleanupColors.current
    val typography = LocalCleanupTypography.current
    Text(
        text = stringResource(StringIds.cleanup_header_subtitle),
        modifier = modifier.fillMaxWidth().testTag("cleanup_header_subtitle"),
        color = colors.descriptionColor,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = typography.headerDescription,
    )
}
