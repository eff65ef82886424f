/*
 * Draws the full-screen error state for the duplicates feature: a header, an icon layered with an
 * image, a centred title and message, and a refresh button. The screen holds no state of its own,
 * and its only output is the callback, which receives DuplicatesAction.RefreshPage when the button
 * is tapped. Every visible node carries a fixed test tag so UI tests can find it.
 */
package team.vk.cloud.duplicates.impl.internal.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import drawables.Drawables
import strings.Strings
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudLargeTextButton
import team.vk.cloud.duplicates.impl.internal.DuplicatesAction

@Composable
fun DuplicatesErrorScreen(
    modifier: Modifier = Modifier,
    onEventSend: (DuplicatesAction) -> Unit
) {
    // fillMaxSize is chained after the caller's modifier, so the screen always claims all the
    // space it is given, then insets its content from the system bars.
    Column(
        modifier = modifier
            .fillMaxSize()
            .systemBarsPadding()
            .testTag("DUPLICATES_ERROR_SCREEN_TAG"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The header opts out of the column's horizontal centring and sits at the start edge.
        DuplicatesHeader(modifier = fullWidthModifier.align(Alignment.Start))
        Column(
            verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This box and the button box below both use weight 1f, so they split equally the
            // height left over by the text block; this keeps the text near the vertical middle,
            // with the artwork above it and the button below.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.BottomCenter
            ) {
                // contentAlignment places the icon at the bottom centre; a null content
                // description makes it decorative for accessibility services.
                Icon(
                    modifier = Modifier.testTag("DUPLICATES_ERROR_SCREEN_ICON_TAG"),
                    imageVector = ImageVector.vectorResource(Drawables.errorIcon),
                    tint = LocalCloudColors.current.icon.primary,
                    contentDescription = null
                )
                // The image overrides the box alignment to bottom-start and, being declared after
                // the icon, is painted over it where they overlap; FillHeight scales it to match
                // its height.
                Image(
                    painter = painterResource(Drawables.errorImage),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .testTag("DUPLICATES_ERROR_SCREEN_IMAGE_TAG"),
                    contentScale = ContentScale.FillHeight,
                )
            }
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The spacers give 24 dp above the title, 12 dp between title and message, and 24
                // dp below the message.
                Spacer(modifier = Modifier.height(24.dp))
                Text(
                    modifier = Modifier.padding(horizontal = 24.dp)
                        .testTag("DUPLICATES_ERROR_SCREEN_TITLE_TAG"),
                    text = stringResource(Strings.errorTitle),
                    textAlign = TextAlign.Center,
                    style = LocalCloudTextStyles.current.title,
                )
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    modifier = Modifier.padding(horizontal = 24.dp)
                        .testTag("DUPLICATES_ERROR_SCREEN_TEXT_TAG"),
                    text = stringResource(Strings.errorText),
                    textAlign = TextAlign.Center,
                    style = LocalCloudTextStyles.current.body
                )
                Spacer(modifier = Modifier.height(24.dp))
            }
            // With no alignment set, the button sits at the top-start of its weighted box, right
            // under the text block.
            Box(modifier = Modifier.weight(1f)) {
                CloudLargeTextButton(
                    modifier = Modifier.testTag("DUPLICATES_ERROR_SCREEN_REFRESH_BUTTON_TAG"),
                    text = stringResource(Strings.refresh),
                    colors = CloudButtonAppearance.neutral(),
                    onClick = { onEventSend.sendRefreshEvent() }
                )
            }
        }
    }
}

/**
 * Wraps the callback so the click handler always sends the same fixed action, RefreshPage.
 */
private fun ((DuplicatesAction) -> Unit).sendRefreshEvent() {
    invoke(DuplicatesAction.RefreshPage)
}
