/*
 * Draws a page-scrubbing slider for the reader: a themed Material slider under a divider, with a
 * floating card that shows a label and page number while the thumb is being dragged. The slider is
 * controlled, so it shows the caller's value and passes every change straight back. A local drag
 * flag turns on with each value change and off when the drag finishes, and only then is the card
 * shown. The card's horizontal offset comes from where the value sits in the range, capped by the
 * screen width. A spacer sized from the measured slider height lifts the card above the slider.
 */
package team.vk.viewer.epub.reader.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import ixrinor.IxriNorLocal

import rO.LocalEpubIxriNor

import readertypography.ReaderTypography

import team.vk.viewer.epub.BookmarksScreenStrings

@Composable
internal fun ReaderSlider(
    value: Float,
    valueRange: ClosedFloatingPointRange<Float>,
    width: Dp = 140.dp,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: (() -> Unit)? = null,
    labelMapper: (Int) -> String?,
    pageNumberMapper: (Int) -> Int?,
) {
    // Both columns are stacked at the bottom centre of the same box, so the card column is drawn
    // over the slider column rather than beside it.
    Box(contentAlignment = Alignment.BottomCenter) {
        // Holds the measured slider height in dp minus 16; it starts at 0, so the spacer is empty
        // until the first layout pass.
        var sliderValue by remember { mutableStateOf(0f) }
        val density = LocalDensity.current.density
        // Set by any value change and cleared only by onValueChangeFinished, so the card stays
        // visible for the whole drag.
        var isDragging by remember { mutableStateOf(false) }

        Column(
            modifier = Modifier.background(
                color = IxriNorLocal.current.background.colorBackground,
            )
        ) {
            Divider(color = IxriNorLocal.current.stroke.colorSeparatorPrimaryNew, thickness = 1.dp)
            // The thumb only moves if the caller feeds the new value back through the value
            // parameter.
            Slider(
                value = value,
                onValueChange = {
                    isDragging = true
                    onValueChange(it)
                },
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .onGloballyPositioned { coordinates ->
                        // Slider height in dp, used to lift the label above the slider
                        sliderValue = coordinates.size.height / density - 16.dp.value
                    },
                colors = SliderDefaults.colors(
                    thumbColor = LocalEpubIxriNor.current.fastScroll,
                    activeTrackColor = LocalEpubIxriNor.current.fastScroll,
                ),
                valueRange = valueRange,
                onValueChangeFinished = {
                    isDragging = false
                    onValueChangeFinished?.invoke()
                }
            )
        }
        Column {
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // Reserves the card's text width plus 8dp so the card's left edge cannot travel
                // the full track width.
                val dragOffset = getSliderOffset(
                    value = value,
                    valueRange = valueRange,
                    maxWidth = maxWidth,
                    padding = 8.dp + width
                )
                if (isDragging) {
                    // Truncates toward zero, so a value of 3.7 maps to page index 3.
                    val page = value.toInt()
                    // Keyed on the integer page, so both mappers run again only when the page
                    // index changes, not on every fractional drag update.
                    var text by remember(page) { mutableStateOf(labelMapper(page)) }
                    var pageNumber by remember(page) { mutableStateOf(pageNumberMapper(page)) }
                    // A null label hides the whole card, even when a page number exists.
                    text?.let {
                        SliderLabel(
                            label = it,
                            pageNumber = pageNumber,
                            width = width,
                            modifier = Modifier
                                .offset(dragOffset)
                        )
                    }
                }
            }
            // Pushes the card up by the slider's height so it floats above the track instead of
            // covering it.
            Spacer(modifier = Modifier.height(sliderValue.dp))
        }
    }
}

@Composable
private fun SliderLabel(label: String, pageNumber: Int?, width: Dp, modifier: Modifier = Modifier) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(20.dp),
        color = IxriNorLocal.current.background.colorBackground,
        elevation = 4.dp,
        content = {
            Column(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(16.dp),
            ) {
                Text(
                    text = label,
                    modifier = Modifier.width(width),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = ReaderTypography.current.small(),
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = pageNumber?.let {
                        // A null page number yields an empty second line, which keeps the card's
                        // height the same either way.
                        stringResource(BookmarksScreenStrings.pageLabel, it)
                    } ?: "",
                    modifier = Modifier.width(width),
                    maxLines = 1,
                    style = ReaderTypography.current.caption(),
                )
            }
        }
    )
}

private fun calculateFraction(start: Float, end: Float, pos: Float): Float {
    // An empty range returns 0 instead of dividing by zero; otherwise the fraction is clamped,
    // e.g. start 0, end 200, pos 50 gives 0.25.
    return if (end - start == 0f) 0f else ((pos - start) / (end - start)).coerceIn(0f, 1f)
}

@Composable
private fun getSliderOffset(
    value: Float,
    valueRange: ClosedFloatingPointRange<Float>,
    maxWidth: Dp,
    padding: Dp
): Dp {
    val coercedValue = value.coerceIn(valueRange.start, valueRange.endInclusive)
    val percent = calculateFraction(valueRange.start, valueRange.endInclusive, coercedValue)
    val configuration = LocalConfiguration.current
    // Upper bound for the offset: screen width minus the reserved padding minus a further 10dp.
    val screenWidth = configuration.screenWidthDp.dp - padding - 10.dp
    // Example: maxWidth 360dp, padding 148dp, percent 1 gives 212dp, while a 360dp screen gives a
    // bound of 202dp, so 202dp is returned.
    val calc = (maxWidth - padding) * percent
    return if (calc > screenWidth) screenWidth else calc
}
