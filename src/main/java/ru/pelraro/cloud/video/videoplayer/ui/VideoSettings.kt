/*
 * Renders the video player's settings as a modal action sheet that switches between a main list
 * and three detail lists for quality, playback speed and repeat. VideoSettings collects the view
 * model's state and, based on its option field, shows one of settingsSheet, qualitySheet,
 * speedSheet or repeatSheet. Every user choice goes back to the view model as a VideoSettingsEvent
 * through sendEvent. A main-list row sends PlaylistSelected with its target option, and back in a
 * detail list sends PlaylistSelected(DefaultOption). Picking a value sends IndexSelected,
 * VolumeChanged or ToggleChanged and then calls onDismiss.
 */
package ru.pelraro.cloud.video.videoplayer.ui

import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ru.pelraro.cloud.uikit.compose.theme.colors.LocalCloudColors
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import filled.Check
import filled.Repeat
import filled.VideoQuality
import icons.CloudIcons
import kotlinx.collections.immutable.ImmutableList
import icons.ChevronRight
import outlined.PlaybackSpeed
import ru.pelraro.cloud.R
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudActionSheet
import ru.pelraro.cloud.uikit.compose.theme.CloudTheme
import ru.pelraro.cloud.uikit.vkui.components.ActionListItem
import ru.pelraro.cloud.uikit.vkui.components.SelectedListItem
import ru.pelraro.cloud.uikit.vkui.components.SettingsListItem
import typography.LocalCloudTypography

/**
 * One row of the main list: the resource title and leading icon on the left, and on the right the
 * current value text followed by a chevron, with taps forwarded to onClick. The icon pair carries
 * the vector and its square size, so each caller sets the icon size per row. Both icons pass a
 * null content description, leaving the row's text as the only description.
 */
@Composable
private fun settingsItem(
    modifier: Modifier = Modifier,
    @StringRes labelRes: Int,
    icon: Pair<ImageVector, Dp>,
    label: String,
    onClick: () -> Unit
) {
    SettingsListItem(
        modifier = modifier,
        title = stringResource(labelRes),
        iconLeading = {
            Icon(
                imageVector = icon.first,
                contentDescription = null,
                modifier = Modifier.size(icon.second),
                tint = LocalCloudColors.current.content.icon
            )
        },
        accessoryContent = {
            Row {
                Text(
                    text = label,
                    color = LocalCloudColors.current.content.primary,
                    style = LocalCloudTypography.current.body
                )
                Spacer(Modifier.width(12.dp))
                Icon(
                    imageVector = CloudIcons.Outlined.ChevronRight,
                    contentDescription = null,
                    modifier = Modifier.wrapContentSize(),
                    tint = LocalCloudColors.current.control.secondary
                )
            }
        },
        onClick = onClick
    )
}

/**
 * Entry point, with the view model supplied by Hilt by default. The sheet state starts hidden, so
 * on the first composition nothing inside the isVisible check is composed. The LaunchedEffect then
 * calls show(), and once the state reports visible the themed content appears.
 * skipPartiallyExpanded leaves the state with no half-open stop. The state object is not passed to
 * any sheet; it only gates composition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VideoSettings(
    model: VideoSettingsViewModel = hiltViewModel(),
    onDismiss: () -> Unit = {}
) {
    val state = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    if (state.isVisible) {
        CloudTheme(true) {
            val uiState = model.state.collectAsStateWithLifecycle()
            // Each derivedStateOf reads one field of the collected state, so reading option.value
            // below makes this block recompose only when the option changes, not when speed,
            // quality index or repeat change. The detail sheets receive these State objects and
            // read .value themselves, so value updates recompose inside them instead. volume holds
            // the speed field.
            val option = remember { derivedStateOf { uiState.value.option } }
            val index = remember { derivedStateOf { uiState.value.qualityIndex } }
            val volume = remember { derivedStateOf { uiState.value.speed } }
            val repeat = remember { derivedStateOf { uiState.value.isRepeatEnabled } }
            // Names are fetched once and kept by remember without a key, so later changes on the
            // model side are not picked up until this block leaves composition and comes back.
            val playlistNames = remember { model.getPlaylistNames() }
            // Only one sheet is composed at a time; a change of option swaps the whole sheet for
            // another one.
            when (option.value) {
                is VideoSettingsOptions.DefaultOption -> settingsSheet(
                    state = uiState,
                    names = playlistNames,
                    onEventSent = model::sendEvent,
                    onDismiss = onDismiss
                )

                is VideoSettingsOptions.QualityOption -> qualitySheet(
                    quality = index,
                    names = playlistNames,
                    onEventSent = model::sendEvent,
                    onDismiss = onDismiss
                )

                is VideoSettingsOptions.SpeedOption -> speedSheet(
                    speed = volume,
                    onEventSent = model::sendEvent,
                    onDismiss = onDismiss
                )

                is VideoSettingsOptions.RepeatOption -> repeatSheet(
                    repeat = repeat,
                    onEventSent = model::sendEvent,
                    onDismiss = onDismiss
                )
            }
        }
    }
    // Keyed on Unit, so show() is requested once when VideoSettings first enters composition, not
    // on every recomposition; show() suspends while the sheet animates open.
    LaunchedEffect(Unit) {
        state.show()
    }
}

/**
 * Main list with one row per setting; each row shows the current value and opens its detail list
 * by sending PlaylistSelected with that option. Unlike the detail sheets, it passes no dismissible
 * flag and registers no BackHandler of its own.
 */
