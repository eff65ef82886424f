/*
 * Holds prebuilt composable lambdas for the migration rejected infoblock: body text, a warning
 * icon, an empty slot and a button row. Each is stored once in a property, so the accessors hand
 * back the same lambda on every call. The text and icon read colors and text styles from
 * composition locals, so they pick up theme values only when invoked inside a composition.
 */
package ru.pelraro.cloud.telegram.migration.status.ui.infoblock.states

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.cloud.colors.LocalCloudColors
import app.branetix.icons.Warning20
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import strings.MigrationStringIds
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

// Shared composable lambdas of the migration rejected infoblock.
object MigrationRejectedStatusComposables {

  /**
   * Color and style come from LocalCloudColors and LocalCloudTextStyles at composition time, so
   * the text follows whichever theme the caller provides.
   */
  private val textContent: @Composable () -> Unit = {
    Text(
      text = stringResource(id = MigrationStringIds.errors_text),
      color = LocalCloudColors.current.text.content,
      fontWeight = FontWeight.Normal,
      style = LocalCloudTextStyles.current.body,
    )
  }

  /**
   * Invoking this adds no UI at all.
   */
  private val emptyContent: @Composable () -> Unit = {}

  private val iconContent: @Composable () -> Unit = {
    Box(modifier = Modifier.fillMaxWidth()) {
      Icon(
        imageVector = VkUiIcons.Outlined.Warning20,
        contentDescription = null,
        tint = LocalCloudColors.current.icons.tint
      )
    }
  }

  private val buttonsContent: @Composable () -> Unit = {
    MigrationRejectedStatusInfoblock(
      onStartAgainClick = { },
      onCloseClick = { })
  }

  private val buttonsSurfaceContent: @Composable () -> Unit = {
    Surface(content = buttonsContent)
  }

  /**
   * Returns the stored property rather than a new lambda, so repeated calls give an identical
   * reference.
   */
  fun textLambda(): @Composable () -> Unit = textContent

  fun iconLambda(): @Composable () -> Unit = iconContent

  fun emptyLambda(): @Composable () -> Unit = emptyContent
}
