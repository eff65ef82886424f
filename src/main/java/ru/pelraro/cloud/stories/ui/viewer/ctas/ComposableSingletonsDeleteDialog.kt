/*
 * Holds the delete dialog's three text slots as shared composable lambdas, which DeleteDialog
 * passes straight into AlertDialog and TextButton. Each reads its string resource and draws it in
 * the theme's primary text colour. The confirm and cancel labels use the button text style.
 */
package ru.pelraro.cloud.stories.ui.viewer.ctas

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.cloud.colors.LocalCloudColors
import resources.StringResources
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

internal object ComposableSingletonsDeleteDialog {
  /**
   * The RowScope receiver lets this lambda fill TextButton's content slot directly.
   */
  val `confirmLabelLambda`: @Composable RowScope.() -> Unit = {
    val data = stringResource(StringResources.deleteDialogConfirm)
    val style = LocalCloudTextStyles.current.button
    Text(
      text = data,
      color = LocalCloudColors.current.text.primary,
      style = style,
    )
  }

  val `cancelLabelLambda`: @Composable RowScope.() -> Unit = {
    val data = stringResource(StringResources.deleteDialogCancel)
    val style = LocalCloudTextStyles.current.button
    Text(
      text = data,
      color = LocalCloudColors.current.text.primary,
      style = style,
    )
  }

  /**
   * This one has no receiver, because AlertDialog's title slot is a plain composable, and it uses
   * the title style instead of the button style.
   */
  val `titleLambda`: @Composable () -> Unit = {
    val data = stringResource(StringResources.deleteDialogTitle)
    val style = LocalCloudTextStyles.current.title
    Text(
      text = data,
      color = LocalCloudColors.current.text.primary,
      style = style,
    )
  }
}
