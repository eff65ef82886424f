/*
 * Shows an AlertDialog asking to confirm deletion of the items selected in CtaStoriesViewModel.
 * The body counts the selected indices to choose a plural message, and the title and button labels
 * come from ComposableSingletonsDeleteDialog. Confirm runs the caller's confirm action and then
 * its dismiss action. Cancel and dismiss requests only call onClickDismiss.
 */
package ru.pelraro.cloud.stories.ui.viewer.ctas

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import resources.PluralResources
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

@Composable
fun DeleteDialog(
  viewModel: CtaStoriesViewModel,
  onClickConfirm: () -> Unit,
  onClickDismiss: () -> Unit,
) {
  // Despite its name, icon holds the theme's dialog background colour, which is passed as
  // backgroundColor.
  val icon = LocalCloudColors.current.background.dialog
  val shape = RoundedCornerShape(12.dp)
  AlertDialog(
    onDismissRequest = onClickDismiss,
    confirmButton = { drawConfirmButton(onClickConfirm, onClickDismiss) },
    dismissButton = { drawDismissButton(onClickDismiss) },
    title = ComposableSingletonsDeleteDialog.titleLambda,
    text = { drawSelectionText(viewModel) },
    shape = shape,
    backgroundColor = icon,
  )
}

@Composable
private fun drawConfirmButton(onClickConfirm: () -> Unit, onClick: () -> Unit) {
  TextButton(
    onClick = { invokeConfirm(onClickConfirm, onClick) },
    content = ComposableSingletonsDeleteDialog.confirmLabelLambda,
  )
}

// Confirms first, then closes the dialog.
private fun invokeConfirm(onClickConfirm: () -> Unit, onClickDismiss: () -> Unit) {
  // Because dismiss runs right after confirm, callers do not need to hide the dialog inside
  // onClickConfirm.
  onClickConfirm()
  onClickDismiss()
}

@Composable
private fun drawDismissButton(onClickDismiss: () -> Unit) {
  TextButton(
    onClick = onClickDismiss,
    content = ComposableSingletonsDeleteDialog.cancelLabelLambda,
  )
}

@Composable
private fun drawSelectionText(model: CtaStoriesViewModel) {
  // collectAsState redraws the text whenever the selection changes. The size is passed both as the
  // plural quantity and as the format argument, so 3 selected picks the form for 3 and inserts
  // "3".
  val size = model.selectedIndicesFlow.collectAsState().value.size
  val data = pluralStringResource(PluralResources.deleteDialogText, size, size)
  val style = LocalCloudTextStyles.current.body
  Text(
    text = data,
    color = LocalCloudColors.current.text.primary,
    style = style,
  )
}
