/*
 * Draws the toolbar avatar: an image loaded from a URL inside a small rounded frame, which is
 * clickable and can show one corner overlay. The outer box handles the click, ripple and test tag,
 * and stacks its children centred. An inner box sizes, clips and borders the image. A final when
 * chooses at most one overlay, drawn over the image. The isBordered flag drives several linked
 * values together: size, corner radius, padding and an extra inner border.
 */
package app.toolbar

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import fenvono.LocalCloudShapes
import icons.IconResources
import uikit.compose.conditional
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import ru.pelraro.cloud.uikit.cloudui.compose.components.image.CloudImage

/**
 * showAutoUploadIndicator has no default, so every caller must pass it, unlike the other flags.
 */
@Composable
fun ToolbarAvatar(
    avatarUrl: String,
    isBordered: Boolean = false,
    showBadge: Boolean = false,
    isBadgeActive: Boolean = false,
    showAutoUploadIndicator: Boolean,
    onClick: () -> Unit = {},
) {
    // The interaction source is remembered so it survives recompositions. The ripple is bounded,
    // so it stays within the box's bounds.
    Box(
        modifier = Modifier
            .wrapContentSize()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(
                    bounded = true,
                    color = LocalCloudColors.current.interaction.ripple
                ),
                onClick = onClick
            )
            .testTag("AVATAR_TEST_TAG"),
        contentAlignment = Alignment.Center
    ) {
        // This width is added to both the size and the corner radius below. Bordered gives a
        // 37.5dp box with a 17.5dp radius and 1.5dp padding on each side, leaving 34.5dp for the
        // image. Unbordered gives a 36dp box with a 16dp radius and no padding.
        val avatarBorderWidth = if (isBordered) 1.5.dp else 0.dp
        val border = if (isBordered) {
            BorderStroke(
                width = avatarBorderWidth,
                brush = Brush.linearGradient(
                    colors = listOf(
                        Color(0xFF0079E9),
                        Color(0xFF17BAFF)
                    )
                )
            )
        } else {
            // The thin 0.5dp theme border is not counted in avatarBorderWidth, so it does not
            // enlarge the box.
            BorderStroke(0.5.dp, LocalCloudColors.current.border.avatar)
        }
        val shape = RoundedCornerShape(16.dp + avatarBorderWidth)
        // Clip and border run before the padding, so the border is drawn along the outer clipped
        // edge and the image is inset within it.
        val mod = Modifier
            .size(36.dp + avatarBorderWidth)
            .clip(shape)
            .border(border, shape)
            .conditional(
                isBordered
            ) {
                padding(avatarBorderWidth)
            }

        Box(contentAlignment = Alignment.Center, modifier = mod) {
            // Only the error and loading slots use this modifier; the placeholder does not. When
            // bordered, it draws a 1.5dp ring in the primary background colour around the image,
            // using the theme's avatar shape.
            val coilMod = Modifier
                .fillMaxSize()
                .conditional(isBordered) {
                    border(
                        width = avatarBorderWidth,
                        color = LocalCloudColors.current.background.primary,
                        shape = LocalCloudShapes.current.avatar
                    )
                }

            // The placeholder and error slots show the same default drawable, once as a painter
            // and once as a bitmap. The loading slot receives a bitmap, which is converted with
            // asImageBitmap.
            CloudImage(
                source = ImageSource.UrlImage(avatarUrl),
                placeholder = {
                    Image(
                        painter = painterResource(IconResources.defaultAvatar),
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                    )
                },
                error = {
                    Image(
                        bitmap = ImageBitmap.imageResource(IconResources.defaultAvatar),
                        contentDescription = null,
                        modifier = coilMod,
                        contentScale = ContentScale.Crop,
                    )
                },
                loading = { bitmap ->
                    Image(
                        bitmap = bitmap.asImageBitmap(),
                        contentDescription = null,
                        modifier = coilMod,
                        contentScale = ContentScale.Crop,
                    )
                },
            )
        }
        when {
            // The branches are checked in order, so when both flags are true only the auto-upload
            // indicator appears and the badge is skipped.
            showAutoUploadIndicator -> {
                AvatarAutoUploadTurnedOffIndicator(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(horizontal = 8.dp, vertical = 4.dp)
                )
            }

            showBadge -> {
                // isBadgeActive only matters on this branch. When bordered, the badge is inset by
                // the 1.5dp border width.
                AvatarBadge(
                    modifier = Modifier.align(Alignment.TopEnd).conditional(isBordered) {
                        padding(avatarBorderWidth)
                    },
                    highlight = isBadgeActive
                )
            }
            else -> { /* No indicator/badge on default state */
            }
        }
    }
}
