package avatar

import androidx.compose.runtime.Composable
import badge.BadgeList
import com.vk.core.compose.component.image.border.Border
import com.vk.core.compose.component.image.content.ImageContent
import com.vk.core.view.interop.components.avatar.InteropAvatar
import compose.image.overlay.ImageOverlay
import imagemapping.border
import imagemapping.content
import imagemapping.overlay
import imagemapping.toComposeBadgeItems

/** The compose image content of this view avatar content. */
@Composable
fun InteropAvatar.Content.toComposeContent(): ImageContent = content()

/** The compose badge list of these view avatar badges. */
@Composable
fun List<InteropAvatar.Badge>.toComposeBadges(): BadgeList = BadgeList(toComposeBadgeItems())

/** The compose border of this view avatar border. */
@Composable
fun InteropAvatar.Border?.toComposeBorder(): Border = border()

/** The compose overlay drawn over the avatar: its status overlay. */
@Composable
fun InteropAvatar.Overlay?.toComposeStatus(): ImageOverlay = overlay()
