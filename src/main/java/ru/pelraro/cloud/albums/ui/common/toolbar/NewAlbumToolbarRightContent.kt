/*
 * Renders the right-hand part of the album toolbar as a row of buttons, each drawn over its own
 * BlurBackdropSlot supplied by the caller. In selection mode only a stop-selection text button is
 * shown. Otherwise the row holds a start-selection button (omitted in the empty state), an
 * animated add-files icon button when a callback is given, and an optional three-dots button.
 * Every button shares the isEnabled flag, and the empty state switches the icon buttons to the
 * empty-state tinted colors.
 */
package ru.pelraro.cloud.albums.ui.common.toolbar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import paradigm.compose.blur.BlurBackdropSlot
import paradigm.compose.blur.emptyStateTintedButtonColors
import paradigm.compose.blur.tintedButtonColors
import cloud.pelroza.MoreHorizontal24
import resources.StringResources
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.outlined.Add20

@Composable
internal fun RowScope.NewAlbumToolbarRightContent(
    isSelectionMode: Boolean,
    isEnabled: Boolean,
    isEmptyState: Boolean,
    multiselectButtonSlot: BlurBackdropSlot,
    addMediaFilesButtonSlot: BlurBackdropSlot,
    moreButtonSlot: BlurBackdropSlot,
    isContentVisible: Boolean,
    onStartSelectionMode: () -> Unit,
    onStopSelectionMode: () -> Unit,
    onClickThreeDots: () -> Unit,
    onAddFilesClick: (() -> Unit)? = null,
    showMoreButton: Boolean = true,
) {
    // Selection mode takes precedence: the add-files and three-dots buttons are left out entirely,
    // whatever showMoreButton or onAddFilesClick are set to.
    if (isSelectionMode) {
        // It reuses the start button's test tag, so one tag finds the selection toggle in either
        // mode.
        NewAlbumToolbarTextButton(
            modifier = Modifier
                .testTag("new-album-toolbar-select-button")
                .height(36.dp),
            backdropSlot = multiselectButtonSlot,
            enabled = isEnabled,
            text = stringResource(StringResources.stopSelectionTitle),
            onClick = onStopSelectionMode
        )
    } else {
        // Кнопка множественного выбора
        if (!isEmptyState) {
            NewAlbumToolbarTextButton(
                modifier = Modifier
                    .testTag("new-album-toolbar-select-button")
                    .height(36.dp),
                backdropSlot = multiselectButtonSlot,
                enabled = isEnabled,
                text = stringResource(StringResources.startSelectionTitle),
                onClick = onStartSelectionMode
            )
        }

        // Кнопка добавления файлов — видна при isContentVisible
        // или когда состояние пустое
        if (onAddFilesClick != null) {
            // The button shows when either flag is true. For example, isContentVisible=false with
            // isEmptyState=true still shows it. Fade and width animations share the same 250 ms
            // tween, so the button fades while it slides open or closed.
            AnimatedVisibility(
                visible = isContentVisible || isEmptyState,
                enter = fadeIn(animationSpec = tween(250)) + expandHorizontally(animationSpec = tween(250)),
                exit = fadeOut(animationSpec = tween(250)) + shrinkHorizontally(animationSpec = tween(250))
            ) {
                // AddFilesButton is declared on AnimatedVisibilityScope, so it can only be called
                // from inside an AnimatedVisibility block like this one.
                AddFilesButton(
                    addFilesButtonSlot = addMediaFilesButtonSlot,
                    isEnabled = isEnabled,
                    isEmptyState = isEmptyState,
                    onAddFilesClick = onAddFilesClick
                )
            }
        }

        if (showMoreButton) {
            // The gap is inside the showMoreButton branch, so hiding the three-dots button also
            // removes its 6 dp spacing.
            Spacer(modifier = Modifier.width(6.dp))

            NewAlbumToolbarIconButton(
                modifier = Modifier
                    .testTag("new-album-toolbar-three-dots-button"),
                backdropSlot = moreButtonSlot,
                enabled = isEnabled,
                contentColors = if (isEmptyState) emptyStateTintedButtonColors() else tintedButtonColors(),
                icon = VkUiIcons.IconsHolder.MoreHorizontal24,
                onClick = onClickThreeDots
            )
        }
    }
}

// --- Вспомогательные composables ---

@Composable
private fun AnimatedVisibilityScope.AddFilesButton(
    addFilesButtonSlot: BlurBackdropSlot,
    isEnabled: Boolean,
    isEmptyState: Boolean,
    onAddFilesClick: () -> Unit
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 6 dp spacer is part of the animated content, so the gap grows and shrinks with the
        // button instead of staying behind when the button is hidden.
        Spacer(modifier = Modifier.width(6.dp))
        NewAlbumToolbarIconButton(
            modifier = Modifier.testTag("new-album-toolbar-add-files-button"),
            backdropSlot = addFilesButtonSlot,
            enabled = isEnabled,
            contentColors = if (isEmptyState) emptyStateTintedButtonColors() else tintedButtonColors(),
            icon = VkUiIcons.Outlined.Add20,
            onClick = onAddFilesClick
        )
    }
}
