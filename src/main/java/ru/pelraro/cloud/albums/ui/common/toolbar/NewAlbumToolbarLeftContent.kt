/*
 * Lays out the left part of the album toolbar inside a caller's Row: a back button, then one of
 * three things. When showAlbumTitle is true, the album title is shown and the counter and date are
 * skipped. Otherwise showCounter picks a formatted counter, and if it is false, the current date
 * fades in or out with dateVisible. Colors and text styles come from composition locals, so the
 * function keeps no state of its own.
 */
package ru.pelraro.cloud.albums.ui.common.toolbar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import paradigm.compose.blur.BlurBackdropSlot
import paradigm.compose.blur.emptyStateTintedButtonColors
import paradigm.compose.blur.tintedButtonColors
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.outlined.ArrowLeft20
import strings.StringResources
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

/**
 * As a RowScope extension it can use weight on its children, so it must be called inside a Row.
 */
@Composable
fun RowScope.NewAlbumToolbarLeftContent(
    showCounter: Boolean,
    counter: Int,
    backButtonSlot: BlurBackdropSlot,
    backButtonEnabled: Boolean,
    currentDate: String,
    dateVisible: Boolean,
    showAlbumTitle: Boolean,
    albumTitle: String,
    onBackClick: () -> Unit,
) {
    // The button switches to the empty-state colors only while the title is shown; the counter and
    // date cases both use the tinted colors.
    NewAlbumToolbarIconButton(
        modifier = Modifier.testTag("new-album-toolbar-back-button"),
        backdropSlot = backButtonSlot,
        enabled = backButtonEnabled,
        contentColors = if (showAlbumTitle) emptyStateTintedButtonColors() else tintedButtonColors(),
        icon = VkUiIcons.Outlined.ArrowLeft20,
        onClick = onBackClick,
    )
    // The album title, when shown, takes the place of the counter and the date.
    if (showAlbumTitle) {
        Spacer(modifier = Modifier.width(12.dp))

        // weight(1f, fill = false) lets a long title shrink to the space left and end in an
        // ellipsis, while a short title keeps its own width, so the trailing spacer stays next to
        // it.
        Text(
            text = albumTitle,
            color = LocalCloudColors.current.text.primary,
            style = LocalCloudTextStyles.current.body,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier
                .padding(vertical = 6.dp)
                .weight(1f, fill = false)
                .testTag("album-toolbar-title"),
        )

        Spacer(modifier = Modifier.width(12.dp))
    } else {
        // The counter takes priority over the date: when showCounter is true, the date is not
        // composed at all, whatever dateVisible says.
        if (showCounter) {
            Spacer(modifier = Modifier.width(16.dp))
            Text(
                text = stringResource(StringResources.albumToolbarCounter, counter),
                color = LocalCloudColors.current.text.secondary,
                style = LocalCloudTextStyles.current.body,
                modifier = Modifier.padding(vertical = 6.dp),
            )
        } else {
            // The weight lets the date shrink to the room left in the row instead of pushing past
            // it. The fade takes 250 ms in each direction.
            AnimatedVisibility(
                visible = dateVisible,
                modifier = Modifier.weight(1f, fill = false),
                enter = fadeIn(tween(250)),
                exit = fadeOut(tween(250)),
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The spacer sits inside the animated block, so the gap appears and disappears
                    // together with the date.
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = currentDate,
                        color = LocalCloudColors.current.text.secondary,
                        style = LocalCloudTextStyles.current.body,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                        modifier = Modifier
                            .weight(1f, fill = false)
                            .align(Alignment.CenterVertically)
                            .testTag("new-album-toolbar-date"),
                    )
                }
            }
        }
    }
}
