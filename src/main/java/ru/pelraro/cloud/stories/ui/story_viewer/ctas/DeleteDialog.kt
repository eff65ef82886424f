/*
 * Builds the confirmation dialog for deleting the elements selected in CtaStoriesViewModel. The
 * body counts those elements from selectedIndicesFlow, and the buttons pass the user's choice back
 * through the two callbacks.
 */
package ru.pelraro.cloud.stories.ui.story_viewer.ctas

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.stories.R
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

/**
 * Shows the delete confirmation for the images selected in the view model; the body text
 * follows every change to the selection.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun DeleteDialog(
    viewModel: CtaStoriesViewModel,
    onClickConfirm: () -> Unit,
    onClickDismiss: () -> Unit
) {
    // Confirming calls onClickConfirm before onClickDismiss, so the caller's delete action runs
    // first and the dialog is hidden afterwards. A tap outside, a back press or Cancel only calls
    // onClickDismiss. The plural resource takes the selection size twice: once to pick the plural
    // form and once as the number shown in the text, so 3 selected elements give the form for 3
    // containing the value 3.
    AlertDialog(
        shape = RoundedCornerShape(12.dp),
        onDismissRequest = onClickDismiss,
        confirmButton = {
            TextButton(
                onClick = {
                    onClickConfirm()
                    onClickDismiss()
                }
            ) {
                Text(text = "Confirm")
            }
        },
        dismissButton = {
            TextButton(
                onClick = onClickDismiss
            ) {
                Text(text = "Cancel")
            }
        },
        title = {
            Text(text = "Delete")
        },
        text = {
            val urls = viewModel.selectedIndicesFlow.collectAsState().value
            Text(
                text = pluralStringResource(R.plurals.elements_to_delete, urls.size, urls.size),
                style = LocalCloudTextStyles.current.body,
            )
        }
    )
}
