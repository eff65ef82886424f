/*
 * Draws a bordered, rounded status card with one vertically centered row: an info icon, a weighted
 * text column holding the title, subtitle and optional content, and an action icon at the end. The
 * row's height is fixed to its intrinsic minimum so that the action icon's box can fill it.
 */
package migration.status.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun StatusInfoblockLayout(borderColor: Color,
                          title: @Composable () -> Unit,
                          subTitle: @Composable () -> Unit,
                          infoIcon: @Composable () -> Unit,
                          actionIcon: @Composable () -> Unit,
                          modifier: Modifier = Modifier,
                          content: @Composable (() -> Unit)? = {}) {
    // The caller's modifier comes after the outer padding, border and clip, so it acts only inside
    // the rounded border, and the inner padding follows it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp)
            .border(1.dp, borderColor, RoundedCornerShape(20.dp))
            .clip(RoundedCornerShape(20.dp))
            .then(modifier)
            .padding(horizontal = 6.dp, vertical = 12.dp),
    ) {
        // IntrinsicSize.Min gives the row a finite height, equal to its tallest child, which
        // fillMaxHeight on the action box needs.
        Row(
            modifier = Modifier
                .padding(horizontal = 6.dp)
                .height(IntrinsicSize.Min),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .padding(8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                infoIcon()
            }

            // Weight 1f gives this column all the width left after both icon boxes, which pushes
            // the action icon to the end.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                title()
                subTitle()
                // Passing null skips both the spacer and the content, but the default empty lambda
                // still adds the 12dp spacer.
                if (content != null) {
                    Spacer(modifier = Modifier.size(12.dp))
                    content()
                }
            }

            Box(
                modifier = Modifier
                    .fillMaxHeight(),
                contentAlignment = Alignment.Center
            ) {
                actionIcon()
            }
        }
    }
}
