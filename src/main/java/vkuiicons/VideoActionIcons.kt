package vkuiicons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.ui.graphics.vector.ImageVector
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

// Icons of the video actions sheet (VideoOptions). Material stand-ins as cloud/pelroza/MoreVertical20Kt draws its glyph:
// only material-icons-core is on the class path, so each is the nearest core icon of ContentCut / VolumeOff / SwapHoriz.

/** Trim and save: nearest core icon of ContentCut. */
val VkUiIcons.Outlined.TrimIcon: ImageVector
    get() = Icons.Filled.Edit

/** Mute / mute and save: nearest core icon of VolumeOff. */
val VkUiIcons.Outlined.MuteIcon: ImageVector
    get() = Icons.Filled.Clear

/** Reverse and save: nearest core icon of SwapHoriz. */
val VkUiIcons.Outlined.ReverseIcon: ImageVector
    get() = Icons.Filled.Refresh

/** Video info. */
val VkUiIcons.Outlined.InfoIcon: ImageVector
    get() = Icons.Filled.Info
