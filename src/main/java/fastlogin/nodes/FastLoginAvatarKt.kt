/*
 * Draws the 28dp circular account avatar for the fast login button, either alone or in front of
 * two overlapping placeholder circles. FastLoginAvatar passes its multi-account flag on as
 * VkFastLoginAvatar's border flag. VkFastLoginAvatar converts the account's bitmap data once per
 * avatar and uses that result to choose a layout. When the avatar has no data, neither layout is
 * drawn.
 */
package fastlogin.nodes

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.auth.model.AccountAvatar
import com.vk.core.compose.theme.VkTheme
import androidx.compose.foundation.Image

@Composable
fun VkFastLoginAvatar(
    avatar: AccountAvatar,
    modifier: Modifier = Modifier,
    withBorder: Boolean = false
) {
    // Keyed on avatar, so the bitmap conversion runs again only when a different avatar arrives; a
    // null data field yields null here.
    val avatarLike = remember(avatar) {
        avatar.data?.asImageBitmap()
    }

    if (withBorder && avatarLike != null) {
        // Overlapping circles: the avatar on top, two placeholders stacked behind it
        Row(
            modifier = modifier.wrapContentSize(),
            horizontalArrangement = Arrangement.spacedBy((-18).dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With the negative spacing, each 28dp circle starts 10dp after the one before it, so
            // the three span 28 + 10 + 10 = 48dp. The zIndex of 2 lifts this first child above
            // later siblings, which would otherwise be drawn over it.
            Image(
                painter = BitmapPainter(avatarLike),
                modifier = Modifier
                    .size(28.dp)
                    .clip(CircleShape)
                    .border(1.5.dp, Color.White, CircleShape)
                    .zIndex(2f),
                contentScale = ContentScale.Crop,
                contentDescription = ""
            )
            // A placeholder filled with the theme background color; its zIndex of 1 keeps it under
            // the avatar but over the last circle.
            Box(
                modifier = Modifier
                    .size(28.dp)
                    .clip(CircleShape)
                    .background(VkTheme.colors.background().background)
                    .border(1.5.dp, Color.White, CircleShape)
                    .zIndex(1f)
            )
            Box(
                modifier = Modifier
                    .size(28.dp)
                    .clip(CircleShape)
                    .background(VkTheme.colors.background().background)
                    .border(1.5.dp, Color.White, CircleShape)
                    .zIndex(0f)
            )
        }
    } else if (avatarLike != null) {
        // In the single-circle case, the caller's modifier is applied to the image itself, whereas
        // the stacked case applies it to the row.
        Image(
            painter = BitmapPainter(avatarLike),
            modifier = modifier
                .size(28.dp)
                .clip(CircleShape)
                .border(1.5.dp, Color.White, CircleShape),
            contentScale = ContentScale.Crop,
            contentDescription = ""
        )
    }
}

/**
 * The fast login button's avatar: a multi-account user gets the stacked avatar
 * ([VkFastLoginAvatar] with its border), a single account the plain circle.
 */
@Composable
fun FastLoginAvatar(
    avatar: AccountAvatar,
    modifier: Modifier = Modifier,
    isMultiAccount: Boolean = false,
) {
    VkFastLoginAvatar(avatar = avatar, modifier = modifier, withBorder = isMultiAccount)
}
