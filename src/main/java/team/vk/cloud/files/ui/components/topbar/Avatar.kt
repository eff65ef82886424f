/*
 * Draws a 36 dp round account avatar that shows a shimmer while loading, then the remote avatar
 * image with at most one status badge on top. The isLoading flag is checked first, and the image
 * loader's placeholder and error states fall back to the same shimmer.
 */
package team.vk.cloud.files.ui.components.topbar

import account.AccountInfo
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.files.ui.IconRes
import app.shimmer2.CloudShimmer
import app.toolbar.AvatarAutoUploadTurnedOffIndicator
import res.PainterResources
import fenvono.LocalCloudShapes
import ru.pelraro.cloud.library.cache.fresco.ImageSource.UrlImage
import ru.pelraro.cloud.uikit.cloudui.compose.components.image.PreviewableCloudImage

@Composable
fun Avatar(accountInfo: AccountInfo, isLoading: Boolean = false) {
    // The outer Box shares this size, so badges align against the same square the picture fills.
    val size = 36.dp
    // Clipping here makes the shimmer, the image and the border all render round.
    val avatarModifier = Modifier
        .size(size)
        .clip(LocalCloudShapes.current.circle)

    if (isLoading) {
        CloudShimmer(avatarModifier)
    } else {
        // If avatarUrl is null after loading finishes, nothing is emitted, not even a shimmer.
        accountInfo.avatarUrl?.let {
            Box(modifier = Modifier.size(size)) {

                val imageModifier = avatarModifier.align(Alignment.Center)
                // Paid accounts get a gradient ring around the avatar
                val dynamicModifier = if (accountInfo.isAccountPaid) {
                    // The border is inset within the same 36 dp bounds, so the ring covers the
                    // picture's outer 2 dp instead of enlarging the avatar.
                    imageModifier.border(
                        width = 2.dp,
                        brush = Brush.linearGradient(
                            listOf(
                                Color(0xFF0079E9),
                                Color(0xFF17BAFF)
                            )
                        ),
                        shape = LocalCloudShapes.current.circle,
                    )
                } else {
                    imageModifier
                }

                // The placeholder and error states reuse dynamicModifier, so a paid account keeps
                // its ring while the image is missing; the delivered bitmap is cropped to fill the
                // circle.
                PreviewableCloudImage(
                    source = UrlImage(it),
                    placeholder = { CloudShimmer(dynamicModifier) },
                    loading = { bitmap ->
                        Image(
                            modifier = dynamicModifier,
                            contentDescription = null,
                            contentScale = ContentScale.Crop,
                            bitmap = bitmap.asImageBitmap(),
                        )
                    },
                    error = { CloudShimmer(dynamicModifier) },
                )

                // The auto-upload warning wins: when it is set, the promo informer stays hidden
                // even if showPromoInformer is true.
                if (accountInfo.showAutoUploadTurnedOffIndicator) {
                    AvatarAutoUploadTurnedOffIndicator(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(horizontal = 8.dp, vertical = 4.dp)
                    )
                }
                else if (accountInfo.showPromoInformer) {
                    // If showPromoInformer and isAccountMarkedForDeletion are both true, the
                    // result is IconRes.markedForDeletion instead of IconRes.promo.
                    val painter = PainterResources.painterResource(
                        if (accountInfo.isAccountMarkedForDeletion) {
                            IconRes.markedForDeletion
                        } else {
                            IconRes.promo
                        }
                    )
                    // zIndex 1 lifts the badge above the image drawn earlier in the Box, and the
                    // Unspecified tint keeps the icon's own colours.
                    Icon(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .zIndex(1.0f),
                        painter = painter,
                        contentDescription = null,
                        tint = Color.Unspecified
                    )
                }
            }
        }
    }
}
