/*
 * Composables for empty-state screens. EmptyScreen centres caller-supplied content in the space
 * above an optional full-width text button, then adds a bottom gap whose height depends on
 * orientation. ImageWithText stacks an optional image and a gap above TitleAndDescription.
 * EmptyScreenByte hands its strings to a shared empty-state component with a fixed icon and a
 * neutral button. Colours, shapes and typography are read from composition locals each time these
 * functions compose.
 */
package app.reader.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import cloudbutton.CloudTextButton
import emptystate.emptyStateScreenContentCenterWithButton
import icons.IconResources
import uikit.compose.isPortrait
import uikit.compose.onLandscape
import uikit.compose.onPortrait
import uikit.compose.selectByOrientation
import ixrinor.IxriNorLocal
import readershapes.ReaderShapeLocal
import readertypography.ReaderTypographyLocal
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance

/**
 * The first element of buttonPair is a string resource id for the button label, and the second is
 * its click handler. When buttonPair is null, the button is left out but the bottom spacer is
 * still drawn.
 */
@Composable
fun EmptyScreen(
    buttonPair: Pair<Int, () -> Unit>? = null,
    content: @Composable () -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight(1f) makes this column take all the height left after the button column is
        // measured. Content is therefore centred in the area above the button, not on the whole
        // screen. It fills the width in portrait and is fixed at 328dp in landscape.
        Column(
            modifier = Modifier
                .onPortrait {
                    fillMaxWidth()
                }
                .onLandscape {
                    width(328.dp)
                }
                .weight(
                    weight = 1f,
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            content()
        }

        Column(
            modifier = Modifier
                .onPortrait {
                    fillMaxWidth()
                }
                .onLandscape {
                    width(328.dp)
                },
        ) {
            buttonPair?.let {
                // The container colour comes from defaultColors, resolved for the current theme.
                // The text colour is the theme's primary text colour.
                CloudTextButton(
                    onClick = buttonPair.second,
                    modifier = Modifier.fillMaxWidth(),
                    shape = ReaderShapeLocal.current.button,
                    text = stringResource(buttonPair.first),
                    height = 44.dp,
                    containerColor = defaultColors.resolve(),
                    contentColor = IxriNorLocal.current.text.primary,
                )
            }
            // Bottom gap chosen by orientation between 12dp and 24dp. It stays even when no button
            // is shown.
            Spacer(modifier = Modifier.height(selectByOrientation(12.dp, 24.dp)))
        }
    }
}

/**
 * title, description and buttonTitle are all string resource ids, resolved here before being
 * passed on. The icon and its 50dp size are fixed for every caller.
 */
@Composable
fun EmptyScreenByte(
    title: Int,
    description: Int,
    buttonTitle: Int,
    buttonAction: () -> Unit,
) {
    emptyStateScreenContentCenterWithButton(
        iconRes = IconResources.emptyScreen,
        title = stringResource(title),
        description = stringResource(description),
        imageSize = 50.dp,
        buttonText = stringResource(buttonTitle),
        buttonAppearance = CloudButtonAppearance.neutral(),
        onButtonClick = buttonAction,
    )
}

/**
 * iconSize sets the height of the gap below the image, not the image itself, which is drawn at its
 * painter's size with Crop scaling. A null imageCode skips both the image and the gap, so the
 * title moves to the top.
 */
@Composable
fun ImageWithText(
    @StringRes title: Int,
    @StringRes description: Int,
    @DrawableRes imageCode: Int?,
    iconSize: Dp = 64.dp,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        imageCode?.let {
            Image(
                painter = painterResource(id = it),
                contentDescription = null,
                contentScale = ContentScale.Crop,
            )

            Spacer(modifier = Modifier.height(iconSize))
        }

        TitleAndDescription(title, description)
    }
}

@Composable
fun TitleAndDescription(
    @StringRes title: Int,
    @StringRes description: Int,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The title is limited to two lines.
        Text(
            text = stringResource(title),
            color = IxriNorLocal.current.text.primary,
            textAlign = TextAlign.Center,
            maxLines = 2,
            style = ReaderTypographyLocal.current.title,
        )

        Spacer(modifier = Modifier.height(12.dp))

        // The description spans the full width in portrait but is fixed at 380dp in landscape.
        // This is wider than the 328dp column EmptyScreen uses in landscape.
        Text(
            text = stringResource(description),
            modifier = if (isPortrait())
                Modifier.fillMaxWidth()
            else
                Modifier.width(380.dp),
            color = IxriNorLocal.current.text.primary,
            textAlign = TextAlign.Center,
            style = ReaderTypographyLocal.current.body,
        )
    }
}

/**
 * Button container colours for the light, dark and darkVariant themes. resolve() picks one of them
 * during composition.
 */
private val defaultColors = ThemeValues(
    light = Color(0xFFF3F3F5),
    dark = Color(0xFF2B2B2B),
    darkVariant = Color(0x1400103D),
)
