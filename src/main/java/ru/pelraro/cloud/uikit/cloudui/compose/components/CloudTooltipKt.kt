/*
 * Shows a dismissible tooltip in a Compose popup. CloudTooltip places a Popup at the given
 * alignment and offset and hands its content to TooltipContent. TooltipContent paints a shadowed
 * bubble shaped by the mode, with a close button row above the caller's content. The close button,
 * and in the visibility overload an outside tap, report dismissal back to the caller, who hides
 * the tooltip by no longer composing it. The text overload wraps a string in a styled Text and
 * routes it through the onDismiss overload.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.LocalMinimumTouchTargetEnforcement
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

/**
 * Default outer margin on every side of the bubble; because it is applied before the shadow, it
 * sits outside both the shadow and the fill.
 */
val defaultPadding = 16.dp

@Composable
fun TooltipContent(
    mode: CloudTooltipMode,
    onDismiss: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // Passing color explicitly selects the full overload below
    TooltipContent(mode = mode, onDismiss = onDismiss, color = null, content = content)
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TooltipContent(
    mode: CloudTooltipMode,
    modifier: Modifier = Modifier,
    padding: PaddingValues = PaddingValues(defaultPadding),
    elevation: Dp = 10.dp,
    onDismiss: () -> Unit,
    color: Color? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    // An explicit color wins; null falls back to the theme's tooltip background, which is what the
    // short overload always gets.
    val backgroundColor = color ?: LocalCloudColors.current.background.tooltip

    // Modifier order matters here: padding comes first, so it acts as an outer margin. Shadow and
    // background both use CloudTooltipShape(mode), so the shadow follows the same outline as the
    // fill.
    Column(
        modifier = modifier
            .padding(padding)
            .shadow(
                elevation = elevation,
                shape = CloudTooltipShape(mode),
                ambientColor = Color(0x29000000)
            )
            .background(backgroundColor, shape = CloudTooltipShape(mode))
            .testTag("CLOUD_TOOLTIP_SCREEN_TAG"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Fixed 10dp gap between the top edge of the bubble and the close button row.
        Spacer(modifier = Modifier.size(10.dp))
        Box {
            // Disabling minimum touch-target enforcement keeps the close button's layout size from
            // being enlarged to the Material minimum. This experimental local is why the function
            // opts into ExperimentalMaterialApi.
            CompositionLocalProvider(
                LocalMinimumTouchTargetEnforcement provides false
            ) {
                IconButton(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(8.dp)
                        .testTag("CLOUD_TOOLTIP_CLOSE_BUTTON_TAG"),
                    onClick = onDismiss
                ) {
                    CloudTooltipSingletons.iconLambdaProperty()
                }
            }
        }

        // Caller content gets its own Column, so it stacks below the close button row and starts
        // at the bubble's start edge.
        Column {
            content()
        }
    }
}

@Composable
fun CloudTooltip(
    mode: CloudTooltipMode = CloudTooltipMode.TOP_RIGHT,
    alignment: Alignment = Alignment.TopStart,
    offset: IntOffset = IntOffset.Zero,
    onDismiss: () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit = {}
) {
    // The popup is not focusable, and both dismiss flags are off, so back presses and outside taps
    // leave the tooltip open and do not call onDismiss. The close button is what triggers it.
    Popup(
        alignment = alignment,
        offset = offset,
        onDismissRequest = onDismiss,
        properties = PopupProperties(
            focusable = false,
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        ),
        content = {
            TooltipContent(
                mode = mode,
                onDismiss = onDismiss,
                content = content
            )
        }
    )
}

@Composable
fun CloudTooltip(
    mode: CloudTooltipMode = CloudTooltipMode.TOP_RIGHT,
    alignment: Alignment = Alignment.TopStart,
    offset: IntOffset = IntOffset.Zero,
    visible: Boolean = false,
    onVisibilityChanged: (Boolean) -> Unit = {},
    content: @Composable ColumnScope.() -> Unit = {}
) {
    // The popup appears whenever this is composed; visible only decides whether an outside tap
    // dismisses it. For example, with visible = true an outside tap calls
    // onVisibilityChanged(false), while with visible = false outside taps are ignored. Back
    // presses never dismiss it. The close button reports the same false, so both paths go through
    // one state change.
    Popup(
        alignment = alignment,
        offset = offset,
        onDismissRequest = {
            onVisibilityChanged(false)
        },
        properties = PopupProperties(
            focusable = false,
            dismissOnBackPress = false,
            dismissOnClickOutside = visible
        ),
        content = {
            TooltipContent(
                mode = mode,
                onDismiss = { onVisibilityChanged(false) },
                content = content
            )
        }
    )
}

@Composable
fun CloudTooltip(
    text: String,
    mode: CloudTooltipMode = CloudTooltipMode.TOP_RIGHT,
    alignment: Alignment = Alignment.TopStart,
    offset: IntOffset = IntOffset.Zero,
    onDismiss: () -> Unit = {}
) {
    // The named arguments include onDismiss and no visible, so this resolves to the first
    // CloudTooltip overload. The text gets 16dp top and bottom, 16dp at the start and 36dp at the
    // end, inside the bubble's own 16dp outer margin.
    CloudTooltip(
        mode = mode,
        alignment = alignment,
        offset = offset,
        onDismiss = onDismiss,
        content = {
            Text(
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .padding(
                        start = 16.dp,
                        end = 36.dp
                    ),
                text = text,
                style = LocalCloudTextStyles.current.tooltipText
            )
        }
    )
}
