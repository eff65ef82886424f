/*
 * Shows a modal progress dialog whose only user action is a small cancel icon drawn over the
 * middle of a spinner. ProgressDialog hosts DialogContent in a Dialog and passes the caller's
 * onCancel down to the icon's click handler.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.cloud.colors.LocalCloudColors
import drawables.IconResources

@Composable
fun ProgressDialog(
  onCancel: () -> Unit = {},
) {
  // Dismiss requests are ignored, so back presses and outside taps do nothing; the dialog stays
  // until the caller stops composing it, typically from onCancel.
  Dialog(
    onDismissRequest = {},
    content = {
      DialogContent(onCancel)
    }
  )
}

@Composable
private fun DialogContent(onCancel: () -> Unit) {
  // The box has no explicit size, so it wraps the spinner plus its 22dp padding, and that area
  // gets the 12dp rounded dialog background.
  Box(
    modifier = Modifier
      .background(
        color = LocalCloudColors.current.background.dialog,
        shape = RoundedCornerShape(12.dp)
      ),
    contentAlignment = Alignment.TopStart
  ) {
    // Both the spinner and the 20dp icon align to Center, so the icon sits on the spinner's
    // midpoint.
    Spinner(modifier = Modifier.padding(22.dp).align(Alignment.Center))
    // Cancel button drawn over the centre of the spinner.
    Icon(
      modifier = Modifier
        .size(20.dp)
        .align(Alignment.Center)
        .clickable(
          interactionSource = remember { MutableInteractionSource() },
          indication = null,
          onClick = remember(onCancel) { { onCancel() } }
        ),
      imageVector = ImageVector.vectorResource(IconResources.cancel),
      contentDescription = null,
      tint = LocalCloudColors.current.icon.secondary
    )
  }
}