@Composable
fun settingsSheet(
    state: State<VideoSettingsState>,
    names: ImmutableList<String>,
    onEventSent: (VideoSettingsEvent) -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    CloudActionSheet(
        title = stringResource(R.string.video_sheet_title_default),
        onDismiss = onDismiss
    ) {
        // The bar colours are set on every composition of the sheet content. The same lines repeat
        // in each sheet so the bars match whichever sheet is shown, and darkIcons = false requests
        // light bar icons.
        val systemUiController = rememberSystemUiController()
        systemUiController.setStatusBarColor(LocalCloudColors.current.overlay.primary, darkIcons = false)
        systemUiController.setNavigationBarColor(LocalCloudColors.current.background.primary, darkIcons = false)
        val sheetBackgroundColor = LocalCloudColors.current.background.sheet

        // Values are read straight from state.value, so any state change recomposes this content
        // and refreshes all three labels together.
        val volumeValue = state.value.speed
        val repeatValue = state.value.isRepeatEnabled
        val playlistIndex = state.value.qualityIndex
        val playlistNames = names

        val selectQuality: () -> Unit = {
            onEventSent(VideoSettingsEvent.PlaylistSelected(VideoSettingsOptions.QualityOption))
        }

        val selectSpeed: () -> Unit = {
            onEventSent(VideoSettingsEvent.PlaylistSelected(VideoSettingsOptions.SpeedOption))
        }

        val selectRepeat: () -> Unit = {
            onEventSent(VideoSettingsEvent.PlaylistSelected(VideoSettingsOptions.RepeatOption))
        }

        val listIconSize = 20.dp

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(sheetBackgroundColor, RoundedCornerShape(12.dp))
                .padding(vertical = 4.dp)
        ) {
            // Index 0 always reads as the auto quality string, whatever names[0] holds. Any other
            // index is used directly as a position in names, so it must be below names.size: index
            // 2 with names [A, B, C] shows C.
            settingsItem(
                labelRes = R.string.video_fragment_mv_list_quality,
                icon = Pair(CloudIcons.Filled.VideoQuality, listIconSize),
                label = when (playlistIndex) {
                    in 0..0 -> stringResource(R.string.video_fragment_mv_quality_auto)
                    else -> playlistNames[playlistIndex]
                },
                onClick = selectQuality
            )
            settingsItem(
                labelRes = R.string.video_fragment_mv_volume,
                icon = Pair(CloudIcons.Outlined.PlaybackSpeed, listIconSize),
                label = when (volumeValue) {
                    // Exactly 1f shows the normal-speed string. Any other value is printed with
                    // Float.toString plus x, so 1.5f becomes 1.5x and 2f becomes 2.0x.
                    1f -> stringResource(R.string.video_fragment_mv_volume_normal)
                    else -> "${volumeValue}x"
                },
                onClick = selectSpeed
            )
            settingsItem(
                labelRes = R.string.video_fragment_mv_list_repeat,
                icon = Pair(CloudIcons.Filled.Repeat, listIconSize),
                label = when (repeatValue) {
                    // true and false pick two distinct string resources; covering both Boolean
                    // values makes an else branch unnecessary.
                    true -> stringResource(R.string.video_fragment_mv_list_repeat_all)
                    false -> stringResource(R.string.video_fragment_mv_list_repeat__all)
                },
                onClick = selectRepeat
            )
        }
    }
}

