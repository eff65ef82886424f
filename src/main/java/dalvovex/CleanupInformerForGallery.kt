/*
 * Draws a bordered cleanup card with an icon, a title and subtitle, an action button, and a close
 * icon pinned to the card's top-end corner. The wording of the title and subtitle depends on
 * whether auto upload is in progress. The uploaded size always appears in bold inside the title.
 * Test tags on the root, title, subtitle, button and close icon let UI tests find each part.
 */
package dalvovex

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import app.branetix.icons.CardSparkles24
import app.branetix.icons.Cancel16
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudSmallTextButton
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * The caller passes in the size string already formatted. Both click callbacks are handed on
 * unchanged, and this function keeps no state of its own.
 */
@Composable
internal fun CleanupInformer(
    uploadedSizeText: String,
    isAutoUploadInProgress: Boolean,
    onButtonClick: () -> Unit,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val titleText = getTitleText(uploadedSizeText, isAutoUploadInProgress)
    val subtitleText = getSubtitleText(isAutoUploadInProgress)

    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp)
            .testTag("CleanupInformerTestTags.ROOT")
    ) {

        // The 40dp end padding leaves room for the close icon, which is drawn over this row at the
        // Box's top end rather than inside the row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, LocalCloudColors.current.border.regular, RoundedCornerShape(16.dp))
                .padding(start = 10.dp, end = 40.dp, top = 12.dp, bottom = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // This leading icon is decorative, so it has no content description.
            Icon(
                imageVector = VkUiIcons.Outlined.CardSparkles24,
                contentDescription = null,
                modifier = Modifier
                    .padding(6.dp)
                    .size(24.dp),
                tint = LocalCloudColors.current.icon.regular
            )

            // weight(1f) gives the text column all the width left after the icon, so long titles
            // wrap instead of pushing the row wider.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 6.dp)
            ) {
                // Title
                Text(
                    text = titleText,
                    modifier = Modifier.testTag("CleanupInformerTestTags.TITLE"),
                    color = LocalCloudColors.current.text.primary,
                    style = LocalCloudTextStyles.current.title,
                )

                // Subtitle
                Text(
                    text = subtitleText,
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .testTag("CleanupInformerTestTags.SUBTITLE"),
                    color = LocalCloudColors.current.text.secondary,
                    style = LocalCloudTextStyles.current.caption,
                )

                // Action button
                CloudSmallTextButton(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .testTag("CleanupInformerTestTags.BUTTON"),
                    text = stringResource(CacheLogic.cleanupButton),
                    padding = PaddingValues(horizontal = 12.dp, vertical = 4.dp),
                    onClick = onButtonClick
                )
            }
        }

        // Close button
        Icon(
            imageVector = VkUiIcons.Outlined.Cancel16,
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(horizontal = 12.dp, vertical = 14.dp)
                .clickable(onClick = onCloseClick)
                .testTag("CleanupInformerTestTags.CLOSE_BUTTON")
                .size(16.dp),
            tint = Color.Unspecified
        )
    }
}

/**
 * Chooses between two fixed subtitles. It reads string resources, so it can only be called during
 * composition.
 */
@Composable
private fun getSubtitleText(isAutoUploadInProgress: Boolean): String {
    return if (isAutoUploadInProgress) {
        stringResource(CacheLogic.subtitleAutoUpload)
    } else {
        stringResource(CacheLogic.subtitleDefault)
    }
}

/**
 * Produces "prefix SIZE suffix" when idle and "SIZE suffix" during auto upload. For example, with
 * size "1.5 GB" and no auto upload, the result is the prefix, a space, a bold "1.5 GB", a space,
 * then the idle suffix.
 */
@Composable
private fun getTitleText(uploadedSizeText: String, isAutoUploadInProgress: Boolean): AnnotatedString {
    // A null value here means the auto-upload title has no leading text.
    val beforeBoldText =
        if (isAutoUploadInProgress) {
            null
        } else {
            stringResource(CacheLogic.titlePrefix)
        }
    val afterBoldText = if (isAutoUploadInProgress) {
        stringResource(CacheLogic.titleSuffixAutoUpload)
    } else {
        stringResource(CacheLogic.titleSuffix)
    }

    return buildAnnotatedString {
        // The separating space is added only together with a prefix, so the auto-upload title
        // starts directly with the bold size.
        if (beforeBoldText != null) {
            append(beforeBoldText)
            append(" ")
        }
        withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
            append(uploadedSizeText)
        }
        // A single space always separates the bold size from the suffix, in both title variants.
        append(" ")
        append(afterBoldText)
    }
}
