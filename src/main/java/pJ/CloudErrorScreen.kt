/*
 * Draws a full-width error layout with an optional image, a one-line title, a centered message and
 * an optional action button. Colors come from the cloud theme, or from a fixed set for use over
 * other content when transparentBackground is true. The text block takes all spare height, so the
 * button column sits at the bottom. The button appears only when a click callback is given.
 */
package pJ

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import app.ui.errors.ErrorResources
import theme.textstyles.LocalCloudTextStyles
import uikit.compose.isPortrait
import uikit.compose.onLandscape
import uikit.compose.onPortrait
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudLargeTextButton

@Composable
fun CloudErrorScreen(
    @StringRes title: Int,
    @StringRes message: Int,
    @DrawableRes image: Int,
    transparentBackground: Boolean = false,
    @StringRes buttonText: Int = ErrorResources.errorButtonText,
    onButtonClicked: (() -> Unit)?
) {
    // All three colors switch together on transparentBackground, so the text and button colors
    // always match the chosen background.
    val backgroundColor = if (transparentBackground) Color.Transparent else
        LocalCloudColors.current.backgrounds.screen
    val contentColor = if (transparentBackground) LocalCloudColors.current.texts.onTransparent else
        LocalCloudColors.current.texts.primary
    // The transparent case uses a fixed color constant instead of the theme button background.
    val buttonBackgroundColor = if (transparentBackground) Color(0x29FFFFFF) else
        LocalCloudColors.current.backgrounds.button

    // Portrait and landscape size this column differently: portrait gets full width with 24dp side
    // padding, landscape a fixed 328dp width.
    Column(
        modifier = Modifier
            .background(backgroundColor)
            .onPortrait {
                fillMaxWidth()
                padding(horizontal = 24.dp)
            }
            .onLandscape {
                width(328.dp)
            },
    ) {
        // weight(1f) gives this block all the height the button column does not use, and the text
        // is centered within it.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
            modifier = Modifier.weight(1f)
        ) {
            // The image and its 68dp spacer appear only in portrait; in landscape only the title
            // and message are shown.
            if (isPortrait()) {
                Image(
                    painter = painterResource(image),
                    contentDescription = null,
                    contentScale = ContentScale.Fit
                )
                Spacer(modifier = Modifier.height(68.dp))
            }

            // The title is capped at one line, while the message below may wrap.
            Text(
                text = stringResource(title),
                color = contentColor,
                maxLines = 1,
                style = LocalCloudTextStyles.current.title,
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = stringResource(message),
                color = contentColor,
                style = LocalCloudTextStyles.current.body,
                textAlign = TextAlign.Center,
            )
        }
        // With a null callback the whole button column and its bottom spacer are skipped; inside
        // onClick, it refers to the callback taken from let.
        onButtonClicked?.let {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
                modifier = Modifier.fillMaxWidth()
            ) {
                CloudLargeTextButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(buttonText),
                    colors = CloudButtonAppearance.custom(buttonBackgroundColor, contentColor),
                    onClick = { it() },
                )
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
    }
}
