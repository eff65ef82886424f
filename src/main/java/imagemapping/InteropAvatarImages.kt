package imagemapping

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asComposeColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.vk.core.compose.component.image.badge.Badge
import com.vk.core.compose.component.image.badge.BadgeAlignment
import com.vk.core.compose.component.image.badge.IconBadge
import com.vk.core.compose.component.image.badge.LiveBadge
import com.vk.core.compose.component.image.badge.MobileOnlineBadge
import com.vk.core.compose.component.image.badge.WebOnlineBadge
import com.vk.core.compose.component.image.border.Border
import com.vk.core.compose.component.image.border.ColorBorder
import com.vk.core.compose.component.image.border.EmptyBorder
import com.vk.core.compose.component.image.content.ImageContent
import com.vk.core.compose.component.image.content.TextContent
import com.vk.core.compose.theme.VkTheme
import com.vk.core.view.interop.components.avatar.InteropAvatar
import com.vk.core.view.model.DpSize2
import com.vk.core.view.model.PxSize
import com.vk.core.view.model.SizeValue
import com.vk.core.view.model.toColor
import com.vk.core.view.model.toPainter
import compose.image.overlay.DarkOverlay
import compose.image.overlay.EmptyOverlay
import compose.image.overlay.ImageOverlay
import compose.slot.SlotContent

/** The compose image content that draws this view avatar content. */
@Composable
fun InteropAvatar.Content.content(): ImageContent = when (this) {
    InteropAvatar.Content.EmptyContent -> EmptyImage
    is InteropAvatar.Content.IconContent -> IconImage(
        painter = icon.toPainter(),
        tint = tint?.toColor(),
        background = background?.toColor(),
    )
    is InteropAvatar.Content.ImageContent -> PictureImage(
        url = image.url,
        placeholder = image.placeholder?.toPainter(),
        colorFilter = colorFilter?.asComposeColorFilter(),
        contentScale = contentScale,
        background = background?.toColor(),
    )
    is InteropAvatar.Content.ColorContent -> ColorImage(color.toColor())
    is InteropAvatar.Content.TextContent -> TextContent(
        background = SolidColor(background?.toColor() ?: VkTheme.colors.image.imagePlaceholder),
        text = text,
    )
}

/** Same as [content]. */
@Composable
fun InteropAvatar.Content.toImageContent(): ImageContent = content()

/** Same as [border]. */
@Composable
fun InteropAvatar.Border?.toImageBorder(): Border = border()

/** The compose badges of the same kinds as these view avatar badges. */
@Composable
fun List<InteropAvatar.Badge>.badges(): List<SlotContent> = toComposeBadgeItems()

/** The compose badges of the same kinds as these view avatar badges. */
@Composable
internal fun List<InteropAvatar.Badge>.toComposeBadgeItems(): List<Badge> = map { badge ->
    when (badge) {
        is InteropAvatar.Badge.IconBadge -> IconBadge(
            icon = badge.icon.toPainter(),
            iconTint = badge.tint?.toColor() ?: Color.Unspecified,
            size = badge.size.toDp().let { if (it == Dp.Unspecified) DpSize.Unspecified else DpSize(it, it) },
            offset = badge.pictureOffset.toDp(),
            alignment = BadgeAlignment.valueOf(badge.alignment.name),
            clipCircle = badge.clipCircle,
            semanticsConfiguration = badge.semanticsConfiguration?.value,
            onClick = badge.onClick,
        )
        is InteropAvatar.Badge.LiveBadge -> LiveBadge(
            clip = badge.clip,
            configuration = badge.semanticsConfiguration?.value,
        )
        is InteropAvatar.Badge.MobileOnlineBadge -> MobileOnlineBadge(badge.semanticsConfiguration?.value)
        is InteropAvatar.Badge.WebOnlineBadge -> WebOnlineBadge(badge.semanticsConfiguration?.value)
    }
}

/** The compose border of this view avatar border; none draws no border. */
@Composable
fun InteropAvatar.Border?.border(): Border = when (this) {
    null, InteropAvatar.Border.NoBorder -> EmptyBorder
    InteropAvatar.Border.GapBorder -> ColorBorder(color = Color.Transparent, withGap = true)
    is InteropAvatar.Border.ColorBorder -> ColorBorder(color = color.toColor(), withGap = withGap)
}

/** The compose overlay of this view avatar overlay; none draws nothing. */
@Composable
fun InteropAvatar.Overlay?.overlay(): ImageOverlay = when (this) {
    null -> EmptyOverlay
    is InteropAvatar.Overlay.DarkOverlay -> DarkOverlay(icon = icon.toPainter(), iconTint = tint.toColor())
}

@Composable
private fun SizeValue.toDp(): Dp = when (this) {
    is DpSize2 -> dp.dp
    is PxSize -> with(LocalDensity.current) { px.toDp() }
    else -> Dp.Unspecified
}

/** Draws nothing. */
private object EmptyImage : ImageContent {
    @Composable
    override fun render(size: Long, modifier: Modifier) = Unit
}

/** The icon, tinted when a tint is given, centred over the background colour. */
private class IconImage(
    private val painter: Painter,
    private val tint: Color?,
    private val background: Color?,
) : ImageContent {
    @Composable
    override fun render(size: Long, modifier: Modifier) {
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(background ?: Color.Transparent),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = painter,
                contentDescription = null,
                colorFilter = tint?.let { ColorFilter.tint(it) },
            )
        }
    }
}

/** The picture at [url], with the placeholder shown while it loads or when it fails. */
private class PictureImage(
    private val url: String?,
    private val placeholder: Painter?,
    private val colorFilter: ColorFilter?,
    private val contentScale: ContentScale,
    private val background: Color?,
) : ImageContent {
    @Composable
    override fun render(size: Long, modifier: Modifier) {
        AsyncImage(
            model = url,
            contentDescription = null,
            modifier = modifier
                .fillMaxSize()
                .background(background ?: Color.Transparent),
            placeholder = placeholder,
            error = placeholder,
            fallback = placeholder,
            contentScale = contentScale,
            colorFilter = colorFilter,
        )
    }
}

/** Fills the bounds with one colour. */
private class ColorImage(private val color: Color) : ImageContent {
    @Composable
    override fun render(size: Long, modifier: Modifier) {
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(color)
        )
    }
}
