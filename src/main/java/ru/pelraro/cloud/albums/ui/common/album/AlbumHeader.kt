/*
 * Builds the album screen header in Compose. AlbumHeader stacks two caller-supplied slots, a title
 * above buttons, in a full-width column. AlbumHeaderTitle and HeaderButton can fill those slots.
 * AlbumHeaderTitle hides its title behind a shimmer placeholder while loading and can add a
 * secondary subtitle. HeaderButton draws a neutral button with an icon and a one-line label.
 */
package ru.pelraro.cloud.albums.ui.common.album

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import fenvono.LocalCloudShapes
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButton
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance

/**
 * The caller's modifier comes first, so the full width and the 20dp inner padding on every side
 * are added on top of it.
 */
@Composable
fun AlbumHeader(
    albumTitle: @Composable () -> Unit,
    buttons: @Composable () -> Unit,
    modifier: Modifier = Modifier
) = Column(
    modifier = modifier
        .fillMaxWidth()
        .padding(20.dp)
) {
    albumTitle()
    // The 16dp gap is fixed and stays even when one slot draws nothing.
    Spacer(Modifier.height(16.dp))
    buttons()
}

/**
 * The 8dp column spacing separates the title from the subtitle. With the default isLoading = false
 * the placeholder never shows.
 */
@Composable
fun AlbumHeaderTitle(
    title: String,
    isLoading: Boolean = false,
    subtitle: String? = null,
    modifier: Modifier = Modifier,
    placeholderText: String? = null,
) = Column(
    modifier = modifier,
    verticalArrangement = Arrangement.spacedBy(8.dp),
    horizontalAlignment = Alignment.Start,
) {
    // The minimum width of 160dp keeps the shimmer placeholder a visible bar while loading, when
    // the title may be empty or short.
    // While loading, placeholderText (if given) stands under the shimmer placeholder instead of the title.
    Text(
        text = if (isLoading && placeholderText != null) placeholderText else title,
        modifier = Modifier
            .widthIn(min = 160.dp)
            .placeholder(
                visible = isLoading,
                color = LocalCloudColors.current.skeleton.base,
                shape = RoundedCornerShape(8.dp),
                highlight = PlaceholderHighlight.shimmer(
                    highlightColor = LocalCloudColors.current.skeleton.highlight
                )
            ),
        style = LocalCloudTextStyles.current.title,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )

    // The subtitle is composed only when it is not null, and it then takes part in the 8dp
    // spacing. It has no maxLines, so it can wrap onto several lines, unlike the title.
    subtitle?.run {
        Text(
            text = this,
            color = LocalCloudColors.current.text.secondary,
            style = LocalCloudTextStyles.current.subtitle
        )
    }
}

/**
 * contentDescription is used only as the test tag, and the icon gets a null description. The
 * button's own text is passed as empty, so the visible label comes from the trailing content
 * block.
 */
@Composable
fun HeaderButton(
    text: String,
    icon: ImageVector,
    onClick: () -> Unit,
    contentDescription: String = "",
    modifier: Modifier = Modifier
) = CloudButton(
    modifier = modifier.testTag(contentDescription),
    shape = LocalCloudShapes.current.button,
    text = "",
    textStyle = LocalCloudTextStyles.current.button,
    padding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
    colors = CloudButtonAppearance.neutral(),
    onClick = onClick,
) {
    // The icon and label are tinted with the same neutral content colour as the button's colours,
    // so they match the button's appearance.
    Icon(
        imageVector = icon,
        contentDescription = null,
        tint = CloudButtonAppearance.neutral().content
    )
    Spacer(Modifier.width(4.dp))
    // wrapContentWidth(unbounded = true) lets the label measure at its full width even if the
    // button offers less space. With maxLines = 1 it therefore stays on one line instead of
    // wrapping. align(CenterVertically) centres it beside the icon.
    Text(
        text = text,
        modifier = Modifier
            .wrapContentWidth(unbounded = true)
            .padding(horizontal = 4.dp)
            .align(Alignment.CenterVertically),
        color = CloudButtonAppearance.neutral().content,
        style = LocalCloudTextStyles.current.button,
        maxLines = 1
    )
}
