/*
 * Builds three empty-state screens that differ only in their button area. Each public composable
 * passes the image, title and description resource IDs and its modifier to CloudEmptyStateContent.
 * It also passes a slot lambda that calls one private helper to lay out the buttons. The helpers
 * resolve the button text with stringResource, forward the colors and click callbacks unchanged,
 * and tag each button so UI tests can find it.
 */
package emptystate

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.style.TextAlign
import theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonColors
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudExtraLargeTextButton
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudTextButtonWithImage

/**
 * The button gets the accent appearance unless `colors` is given. The click handler comes last, so
 * callers can pass it as a trailing lambda.
 */
@Composable
fun CloudEmptyStateScreenWithButtonWithImage(
    @DrawableRes imageRes: Int,
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int,
    @StringRes buttonTextRes: Int,
    modifier: Modifier = Modifier,
    colors: CloudButtonColors = CloudButtonAppearance.accent(),
    onButtonClick: () -> Unit,
) {
    // The content lambda is handed over as a slot. CloudEmptyStateContent decides where and when
    // it composes, so the button helper only runs inside that call.
    CloudEmptyStateContent(
        imageRes = imageRes,
        titleRes = titleRes,
        descriptionRes = descriptionRes,
        modifier = modifier,
        content = {
            ButtonWithImageContent(
                textRes = buttonTextRes,
                colors = colors,
                onButtonClick = onButtonClick
            )
        }
    )
}

@Composable
private fun ButtonWithImageContent(
    @StringRes textRes: Int,
    colors: CloudButtonColors,
    onButtonClick: () -> Unit,
) {
    // Modifier order matters here: the 24dp horizontal and 16dp vertical padding sit outside, and
    // the navigation-bar inset is added inside them. With a 48dp bar inset, the content ends 64dp
    // above the bottom edge.
    Column(
        modifier = Modifier
            .padding(horizontal = 24.dp, vertical = 16.dp)
            .fillMaxWidth()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The button is 53dp tall and keeps its own width. Because of Alignment.Start it sits at
        // the left edge rather than centred.
        CloudTextButtonWithImage(
            modifier = Modifier
                .height(53.dp)
                .testTag("CLOUD_EMPTY_STATE_SCREEN_SINGLE_BUTTON_TAG"),
            label = stringResource(textRes),
            colors = colors,
            onClick = onButtonClick,
        )
        // Adds 12dp under the button, inside the padding. With no navigation-bar inset, that
        // leaves 28dp below the button.
        Spacer(Modifier.height(12.dp))
    }
}

@Composable
fun CloudEmptyStateScreenWithSingleButton(
    @DrawableRes imageRes: Int,
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int,
    @StringRes buttonTextRes: Int,
    modifier: Modifier = Modifier,
    colors: CloudButtonColors = CloudButtonAppearance.accent(),
    onButtonClick: () -> Unit,
) {
    // Same wiring as the image-button variant, but the slot holds one full-width text button.
    CloudEmptyStateContent(
        imageRes = imageRes,
        titleRes = titleRes,
        descriptionRes = descriptionRes,
        modifier = modifier,
        content = {
            SingleButtonContent(
                textRes = buttonTextRes,
                colors = colors,
                onButtonClick = onButtonClick
            )
        }
    )
}

/**
 * Emits the button and the spacer straight into the slot's parent layout, with no Column of its
 * own. Unlike the other helpers, it adds no navigation-bar inset.
 */
@Composable
private fun SingleButtonContent(
    @StringRes textRes: Int,
    colors: CloudButtonColors,
    onButtonClick: () -> Unit,
) {
    // The padding is applied before the height, so the 53dp is the button itself. Its full
    // footprint is 85dp tall (53 + 16 + 16), and it is 32dp narrower than the available width.
    CloudExtraLargeTextButton(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 16.dp)
            .height(53.dp)
            .fillMaxWidth()
            .testTag("CLOUD_EMPTY_STATE_SCREEN_SINGLE_BUTTON_TAG"),
        text = stringResource(textRes),
        appearance = colors,
        onClick = onButtonClick
    )
    Spacer(Modifier.height(12.dp))
}

/**
 * The top button defaults to the accent appearance and the bottom one to transparent. Since
 * `modifier` sits mid-list, callers normally pass arguments by name.
 */
@Composable
fun CloudEmptyStateScreenWithTwoVerticalButtons(
    @DrawableRes imageRes: Int,
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int,
    @StringRes topButtonTextRes: Int,
    modifier: Modifier = Modifier,
    topColors: CloudButtonColors = CloudButtonAppearance.accent(),
    onTopButtonClick: () -> Unit,
    @StringRes bottomButtonTextRes: Int,
    bottomColors: CloudButtonColors = CloudButtonAppearance.transparent(),
    onBottomButtonClick: () -> Unit
) {
    // All six button arguments go straight through to the helper. The top pair and the bottom pair
    // are kept separate, so their colors and handlers cannot be swapped.
    CloudEmptyStateContent(
        imageRes = imageRes,
        titleRes = titleRes,
        descriptionRes = descriptionRes,
        modifier = modifier,
        content = {
            TwoVerticalButtonsContent(
                topTextRes = topButtonTextRes,
                topColors = topColors,
                onTopButtonClick = onTopButtonClick,
                bottomTextRes = bottomButtonTextRes,
                bottomColors = bottomColors,
                onBottomButtonClick = onBottomButtonClick
            )
        }
    )
}

@Composable
private fun TwoVerticalButtonsContent(
    @StringRes topTextRes: Int,
    topColors: CloudButtonColors,
    onTopButtonClick: () -> Unit,
    @StringRes bottomTextRes: Int,
    bottomColors: CloudButtonColors,
    onBottomButtonClick: () -> Unit,
) {
    // Uses 16dp side padding, against 24dp in the image-button layout, so the two single-image
    // screens do not line up exactly.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 16.dp)
            .fillMaxWidth()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // wrapContentWidth lets the top button shrink to its label and image, left-aligned in the
        // column.
        CloudTextButtonWithImage(
            modifier = Modifier
                .wrapContentWidth()
                .testTag("CLOUD_EMPTY_STATE_SCREEN_TOP_BUTTON_TAG"),
            label = stringResource(topTextRes),
            colors = topColors,
            onClick = onTopButtonClick
        )
        Spacer(Modifier.height(12.dp))
        // fillMaxWidth comes after wrapContentWidth, so the bottom button still spans the column.
        // The text is centred by copying the theme's buttonText style from LocalCloudTextStyles
        // with TextAlign.Center.
        CloudExtraLargeTextButton(
            modifier = Modifier
                .wrapContentWidth()
                .fillMaxWidth()
                .testTag("CLOUD_EMPTY_STATE_SCREEN_BOTTOM_BUTTON_TAG"),
            text = stringResource(bottomTextRes),
            style = LocalCloudTextStyles.current.buttonText.copy(textAlign = TextAlign.Center),
            appearance = bottomColors,
            onClick = onBottomButtonClick
        )

        // Adds a trailing 12dp gap above the column's bottom padding and navigation-bar inset.
        Spacer(Modifier.height(12.dp))
    }
}
