/*
 * Draws a full-width rounded card that shows a 48dp avatar loaded from imageUrl, followed by
 * caller-supplied content in the same horizontal row. The caller's modifier goes on the outer Box,
 * so outside sizing and padding wrap around the card, while the card and its row fill that width.
 * isDisabled dims only the avatar, so callers must dim their own content.
 */
package accountui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import app.ui.theme.ThemeLocals.localColors
import res.AppIds
import ui.kit.image.AvatarAsyncImage

@Composable
fun AccountCard(
    modifier: Modifier = Modifier,
    isDisabled: Boolean = false,
    imageUrl: String,
    content: @Composable () -> Unit
) {
    Box(
        modifier
            .wrapContentHeight()
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        Card(
            Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(
                containerColor = localColors.current.cardBackground
            )
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With the 8dp spacers on both sides of the 48dp avatar, the content starts 64dp
                // (8 + 48 + 8) from the card's left edge and gets no trailing padding.
                Spacer(modifier = Modifier.width(8.dp))
                AvatarAsyncImage(
                    modifier = Modifier
                        .alpha(alpha = if (isDisabled) .4f else 1f)
                        .wrapContentSize(),
                    model = imageUrl,
                    fallbackRes = AppIds.avatarPlaceholder,
                    size = 48.dp
                )
                Spacer(modifier = Modifier.width(8.dp))
                // Whatever content emits becomes children of this Row, so several elements are
                // placed side by side and centred vertically.
                content()
            }
        }
    }
}
