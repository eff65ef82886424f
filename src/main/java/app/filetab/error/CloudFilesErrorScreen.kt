/*
 * Shows the cloud files error state as an empty-state placeholder with the error title, subtitle
 * and icon, plus one secondary retry button in the body. Tapping that button only forwards to the
 * caller's onRetryClick; this screen keeps no state of its own.
 */
package app.filetab.error

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource

import components.emptystate.EmptyStateButton
import components.emptystate.EmptyStatePlaceholder

import resources.EmptyStateIcons
import resources.EmptyStateStrings

import team.vk.cloud.filetab.ui.components.common.emptystate.EmptyStateButtonAppearance
import team.vk.cloud.filetab.ui.components.common.emptystate.EmptyStateButtonsPlacement

/**
 * The test tag is chained after the caller's modifier, so anything the caller passes still
 * applies.
 */
@Composable
fun CloudFilesErrorScreen(
    onRetryClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Kotlin accepts the unnamed true after named arguments only while each earlier one sits in
    // its own position, so reordering these parameters breaks the call; isLoading stays false, so
    // retry never shows progress here.
    EmptyStatePlaceholder(
        modifier = modifier.testTag("cloud_files_error_screen"),
        title = stringResource(EmptyStateStrings.errorTitle),
        subtitle = stringResource(EmptyStateStrings.errorSubtitle),
        iconRes = EmptyStateIcons.error,
        // isPrimaryBackground: the positional slot the twin CloudFolderEmptyStateScreen passes its true in.
        true,
        buttonsPlacement = EmptyStateButtonsPlacement.Body,
        bottomContent = {
            EmptyStateButton(
                text = stringResource(EmptyStateStrings.retry),
                onClick = onRetryClick,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .testTag("cloud_files_error_screen_retry_button"),
                appearance = EmptyStateButtonAppearance.Secondary,
                isLoading = false,
            )
        },
    )
}
