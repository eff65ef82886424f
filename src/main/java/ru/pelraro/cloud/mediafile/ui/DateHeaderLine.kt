/*
 * Renders a one-line, clickable date header for a group of media items, with wording chosen by how
 * far the header's day is from now. DateHeaderLine turns the header item into epoch milliseconds,
 * formats it once through formatDate, and lays the text out in a padded full-width row. formatDate
 * tries the today and yesterday strings first, then a short pattern for the current year and a
 * full pattern otherwise.
 */
package ru.pelraro.cloud.mediafile.ui

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import app.mediafile.locale.HeaderDateFormatter
import app.mediafile.locale.LocalLocalization
import ru.pelraro.cloud.mediafile.model.SnapshotPlainItem
import ru.pelraro.cloud.mediafile.model.toEpochMillis
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import team.vk.cloud.core.utils.isSameDay
import res.IconRes
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

@Composable
internal fun DateHeaderLine(
    header: SnapshotPlainItem,
    onClick: () -> Unit = {},
) {
    val context = LocalContext.current
    val timestamp = header.toEpochMillis()
    val headerDateFormatter = LocalLocalization.current.headerDateFormatter
    // Formatting is keyed on the timestamp only, so the label is recomputed only when that value
    // changes, not when the day rolls over or the formatter changes.
    val formattedDate = remember(timestamp) {
        formatDate(context, timestamp, headerDateFormatter)
    }
    val textOverflow = TextOverflow.Ellipsis
    val textStyle = LocalCloudTextStyles.current.body
    val textColor = LocalCloudColors.current.text.primary

    Row(
        modifier = Modifier
            .testTag("date_banner_row")
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                top = 12.dp,
                end = 16.dp,
                bottom = 12.dp,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            modifier = Modifier
                .clickable(onClick = { onClick() })
                .testTag("date_banner_text"),
            text = formattedDate,
            color = textColor,
            overflow = textOverflow,
            maxLines = 1,
            style = textStyle,
        )
    }
}

private fun formatDate(
    context: Context,
    timestampMs: Long,
    dateFormatter: HeaderDateFormatter
): String {
    // Both times use the device's default zone, so day and year comparisons follow the local
    // calendar.
    val zoneId = ZoneId.systemDefault()
    val from = LocalDateTime.ofInstant(Instant.ofEpochMilli(timestampMs), zoneId)
    val today = LocalDateTime.ofInstant(
        Instant.ofEpochMilli(System.currentTimeMillis()),
        zoneId
    )
    return when {
        from.isSameDay(today) -> context.getString(IconRes.today)
        from.isSameDay(today.minusDays(1)) -> context.getString(IconRes.yesterday)
        // Branches are tried in order, so today and yesterday win over the year check; a date from
        // earlier this year gets shortPattern, and one from last year gets fullPattern.
        from.year == today.year -> from.format(dateFormatter.shortPattern)
        else -> from.format(dateFormatter.fullPattern)
    }
}
