/*
 * Draws a pill-shaped counter badge: a number, optionally preceded by a chain icon, on a rounded
 * secondary background. The number is grouped with spaces by the shared lazy formatter and capped
 * at maxCount with a trailing plus. A custom layout step widens the column so it is never narrower
 * than tall, and the digits helper picks the row's horizontal padding.
 */
package team.vk.cloud.albums.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cloud.pelroza.Chain12
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/**
 * Created on first use and reused by every call; the pattern groups thousands with a space, so
 * 1234567 becomes "1 234 567".
 */
private val countFormat by lazy {
    DecimalFormat(
        "###,###",
        DecimalFormatSymbols().apply {
            groupingSeparator = ' '
        }
    )
}

@Composable
fun AlbumCounter(
    number: Int,
    modifier: Modifier = Modifier,
    maxCount: Int = Int.MAX_VALUE,
    withIcon: Boolean = false
) {
    Column(
        modifier = modifier
            .background(
                color = LocalCloudColors.current.background.secondary,
                shape = RoundedCornerShape(12.dp)
            )
            .layout { measurable, constraints ->
                val placeable = measurable.measure(constraints)
                // четверть высоты добавляется к ширине, чтобы концы были достаточно закруглены
                // даже если высота измеряемого элемента будет странной
                val minWidth = placeable.height / 4 + placeable.width
                // Width never drops below height, so a short number still gives a round badge.
                // Example: content 8 wide and 16 tall gives 8+4=12, raised to 16, placed at
                // x=(16-8)/2=4.
                val width = minWidth.coerceAtLeast(placeable.height)
                layout(width, placeable.height) {
                    placeable.placeRelative((width - placeable.width) / 2, 0)
                }
            },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Adds 2dp above the row, and its 12dp width sets a floor on the column width.
        Spacer(modifier = Modifier.width(12.dp).height(2.dp))
        // Padding uses the raw number's length, not the capped text; with no icon, one- and
        // two-digit values get the tighter 2dp.
        Row(
            modifier = Modifier.padding(
                if (!withIcon && number.digits() < 3) PaddingValues(horizontal = 2.dp) else PaddingValues(horizontal = 4.dp)
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (withIcon) {
                Icon(
                    imageVector = VkUiIcons.IconsHolder.Chain12,
                    contentDescription = null,
                    tint = LocalCloudColors.current.text.primary
                )

                Spacer(modifier = Modifier.width(4.dp))
            }
            // With maxCount 99 and number 150 the text is "99 +"; with the default Int.MAX_VALUE
            // no Int is greater, so nothing is capped.
            val count = if (number > maxCount) {
                countFormat.format(maxCount) + " +"
            } else {
                countFormat.format(number)
            }
            Text(
                text = count,
                modifier = Modifier.testTag("cloud_counter_text"),
                color = LocalCloudColors.current.text.primary,
                textAlign = TextAlign.Center,
                style = LocalCloudTextStyles.current.caption.copy(fontWeight = FontWeight.SemiBold)
            )
        }
        Spacer(modifier = Modifier.width(12.dp).height(2.dp))
    }
}

/**
 * Counts characters of the decimal string, so a minus sign counts: -5 gives 2.
 */
private fun Int.digits(): Int = toString().length