/**
 * Lists one row per playlist name in list order and checks the row whose position equals
 * quality.value. The sheet is passed dismissible = false, and the system back gesture is taken
 * over by the BackHandler below.
 */
@Composable
fun qualitySheet(
    quality: State<Int>,
    names: ImmutableList<String>,
    onEventSent: (VideoSettingsEvent) -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    CloudActionSheet(
        title = stringResource(R.string.video_fragment_mv_list_quality),
        dismissible = false,
        onDismiss = onDismiss
    ) {
        val systemUiController = rememberSystemUiController()
        systemUiController.setStatusBarColor(LocalCloudColors.current.overlay.primary, darkIcons = false)
        systemUiController.setNavigationBarColor(LocalCloudColors.current.background.primary, darkIcons = false)
        val sheetBackgroundColor = LocalCloudColors.current.background.sheet
        val playlistNames = names
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(sheetBackgroundColor, RoundedCornerShape(12.dp))
                .padding(vertical = 4.dp)
        ) {
            // The row index is the position in names, and that same position is what IndexSelected
            // sends, so the order of names defines the indices the view model receives.
            playlistNames.forEachIndexed { index, name ->
                val isSelected = quality.value == index
                qualityOption(
                    index = index,
                    name = name,
                    selected = isSelected,
                    onEventSent = onEventSent,
                    onDismiss = onDismiss
                )
            }
        }
        val backButtonSelectedHandler: () -> Unit = {
            onEventSent(
                VideoSettingsEvent.PlaylistSelected(
                    VideoSettingsOptions.DefaultOption
                )
            )
        }
        // While this sheet is composed, back sends PlaylistSelected(DefaultOption) instead of
        // calling onDismiss, asking the view model to bring back the main list.
        BackHandler(onBack = { backButtonSelectedHandler() })
    }
}

/**
 * A selected row is a SelectedListItem with an accent check and no click action, so tapping the
 * current choice sends nothing. An unselected row sends IndexSelected(index) and then calls
 * onDismiss, in that order, so the event goes out before onDismiss runs.
 */
@Composable
private fun qualityOption(
    index: Int,
    name: String,
    selected: Boolean,
    onEventSent: (VideoSettingsEvent) -> Unit,
    onDismiss: () -> Unit
) {
    val title = when (index) {
        // Position 0 gets the auto quality string, matching the main list's label for index 0.
        0 -> stringResource(R.string.video_fragment_mv_quality_auto)
        else -> name
    }
    if (selected) {
        SelectedListItem(
            title = title,
            icon = Pair(CloudIcons.Filled.Check, 28.dp),
            iconTint = LocalCloudColors.current.content.accent
        )
    } else {
        ActionListItem(
            title = title,
            onClick = {
                onEventSent(VideoSettingsEvent.IndexSelected(index))
                onDismiss()
            }
        )
    }
}

/**
 * Offers eight fixed speeds from 0.25 to 2 in steps of 0.25. A row is checked only when
 * speed.value equals its literal exactly. All eight literals are exact binary fractions, so a
 * value sent from one of these rows matches that row again. Any other speed, such as 1.1f, leaves
 * every row unchecked.
 */
@Composable
fun speedSheet(
    speed: State<Float>,
    onEventSent: (VideoSettingsEvent) -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    CloudActionSheet(
        title = stringResource(R.string.video_fragment_mv_speed_title),
        dismissible = false,
        onDismiss = onDismiss
    ) {
        val systemUiController = rememberSystemUiController()
        systemUiController.setStatusBarColor(LocalCloudColors.current.overlay.primary, darkIcons = false)
        systemUiController.setNavigationBarColor(LocalCloudColors.current.background.primary, darkIcons = false)
        val sheetBackgroundColor = LocalCloudColors.current.background.sheet
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(sheetBackgroundColor, RoundedCornerShape(12.dp))
                .padding(vertical = 4.dp)
        ) {
            speedOption(
                speed = 0.25f,
                selected = speed.value == 0.25f,
                onEventSent = onEventSent,
                onDismiss = onDismiss
            )
            speedOption(
                speed = 0.5f,
                selected = speed.value == 0.5f,
                onEventSent = onEventSent,
                onDismiss = onDismiss
            )
            speedOption(
                speed = 0.75f,
                selected = speed.value == 0.75f,
                onEventSent = onEventSent,
                onDismiss = onDismiss
            )
            speedOption(
                speed = 1f,
                selected = speed.value == 1f,
                onEventSent = onEventSent,
                onDismiss = onDismiss
            )
            speedOption(
                speed = 1.25f,
                selected = speed.value == 1.25f,
                onEventSent = onEventSent,
                onDismiss = onDismiss
            )
            speedOption(
                speed = 1.5f,
                selected = speed.value == 1.5f,
                onEventSent = onEventSent,
                onDismiss = onDismiss
            )
            speedOption(
                speed = 1.75f,
                selected = speed.value == 1.75f,
                onEventSent = onEventSent,
                onDismiss = onDismiss
            )
            speedOption(
                speed = 2f,
                selected = speed.value == 2f,
                onEventSent = onEventSent,
                onDismiss = onDismiss
            )
        }
        val backButtonSelectedHandler: () -> Unit = {
            onEventSent(
                VideoSettingsEvent.PlaylistSelected(
                    VideoSettingsOptions.DefaultOption
                )
            )
        }
        BackHandler(onBack = { backButtonSelectedHandler() })
    }
}

