/*
 * Shows a one-time filters hint as a popup bubble with a close icon and a pointer arrow under it.
 * Visibility lives in local state seeded from the tooltip state. Tapping the icon or dismissing
 * the popup from outside reports the tooltip text through onConfirm and hides the popup. onShown
 * fires once the popup enters composition, and both callbacks get the same resolved string the
 * bubble displays.
 */
package vk.search.torlevan.cloud.ui.compose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import app.resourceids.Drawables
import app.resourceids.FilterLabels
import app.ui.theme2.localSearchColors
import app.ui.theme3.LocalCloudTextStyles
import search.filters2.FiltersTooltipState
import kotlin.math.roundToInt

@Suppress("LongMethod")
@Composable
internal fun FilterTooltip(
    tooltipState: FiltersTooltipState,
    onConfirm: (String) -> Unit = {},
    onShown: (String) -> Unit = {},
) {
    // remember has no key, so isNeedToShow is read only on first composition; later changes to the
    // state object neither show nor hide the popup, and once set false the tooltip stays hidden
    // for this composition.
    var isVisible by remember { mutableStateOf(tooltipState.isNeedToShow) }
    val okText = stringResource(FilterLabels.SearchTooltipText)
    if (isVisible) {
        // The dp offsets are converted to pixels with the current density and rounded, placing the
        // popup 226dp left of and 86dp above its default anchor position; at density 2 this gives
        // -452 and -172 px.
        val offsetX = LocalDensity.current.run { (-226.dp.toPx()).roundToInt() }
        val offsetY = LocalDensity.current.run { (-86.dp.toPx()).roundToInt() }
        Popup(
            offset = IntOffset(offsetX, offsetY),
            onDismissRequest = {
                onConfirm(okText)
                isVisible = false
            }
        ) {
            // Keyed on Unit, so onShown runs once each time the popup enters composition, not on
            // every recomposition.
            LaunchedEffect(Unit) { onShown(okText) }
            // Fixed 246 by 90dp box; the bubble row takes 80dp of height and the pointer image is
            // laid out below it, aligned to the end edge.
            Column(
                modifier = Modifier
                    .size(246.dp, 90.dp)
                    .testTag("SearchFiltersTooltip"),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The bottom-end corner is left square where the pointer hangs off the end edge;
                // shadow and clip share one shape so the shadow follows the rounded outline, and
                // tablets get a lighter 2dp elevation instead of 10dp.
                Row(
                    modifier = Modifier
                        .height(80.dp)
                        .shadow(
                            elevation = if (tooltipState.isTablet) 2.dp else 10.dp,
                            shape = RoundedCornerShape(16.dp, 16.dp, 0.dp, 16.dp),
                            ambientColor = localSearchColors.current.background.colorFilterTooltipShadow,
                        )
                        .clip(RoundedCornerShape(16.dp, 16.dp, 0.dp, 16.dp))
                        .background(Color.White),
                ) {
                    Text(
                        text = stringResource(FilterLabels.SearchTooltipText),
                        modifier = Modifier
                            .padding(start = 16.dp, top = 17.dp, end = 8.dp, bottom = 16.dp)
                            .weight(1f)
                            .fillMaxWidth(),
                        style = LocalCloudTextStyles.current.text,
                    )
                    // Close icon with no ripple indication; tapping it does the same as the popup
                    // dismiss request, confirming with the text and hiding the tooltip.
                    Image(
                        modifier = Modifier
                            .padding(top = 8.dp, end = 8.dp)
                            .clickable(
                                interactionSource = MutableInteractionSource(),
                                indication = null,
                                onClick = {
                                    onConfirm(okText)
                                    isVisible = false
                                },
                            )
                            .testTag("SearchFiltersTooltipClose"),
                        painter = painterResource(Drawables.ic_close_filter_tooltip),
                        contentDescription = null,
                        contentScale = ContentScale.None,
                    )
                }
                // Tooltip pointer, drawn flipped vertically below the bubble
                Image(
                    modifier = Modifier
                        .height(11.dp)
                        .scale(1f, -1f)
                        .align(Alignment.End)
                        .offset(y = 1.dp),
                    painter = painterResource(Drawables.ic_arrow_down),
                    contentDescription = null,
                    alignment = Alignment.TopEnd,
                )
            }
        }
    }
}
