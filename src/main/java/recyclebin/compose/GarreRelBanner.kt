/*
 * Draws a clickable, full-width rounded card with a phone icon, a two-line text column and a
 * trailing chevron, and passes taps to onClick. The first text line comes from resolveTitle. It
 * shows either a placeholder string or an annotated title that wraps a formatted byte count in
 * prefix and suffix strings. Colors and text styles come from the LocalCloudColors and
 * LocalCloudTextStyles composition locals. resolveTitle caches the built title with remember,
 * keyed on resources, bytes, prefix and suffix, so it is rebuilt only when one of these changes.
 */
package recyclebin.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cloud.colors.LocalCloudColors
import app.icons2.PhoneIconWithBackground32
import icons.FilledIcons
import app.branetix.icons.ChevronRight20
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import team.vk.cloud.core.utils.ByteSizeFormatter
import theme.textstyles.LocalCloudTextStyles

/**
 * Нативный Compose-баннер очистки:
 * иконка телефона, title (placeholder либо формат с выделенным размером),
 * подзаголовок, ChevronRight.
 *
 * Параметр [availableBytesToClean] несёт байты, доступные для очистки.
 * `null` или значение `<= 0` рисуются как placeholder.
 */
@Composable
fun GarreRelBanner(availableBytesToClean: Long?, onClick: () -> Unit) {
    // Padding comes before background, so the colored shape is inset 12dp from the parent.
    // Clickable comes last, so the tap area matches the colored shape and leaves out the outer
    // margin.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp)
            .background(
                color = LocalCloudColors.current.background.banner,
                shape = RoundedCornerShape(16.dp)
            )
            .clickable(onClick = onClick)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Иконка телефона выводится без тинта.
            Icon(
                imageVector = FilledIcons.PhoneIconWithBackground32,
                contentDescription = null,
                tint = Color.Unspecified
            )
            // weight(1f) gives the text column all the width the two icons leave, which keeps the
            // chevron at the right edge.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 12.dp)
            ) {
                Text(
                    text = resolveTitle(availableBytesToClean),
                    color = LocalCloudColors.current.text.primary,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 20.sp,
                    style = LocalCloudTextStyles.current.title
                )
                // The subtitle does not depend on the byte count.
                Text(
                    text = stringResource(R.string.storage_cleanup_banner_subtitle),
                    color = LocalCloudColors.current.text.secondary,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 20.sp,
                    style = LocalCloudTextStyles.current.subtitle
                )
            }
            Icon(
                imageVector = VkUiIcons.Outlined.ChevronRight20,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = LocalCloudColors.current.icon.chevron
            )
        }
    }
}

@Composable
private fun resolveTitle(bytes: Long?): AnnotatedString {
    val resources = LocalResources.current
    // Null, zero and negative counts all lead to the placeholder, so a value of 0L shows no size
    // at all.
    if (bytes == null || bytes <= 0L) {
        return AnnotatedString(stringResource(R.string.storage_cleanup_banner_title_placeholder))
    }
    // Both strings are read outside remember because stringResource is composable and cannot run
    // in remember's lambda; as remember keys, they make a language change rebuild the title.
    val prefix = stringResource(R.string.storage_cleanup_banner_title_prefix)
    val suffix = stringResource(R.string.storage_cleanup_banner_title_suffix)
    return remember(resources, bytes, prefix, suffix) {
        val formatted = ByteSizeFormatter.formatBytes(
            resources,
            bytes,
            2,
        )
        // Commas become dots, so a formatter value such as "1,25" is shown as "1.25".
        val size = formatted.value.replace(',', '.')
        val unit = formatted.units
        buildAnnotatedString {
            append(prefix)
            append(" ")
            // Only the number and unit are bold; the prefix, suffix and the spaces around the bold
            // part keep the plain title style, giving "prefix 1.25 unit suffix" with the middle
            // bold.
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                append(size)
                append(" ")
                append(unit)
            }
            append(" ")
            append(suffix)
        }
    }
}
