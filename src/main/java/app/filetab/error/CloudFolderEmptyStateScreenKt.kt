/*
 * Shows the empty-folder placeholder, with the title, subtitle and icon taken from the shared
 * empty-state resources and a single secondary upload button placed in the body. Tapping the
 * button runs onUploadClick unchanged, and the screen keeps no state of its own.
 */
package app.filetab.error

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import components.emptystate.EmptyStateButton
import components.emptystate.EmptyStatePlaceholder
import resources.EmptyStateIcons
import resources.EmptyStateStrings
import team.vk.cloud.filetab.ui.components.common.emptystate.EmptyStateButtonAppearance
import team.vk.cloud.filetab.ui.components.common.emptystate.EmptyStateButtonsPlacement

@Composable
fun CloudFolderEmptyStateScreen(
        onUploadClick: Function0<Unit>,
        modifier: Modifier = Modifier,
) {
    // The bare true and false arguments sit after named ones, so each binds to the parameter at
    // that same position in EmptyStatePlaceholder or EmptyStateButton; reordering either signature
    // would silently change which flag they set.
    EmptyStatePlaceholder(
            modifier = modifier,
            title = stringResource(EmptyStateStrings.folderEmptyTitle),
            subtitle = stringResource(EmptyStateStrings.folderEmptySubtitle),
            iconRes = EmptyStateIcons.folderEmptyIcon,
            true,
            buttonsPlacement = EmptyStateButtonsPlacement.Body,
            bottomContent = {
                EmptyStateButton(
                        text = stringResource(EmptyStateStrings.folderUploadButton),
                        onClick = onUploadClick,
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        appearance = EmptyStateButtonAppearance.Secondary,
                        false,
                )
            },
    )
}
