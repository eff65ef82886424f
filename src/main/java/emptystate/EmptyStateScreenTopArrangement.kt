/*
 * Composables that draw an empty-state screen: an image, then a centred title and description,
 * each carrying a test tag for UI tests. EmptyStateScreenTopArrangement is the shared layout; the
 * no-button and with-button variants call it and differ only in the bottom slot they pass, either
 * empty or a full-width button. That layout pins the image and texts to the top after a
 * configurable gap and keeps the slot at the bottom edge. The last function instead centres
 * already-resolved strings vertically and has no slot.
 */
package emptystate

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudLargeTextButton

/**
 * Passes an empty content lambda, so the bottom Box has no child and the upper column gets the
 * whole height below the status bar.
 */
@Composable
public fun EmptyStateScreenTextCenterNoButton(
    @DrawableRes imageRes: Int,
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int?,
    topSpace: Dp = 44.dp
) {
    EmptyStateScreenTopArrangement(
        imageRes = imageRes,
        titleRes = titleRes,
        descriptionRes = descriptionRes,
        topSpace = topSpace,
        content = {}
    )
}

@Composable
public fun EmptyStateScreenTopArrangement(
    @DrawableRes imageRes: Int,
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int?,
    topSpace: Dp = 44.dp,
    content: @Composable () -> Unit
) {
    // statusBarsPadding insets the whole layout, including the bottom slot, below the system
    // status bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .testTag("EMPTY_STATE_ROOT_TEST_TAG")
    ) {
        // weight(1f) gives this column all the height left after the unweighted Box is measured,
        // which pushes the Box, and any button in it, to the bottom edge.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The gap before the image is the caller's topSpace, 44.dp unless overridden.
            Spacer(
                modifier = Modifier
                    .height(topSpace)
            )
            // A null contentDescription leaves the image unlabelled for accessibility services.
            Image(
                painter = painterResource(id = imageRes),
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .testTag("EMPTY_STATE_IMAGE_TEST_TAG")
            )

            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(id = titleRes),
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .testTag("EMPTY_STATE_TEXT_TITLE_TEST_TAG"),
                textAlign = TextAlign.Center,
                style = LocalCloudTextStyles.current.title
            )

            // This 12.dp gap is emitted even when descriptionRes is null, so the space under the
            // title stays the same either way.
            Spacer(modifier = Modifier.height(12.dp))
            // With a null descriptionRes no description Text is composed, so nothing carries
            // EMPTY_STATE_TEXT_DESCRIPTION_TEST_TAG.
            if (descriptionRes != null) {
                Text(
                    text = stringResource(id = descriptionRes),
                    modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .testTag("EMPTY_STATE_TEXT_DESCRIPTION_TEST_TAG"),
                    textAlign = TextAlign.Center,
                    style = LocalCloudTextStyles.current.description
                )
            }
        }
        // wrapContentHeight sizes the Box to its content. With propagateMinConstraints false, the
        // content gets no minimum size from the Box.
        Box(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            contentAlignment = Alignment.Center,
            propagateMinConstraints = false
        ) {
            content()
        }
    }
}

@Composable
public fun EmptyStateScreenTopArrangementWithButton(
    @DrawableRes imageRes: Int,
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int?,
    @StringRes buttonRes: Int,
    topSpace: Dp = 44.dp,
    onButtonClick: () -> Unit
) {
    // Arguments are positional and imageRes and titleRes are both Int, so a change in the
    // parameter order of EmptyStateScreenTopArrangement would swap them without a compile error.
    EmptyStateScreenTopArrangement(
        imageRes,
        titleRes,
        descriptionRes,
        topSpace,
        content = {
            EmptyStateButtonContent(buttonRes, onButtonClick)
        }
    )
}

@Composable
private fun EmptyStateButtonContent(
    @StringRes buttonRes: Int,
    onButtonClick: () -> Unit
) {
    // Padding is applied after fillMaxWidth, so the button spans the width minus 20.dp per side
    // and has 16.dp above it and 24.dp below it.
    CloudLargeTextButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 24.dp)
            .testTag("EMPTY_STATE_BUTTON_TEST_TAG"),
        text = stringResource(id = buttonRes),
        onClick = onButtonClick
    )
}

/**
 * Centred variant of [EmptyStateScreenTextCenterNoButton] for already resolved texts: the image,
 * title and description sit in the middle of the available height, with no button below.
 */
@Composable
public fun emptyStateScreenContentCenterNoButton(
    @DrawableRes icon: Int,
    title: String,
    description: String
) {
    // Unlike the top-arranged layout, this column has no statusBarsPadding, and Arrangement.Center
    // splits the free height equally above and below the image-and-text group.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .testTag("EMPTY_STATE_ROOT_TEST_TAG"),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .testTag("EMPTY_STATE_IMAGE_TEST_TAG")
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = title,
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .testTag("EMPTY_STATE_TEXT_TITLE_TEST_TAG"),
            textAlign = TextAlign.Center,
            style = LocalCloudTextStyles.current.title
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The description is not optional here: it is always composed, even when the string is
        // empty.
        Text(
            text = description,
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .testTag("EMPTY_STATE_TEXT_DESCRIPTION_TEST_TAG"),
            textAlign = TextAlign.Center,
            style = LocalCloudTextStyles.current.description
        )
    }
}
