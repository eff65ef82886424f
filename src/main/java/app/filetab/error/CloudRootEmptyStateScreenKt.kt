/*
 * Shows the empty state for the root of the cloud files, filling the topContent slot with a
 * features block and the bottomContent slot with an upload button that runs onUploadClick. All
 * texts come from EmptyStateStrings.
 */
package app.filetab.error

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import components.emptystate.EmptyStateButton
import components.emptystate.EmptyStateFeaturesSlot
import components.emptystate.EmptyStatePlaceholder
import resources.EmptyStateStrings

@Composable
fun CloudRootEmptyStateScreen(
    onUploadClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The screen, the features slot and the button each get a fixed test tag, so UI tests can find
    // those nodes; renaming a tag stops any test that looks it up from matching.
    EmptyStatePlaceholder(
        modifier = modifier.testTag("cloud_files_root_empty_state"),
        title = stringResource(EmptyStateStrings.rootEmptyTitle),
        subtitle = stringResource(EmptyStateStrings.rootEmptySubtitle),
        topContent = {
            EmptyStateFeaturesSlot(
                modifier = Modifier.fillMaxWidth().testTag("cloud_files_empty_state_features"),
                subtitle = stringResource(EmptyStateStrings.rootEmptyFeatures),
            )
        },
        bottomContent = {
            EmptyStateButton(
                text = stringResource(EmptyStateStrings.rootUploadButton),
                onClick = onUploadClick,
                modifier = Modifier.testTag("cloud_files_empty_state_button")
            )
        }
    )
}
