/*
 * Draws a round 40 dp tap area with a centred close icon and passes each tap to the caller's
 * callback.
 */
package Bx

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import app.cloud.colors.LocalCloudColors

import resources.PainterResources

import icons.IconRes

@Composable
internal fun CloseButton(
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, then the fixed size, clip and click handler. The clip
    // sits before clickable, so the ripple stays inside the circle that RoundedCornerShape(50)
    // makes from the square.
    Box(
        modifier = modifier
            .then(
                other = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(50))
                    .clickable(onClick = onButtonClick)
            ),
        contentAlignment = Alignment.Center
    ) {
        // A null contentDescription leaves the icon unlabelled for accessibility; it takes the
        // theme's primary icon tint.
        Icon(
            painter = PainterResources.painterResource(IconRes.close),
            contentDescription = null,
            tint = LocalCloudColors.current.icon.primary
        )
    }

}