/**
 * The title follows the main list's rule: 1f gives the normal-speed string and others give Float
 * text plus x, such as 0.25x. Unselected rows send VolumeChanged with this speed and then call
 * onDismiss; the selected row has no click action.
 */
@Composable
private fun speedOption(
    speed: Float,
    selected: Boolean,
    onEventSent: (VideoSettingsEvent) -> Unit,
    onDismiss: () -> Unit
) {
    val title = when (speed) {
        1f -> stringResource(R.string.video_fragment_mv_volume_normal)
        else -> "${speed}x"
    }
    if (selected) {
        SelectedListItem(
            title = title,
            icon = Pair(CloudIcons.Filled.Check, 28.dp),
            iconTint = LocalCloudColors.current.content.accent
        )
    } else {
        ActionListItem(
            title = title,
            onClick = {
                onEventSent(VideoSettingsEvent.VolumeChanged(speed))
                onDismiss()
            }
        )
    }
}

/**
 * Always shows both an on row and an off row, with the current state checked and the other one
 * clickable. Tapping the clickable row sends ToggleChanged with the opposite of repeat.value and
 * then calls onDismiss. Back returns to the main list, as in the other detail sheets.
 */
@Composable
fun repeatSheet(
    repeat: State<Boolean>,
    onEventSent: (VideoSettingsEvent) -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    CloudActionSheet(
        title = stringResource(R.string.video_fragment_mv_list_repeat),
        dismissible = false,
        onDismiss = onDismiss
    ) {
        // Повторение
        val systemUiController = rememberSystemUiController()
        systemUiController.setStatusBarColor(LocalCloudColors.current.overlay.primary, darkIcons = false)
        systemUiController.setNavigationBarColor(LocalCloudColors.current.background.primary, darkIcons = false)
        val sheetBackgroundColor = LocalCloudColors.current.background.sheet
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(sheetBackgroundColor, RoundedCornerShape(12.dp))
                .padding(vertical = 4.dp)
        ) {
            // On stays first and off second in both branches; only which of the two is the
            // checked, non-clickable item swaps.
            if (repeat.value) {
                SelectedListItem(
                    title = stringResource(R.string.video_fragment_mv_repeat_on),
                    icon = Pair(CloudIcons.Filled.Check, 28.dp),
                    iconTint = LocalCloudColors.current.content.accent
                )
                ActionListItem(
                    title = stringResource(R.string.video_fragment_mv_repeat_off),
                    onClick = {
                        onEventSent(VideoSettingsEvent.ToggleChanged(false))
                        onDismiss()
                    }
                )
            } else {
                ActionListItem(
                    title = stringResource(R.string.video_fragment_mv_repeat_on),
                    onClick = {
                        onEventSent(VideoSettingsEvent.ToggleChanged(true))
                        onDismiss()
                    }
                )
                SelectedListItem(
                    title = stringResource(R.string.video_fragment_mv_repeat_off),
                    icon = Pair(CloudIcons.Filled.Check, 28.dp),
                    iconTint = LocalCloudColors.current.content.accent
                )
            }
        }
        val backButtonSelectedHandler: () -> Unit = {
            onEventSent(
                VideoSettingsEvent.PlaylistSelected(
                    VideoSettingsOptions.DefaultOption
                )
            )
        }
        BackHandler(onBack = { backButtonSelectedHandler() })
    }
}
