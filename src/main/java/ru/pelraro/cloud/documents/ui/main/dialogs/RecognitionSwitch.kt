/*
 * Draws a pill-shaped switch from two boxes: a track whose colour animates between the accent and
 * stroke colours, and a circular thumb whose horizontal offset animates between the two ends. The
 * toggleable modifier with Role.Switch handles taps and reports the flipped value through
 * onCheckedChange. The semantics block labels the switch with the recognition title for
 * accessibility. It keeps no state of its own, so it moves only when the caller passes a new
 * checked value.
 */
package ru.pelraro.cloud.documents.ui.main.dialogs

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.R
import androidx.compose.foundation.selection.toggleable

@Composable
fun RecognitionSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = LocalCloudColors.current
    val contentDescription = stringResource(R.string.documents_recognition_title)
    // When checked, the thumb rests against the end of the track
    val thumbOffset by animateDpAsState(
        targetValue = if (checked) SwitchWidth - ThumbSize - ThumbPadding else ThumbPadding,
        label = "thumbOffset"
    )
    val trackColor by animateColorAsState(
        targetValue = if (checked) colors.background.accent else colors.stroke.primary,
        label = "trackColor"
    )

    // minimumInteractiveComponentSize comes before size, so the layout can grow past the 51 by
    // 31dp track to the Material minimum touch size while the drawn track stays centred inside it.
    Box(
        modifier = modifier
            .minimumInteractiveComponentSize()
            .semantics { this.contentDescription = contentDescription }
            .size(width = SwitchWidth, height = SwitchHeight)
            .clip(CircleShape)
            .background(color = trackColor)
            .toggleable(
                value = checked,
                role = Role.Switch,
                onValueChange = onCheckedChange
            ),
        contentAlignment = Alignment.CenterStart
    ) {
        Box(
            modifier = Modifier
                .offset(x = thumbOffset)
                .size(ThumbSize)
                .shadow(elevation = ThumbElevation, shape = CircleShape)
                .background(
                    color = colors.background.thumb,
                    shape = CircleShape
                )
        )
    }
}

/**
 * The thumb is 27dp with 2dp padding on each side, which equals the 31dp height, so CenterStart
 * leaves 2dp above and below it. The checked offset is 51 minus 27 minus 2, or 22dp, and the
 * unchecked offset is 2dp.
 */
private val SwitchWidth = 51.dp
private val SwitchHeight = 31.dp
private val ThumbSize = 27.dp
private val ThumbPadding = 2.dp
private val ThumbElevation = 2.dp
