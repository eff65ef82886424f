package team.vk.cloud.filetab.ui.components.topbar

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import icons.EmptyStateIcons
import app.image3.CloudImage
import app.image3.ImageLoader2
import team.vk.cloud.filetab.ui.components.common.ShimmerPlaceholder

private val AvatarSize = 36.dp
private val OuterRadius = 16.dp
private val RingWidth = 1.5.dp
private val HairlineWidth = 0.5.dp
private val SpacingXs = 4.dp
private val SpacingSmall = 8.dp

// Image loader that only draws a filled box instead of loading the image
private val PreviewImageLoader = object : ImageLoader2 {
    @Composable
    override fun Image(
        uri: Uri?,
        contentDescription: String?,
        modifier: Modifier,
        contentScale: ContentScale,
        crossfade: Boolean,
        loading: @Composable () -> Unit,
        error: @Composable () -> Unit,
        onSuccess: (Float) -> Unit,
        onError: () -> Unit
    ) {
        Box(modifier.background(Color.Cyan))
    }
}

/**
 * Loads an avatar image from a URL string.
 *
 * [ShimmerPlaceholder] is shown while the URL is blank and while the image is loading;
 * a fallback icon is shown if loading fails.
 */
@Composable
internal fun AvatarImage(
    avatarUrl: String,
    modifier: Modifier = Modifier
) {
    // A blank URL is never parsed and keeps the shimmer showing, so an empty avatar URL reads as
    // still loading rather than as an error.
    if (avatarUrl.isBlank()) {
        ShimmerPlaceholder(modifier)
    } else {
        CloudImage(
            uri = Uri.parse(avatarUrl),
            contentDescription = null,
            modifier = modifier,
            animate = true,
            loading = { ShimmerPlaceholder(modifier) },
            error = {
                Image(
                    painter = painterResource(id = EmptyStateIcons.EmptyState),
                    contentDescription = null,
                    modifier = modifier
                )
            }
        )
    }
}

/**
 * Top bar avatar button:
 *
 * - The photo is [AvatarSize] with rounded corners of [OuterRadius].
 * - Paid accounts get a [RingWidth] ring around the photo; otherwise the photo
 *   has a [HairlineWidth] border.
 * - An auto-upload-off indicator or a "new" badge is drawn over the avatar.
 * - The whole avatar is clickable with a bounded ripple.
 */
@Composable
internal fun TopBarAvatar(
    state: CloudFilesAvatarState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The clickable and ripple wrap the avatar together with its overlay, so taps on the badge or
    // indicator also trigger onClick.
    Box(
        modifier = modifier
            .wrapContentSize()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(
                    bounded = true,
                    color = LocalCloudColors.current.interaction.ripple
                ),
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier.size(size = AvatarSize),
            contentAlignment = Alignment.Center
        ) {
            // Paid layout: the outer ring, a gap and the photo each step inward by RingWidth, so a
            // 36dp box leaves a 30dp photo (36 - 2 * 1.5 - 2 * 1.5).
            if (state.isAccountPaid) {
                // Paid case: photo inside a ring, separated from it by a gap of RingWidth
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .border(
                            width = RingWidth,
                            color = LocalCloudColors.current.border.premium,
                            shape = RoundedCornerShape(OuterRadius)
                        )
                        .padding(RingWidth),
                    contentAlignment = Alignment.Center
                ) {
                    // Inner corner radii shrink with each inset so the curves stay concentric: the
                    // gap border uses 16 - 1.5 = 14.5dp and the photo clip uses 16 - 3 = 13dp.
                    AvatarImage(
                        avatarUrl = state.avatarUrl,
                        modifier = Modifier
                            .fillMaxSize()
                            .border(
                                width = RingWidth,
                                color = LocalCloudColors.current.background.primary,
                                shape = RoundedCornerShape(OuterRadius - RingWidth)
                            )
                            .padding(RingWidth)
                            .clip(RoundedCornerShape(OuterRadius - RingWidth * 2))
                    )
                }
            } else {
                // Free case: photo sized AvatarSize inside a hairline border
                AvatarImage(
                    avatarUrl = state.avatarUrl,
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(OuterRadius))
                        .border(
                            width = HairlineWidth,
                            color = LocalCloudColors.current.border.subtle,
                            shape = RoundedCornerShape(OuterRadius)
                        )
                )
            }
        }
        // Only one overlay is drawn. The auto-upload-off indicator takes precedence, so the new
        // badge appears only when the indicator is off.
        if (state.showAutoUploadOffIndicator) {
            AvatarAutoUploadOffIndicator(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(horizontal = SpacingSmall, vertical = SpacingXs)
            )
        } else if (state.showNewBadge) {
            AvatarNewBadge(
                modifier = Modifier.align(Alignment.TopEnd),
                highlighted = state.isAccountMarkedForDeletion
            )
        }
    }
}
