/*
 * Draws a tinted spinner icon that keeps turning in full circles, driven by an infinite transition
 * whose angle value rotates the icon on each frame.
 */
package app.ui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import app.cloud.colors.LocalCloudColors
import resources.R

@Composable
fun Spinner(
    modifier: Modifier = Modifier,
    color: Color = LocalCloudColors.current.icon.other
) {
  val infiniteTransition = rememberInfiniteTransition()
  // The angle rises linearly from 0 to 360 degrees every 700 ms and then restarts at 0, which
  // looks seamless since 0 and 360 degrees are the same orientation; at 350 ms the icon sits at
  // 180 degrees.
  val angle by infiniteTransition.animateFloat(
    initialValue = 0f,
    targetValue = 360f,
    animationSpec = infiniteRepeatable(
      animation = tween(durationMillis = 700, easing = LinearEasing)
    )
  )

  // With no content description, accessibility services get no label for this icon.
  Icon(
    imageVector = ImageVector.vectorResource(R.drawable.ic_spinner),
    contentDescription = null,
    modifier = modifier.rotate(angle),
    tint = color
  )
}
