/*
 * Lays out a vertically scrollable card with rounded top corners: a close control at the top
 * right, a 300dp dark-grey image, a title, a description and one or two share buttons. The
 * composable keeps no state of its own beyond the scroll position; each tap goes straight to one
 * of the three callbacks the caller passes in. allOptionsVariant chooses the buttons: when true,
 * the link button is followed by the file button; when false, only the link button is shown. Both
 * button composables are public, and each wraps one library button with the same 24dp side
 * padding.
 */
package team.vk.cloud.screenshot.detection.impl.banner

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import icons.IconRes
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudLargeTextButton
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudTextButton
import strings.BannerStrings
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import theme2.AppTheme

/**
 * The close box calls onClose. Each share button calls its own callback. The file callback is
 * never called when allOptionsVariant is false, because that button is not composed.
 */
@Composable
internal fun ScreenshotDetectionBanner(
    allOptionsVariant: Boolean,
    onClose: () -> Unit,
    onShareAsLink: () -> Unit,
    onShareAsFile: () -> Unit
) {
    // The LocalCloudColors and LocalCloudTextStyles values read below are resolved inside
    // AppTheme's content, so they take whatever that theme provides.
    AppTheme {
        // verticalScroll lets the column scroll when it is taller than the space it is given.
        // Because background comes after verticalScroll in the chain, the rounded background is
        // part of the scrolled content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .verticalScroll(rememberScrollState())
                .background(
                    color = LocalCloudColors.current.background.primary,
                    shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(16.dp))
            // This is a 44dp-tall row with CenterEnd alignment, so the 36dp close box sits at the
            // right edge, 16dp in from the side and centred vertically.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .height(44.dp),
                contentAlignment = Alignment.CenterEnd
            ) {
                // 16dp corners on a 36dp square leave only 4dp of straight edge per side, so the
                // box looks almost round. The whole 36dp square takes the click.
                Box(
                    modifier = Modifier
                        .size(36.dp)
                        .clickable { onClose.invoke() }
                        .background(
                            color = LocalCloudColors.current.background.secondary,
                            shape = RoundedCornerShape(16.dp)
                        )
                ) {
                    Image(
                        painter = painterResource(IconRes.close),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.Center),
                        colorFilter = ColorFilter.tint(LocalCloudColors.current.icon.secondary)
                    )
                }
            }
            Spacer(Modifier.height(16.dp))
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // ColorPainter has no intrinsic size, so it fills the whole 300dp square and
                // ContentScale.Fit has nothing to scale. The clip then rounds the corners to 24dp.
                Image(
                    painter = ColorPainter(Color.DarkGray),
                    contentDescription = stringResource(BannerStrings.imageDescription),
                    modifier = Modifier
                        .size(300.dp)
                        .clip(RoundedCornerShape(24.dp)),
                    contentScale = ContentScale.Fit
                )
            }
            Spacer(Modifier.height(22.dp))
            Text(
                text = stringResource(BannerStrings.title),
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = LocalCloudTextStyles.current.title
            )
            // This 8dp spacer plus the description's 12dp top padding puts 20dp between the title
            // and the description.
            Spacer(Modifier.height(8.dp))
            // The 40dp bottom padding is the gap above the first share button.
            Text(
                text = stringResource(BannerStrings.description),
                modifier = Modifier
                    .padding(
                        start = 24.dp,
                        top = 12.dp,
                        end = 24.dp,
                        bottom = 40.dp
                    )
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = LocalCloudTextStyles.current.body
            )
            // Bottom spacing works out as follows. With all options, the sequence is link button,
            // 12dp, file button, then 16dp. Otherwise, the link button is followed by 8dp + 16dp =
            // 24dp.
            if (allOptionsVariant) {
                ShareAsLinkButton(onShareAsLink)
                Spacer(Modifier.height(12.dp))
                ShareAsFileButton(onShareAsFile)
            } else {
                ShareAsLinkButton(onShareAsLink)
                Spacer(Modifier.height(8.dp))
            }
            Spacer(Modifier.height(16.dp))
        }
    }
}

/**
 * Shown only when allOptionsVariant is true, below the link button. It uses the secondary
 * appearance and keeps the library's default height, since only width and padding are set.
 */
@Composable
fun ShareAsFileButton(onClick: () -> Unit) {
    CloudTextButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        text = stringResource(BannerStrings.shareAsFile),
        appearance = CloudButtonAppearance.secondary(),
        onClick = onClick
    )
}

/**
 * Shown in both variants and always first. The padding is horizontal only, so it narrows the
 * content but leaves the 56dp height unchanged.
 */
@Composable
fun ShareAsLinkButton(onClick: () -> Unit) {
    // Fixed at 56dp, while ShareAsFileButton keeps its default height; it passes no text, the
    // share icon and label come from the content lambda.
    CloudLargeTextButton(
        modifier = Modifier
            .height(56.dp)
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        text = "",
        onClick = onClick,
        // Button content
        content = BannerComposableSingletons.lambda
    )
}
