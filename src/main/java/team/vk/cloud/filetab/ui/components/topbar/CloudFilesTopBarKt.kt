/*
 * Draws the cloud files top bar as one row with three slots (a leading control, a title and
 * trailing actions), each chosen by the TopBarState case passed in. CloudFilesTopBar sets the
 * row's background, minimum height and optional bottom border. It then hands the same state to
 * TopBarBefore, TopBarMiddle and TopBarAfter, which each switch over NormalState, DirectoryState
 * and SelectionState2. Click callbacks pass from the caller straight down to the buttons, and the
 * slots keep no state of their own.
 */
package team.vk.cloud.filetab.ui.components.topbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import resources.EmptyStateIcons
import resources.EmptyStateStrings
import theme.textstyles.LocalCloudTextStyles
import uikit.compose.Border
import uikit.compose.drawBorders

/**
 * This is a minimum, not a fixed height, so heightIn lets the row grow if its content needs more
 * room.
 */
private val TopBarHeight = 48.dp

@Composable
internal fun CloudFilesTopBar(
    state: TopBarState,
    showBorder: Boolean,
    modifier: Modifier = Modifier,
    onNavigationClick: () -> Unit = {},
    onSearchClick: () -> Unit = {},
    onCancelClick: () -> Unit = {},
    onBackClick: () -> Unit = {},
    onAddClick: () -> Unit = {},
    onMoreClick: () -> Unit = {}
) {
    val colors = LocalCloudColors.current
    // A null border means drawBorders draws no bottom line, while showBorder true gives a 0.5.dp
    // hairline divider.
    val border = if (showBorder) Border(strokeWidth = 0.5.dp, color = colors.border.primary) else null
    // Modifier order matters here. Background and border come before padding, so they span the
    // whole row, and the children are laid out inside the 16.dp horizontal and 6.dp vertical
    // inset.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(colors.background.primary)
            .heightIn(min = TopBarHeight)
            .drawBorders(bottom = border)
            .padding(horizontal = 16.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        TopBarBefore(
            state = state,
            onNavigationClick = onNavigationClick,
            onBackClick = onBackClick
        )
        // With weight and fill = false, the title takes at most the width left after the leading
        // and trailing slots, without stretching to fill it. This keeps a long title from pushing
        // the trailing buttons out of the row, and the 12.dp end padding keeps a gap before them.
        TopBarMiddle(
            state = state,
            modifier = Modifier.weight(1f, fill = false)
                .padding(end = 12.dp)
        )
        TopBarAfter(
            state = state,
            onSearchClick = onSearchClick,
            onAddClick = onAddClick,
            onMoreClick = onMoreClick,
            onCancelClick = onCancelClick
        )
    }
}

@Composable
private fun RowScope.TopBarAfter(
    state: TopBarState,
    onSearchClick: () -> Unit,
    onAddClick: () -> Unit,
    onMoreClick: () -> Unit,
    onCancelClick: () -> Unit,
) {
    when (state) {
        is TopBarState.NormalState -> {
            // Search is hidden when isEmpty is true, and because it is the only trailing action in
            // NormalState, the trailing slot is then empty.
            if (!state.isEmpty) {
                TopBarIconButton(
                    uiModel = EmptyStateIcons.search,
                    onClick = onSearchClick,
                    modifier = Modifier.testTag("cloud_files_top_bar_search_button")
                )
            }
        }

        is TopBarState.DirectoryState -> {
            // The 6.dp end padding on each button except the last spaces out search, add and more.
            if (!state.isEmpty) {
                TopBarIconButton(
                    uiModel = EmptyStateIcons.search,
                    onClick = onSearchClick,
                    modifier = Modifier.padding(end = 6.dp)
                        .testTag("cloud_files_top_bar_search_button")
                )
            }
            // Add and more are shown in a directory whether or not it is empty.
            TopBarIconButton(
                uiModel = EmptyStateIcons.add,
                onClick = onAddClick,
                modifier = Modifier.padding(end = 6.dp)
                    .testTag("cloud_files_top_bar_add_button")
            )
            TopBarIconButton(
                uiModel = EmptyStateIcons.more,
                onClick = onMoreClick,
                modifier = Modifier.testTag("cloud_files_top_bar_more_button")
            )
        }

        is TopBarState.SelectionState2 -> {
            // In selection mode a single text Cancel button replaces all trailing icons.
            TopBarTextButton(
                uiModel = EmptyStateStrings.cancel,
                onClick = onCancelClick,
                modifier = Modifier.testTag("cloud_files_top_bar_cancel_button")
            )
        }
    }
}

@Composable
private fun RowScope.TopBarBefore(
    state: TopBarState,
    onNavigationClick: () -> Unit,
    onBackClick: () -> Unit
) {
    // The leading slot shows the avatar, which opens navigation, in NormalState and a back button
    // in a directory. It shows nothing during selection, so the selection title starts at the
    // row's padding edge.
    when (state) {
        is TopBarState.NormalState -> {
            TopBarAvatar(
                state = state.avatar,
                onClick = onNavigationClick
            )
        }

        is TopBarState.DirectoryState -> {
            TopBarIconButton(
                uiModel = EmptyStateIcons.back,
                onClick = onBackClick,
                modifier = Modifier.testTag("cloud_files_top_bar_back_button")
            )
        }

        is TopBarState.SelectionState2 -> {}
    }
}

@Composable
private fun RowScope.TopBarMiddle(
    state: TopBarState,
    modifier: Modifier = Modifier
) {
    when (state) {
        is TopBarState.NormalState -> {
            // Normal and directory titles share the "cloud_files_top_bar_title" test tag, and the
            // 12.dp start padding separates them from the avatar or back button.
            Text(
                modifier = modifier.padding(start = 12.dp)
                    .testTag("cloud_files_top_bar_title"),
                text = stringResource(EmptyStateStrings.title),
                color = LocalCloudColors.current.text.primary,
                style = LocalCloudTextStyles.current.title,
            )
        }

        is TopBarState.DirectoryState -> {
            // With one line and ellipsis, a long directory name is cut to the width the weight
            // allows.
            Text(
                modifier = modifier.padding(start = 12.dp)
                    .testTag("cloud_files_top_bar_title"),
                text = state.directoryName,
                color = LocalCloudColors.current.text.primary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = LocalCloudTextStyles.current.title,
            )
        }

        is TopBarState.SelectionState2 -> {
            // This Text has no start padding because selection mode shows no leading control.
            Text(
                modifier = modifier
                    .testTag("cloud_files_top_bar_selection_title"),
                text = buildAnnotatedString {
                    // The title is built in two colours: for selectedCount 3 it is the selected
                    // label in the primary colour, a space, then "3" in the secondary colour. The
                    // space is appended outside both spans.
                    withStyle(style = SpanStyle(LocalCloudColors.current.text.primary)) {
                        append(stringResource(EmptyStateStrings.selected))
                    }
                    append(" ")
                    withStyle(style = SpanStyle(LocalCloudColors.current.text.secondary)) {
                        append(state.selectedCount.toString())
                    }
                },
                style = LocalCloudTextStyles.current.title
            )
        }
    }
}
