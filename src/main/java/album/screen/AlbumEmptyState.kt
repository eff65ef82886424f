/*
 * Renders the placeholder for an album with no content: an illustration with an icon laid over it,
 * a fixed title, a description from the caller and an add-files button. The button appears only
 * when a click handler is passed. An outer box fills the available space and centers a full-width
 * column, so the whole group sits in the middle. Each part carries a test tag so UI tests can find
 * it.
 */
package album.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import app.branetix.icons.GalleryOutline56
import paradigm.compose.blur.emptyStateTintedButtonColors
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudLargeTextButton
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import theme.textstyles.LocalCloudTextStyles

/**
 * The caller's modifier is applied only to the outer box, and every inner element builds its own
 * modifier from scratch.
 */
@Composable
fun AlbumEmptyState(
    description: String,
    modifier: Modifier = Modifier,
    onAddClick: (() -> Unit)? = null
) {
    Box(
        modifier = modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("album-empty-state"),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This box wraps to the height of its tallest child, the illustration, so the icon is
            // drawn on top of the image rather than below it. Its TopStart alignment is overridden
            // by the align call on each child.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    modifier = Modifier.align(Alignment.BottomStart),
                    painter = painterResource(illustrations.drawable.ic_empty_album_photo),
                    contentDescription = null
                )

                // The padding comes after the size, so the 19dp is taken out of the 56dp bounds
                // rather than added to them. This lifts the glyph above the image's bottom edge
                // while the icon still occupies 56dp. Bottom-center alignment places it at the
                // illustration's horizontal middle.
                Icon(
                    modifier = Modifier
                        .size(56.dp)
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 19.dp)
                        .testTag("album-empty-state-image"),
                    imageVector = VkUiIcons.Outlined.GalleryOutline56,
                    tint = LocalCloudColors.current.icons.primary,
                    contentDescription = null
                )
            }

            // The gaps between parts are 5dp, then 12dp, then 24dp before the optional button.
            Spacer(modifier = Modifier.height(5.dp))
            Text(
                text = stringResource(localization.string.album_empty),
                modifier = Modifier
                    .padding(
                        start = 24.dp,
                        top = 0.dp,
                        end = 24.dp,
                        bottom = 0.dp
                    )
                    .fillMaxWidth()
                    .testTag("album-empty-state-title"),
                style = LocalCloudTextStyles.current.title,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(12.dp))
            // The description uses the same 24dp side inset and centering as the title, so both
            // wrap to the same width.
            Text(
                text = description,
                modifier = Modifier
                    .padding(
                        start = 24.dp,
                        top = 0.dp,
                        end = 24.dp,
                        bottom = 0.dp
                    )
                    .fillMaxWidth()
                    .testTag("album-empty-state-desc"),
                style = LocalCloudTextStyles.current.body,
                textAlign = TextAlign.Center
            )

            // When the handler is null, neither the 24dp spacer nor the button is composed, so the
            // column ends at the description.
            onAddClick?.let { callback ->
                Spacer(modifier = Modifier.height(24.dp))
                // The button gets the same 24dp side inset as the texts, with 16dp by 10dp of
                // inner padding around its label.
                CloudLargeTextButton(
                    onClick = callback,
                    text = stringResource(localization.string.album_add_files_btn),
                    padding = PaddingValues(horizontal = 16.dp, vertical = 10.dp),
                    colors = emptyStateTintedButtonColors(),
                    modifier = Modifier
                        .padding(
                            start = 24.dp,
                            top = 0.dp,
                            end = 24.dp,
                            bottom = 0.dp
                        )
                        .testTag("album-empty-state-add-button")
                )
            }
        }
    }
}
