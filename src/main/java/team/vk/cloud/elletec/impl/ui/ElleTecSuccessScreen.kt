/*
 * Builds a full-screen confirmation page. A large illustration fills whatever height is left over.
 * Below it sit a centered title, a description and one wide accent button that hands its tap to
 * the caller. The text and the image come from app resources, and each key element carries a test
 * tag for UI tests.
 */
package team.vk.cloud.elletec.impl.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import uitheme.LocalUiKitTheme
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import res.Drawables
import res.Strings
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudExtraLargeTextButton

/**
 * contentPadding defaults to 8dp on every side, and onAction defaults to a no-op, so without a
 * callback the button does nothing.
 */
@Composable
internal fun ElleTecSuccessScreen(
    contentPadding: PaddingValues = PaddingValues(8.dp),
    onAction: () -> Unit = {},
) {
    // The background is applied before the padding, so the page color also fills the padded margin
    // around the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalUiKitTheme.current.colors.backgroundPage)
            .padding(contentPadding)
            .testTag("SUCCESS_ROOT_TEST_TAG"),
        verticalArrangement = Arrangement.Top,
    ) {
        // Weight 1f makes the Column measure the bottom text block first and give this box all the
        // remaining height. This keeps the image centered in the leftover space and the texts
        // pinned to the bottom on any screen size.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // A null content description marks the picture as decorative, so accessibility
            // services skip it.
            Image(
                painter = painterResource(id = Drawables.imgSuccess),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth()
            )
        }
        Column(
            modifier = Modifier
                .wrapContentSize()
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
        ) {
            Text(
                text = stringResource(id = Strings.success_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .testTag("SUCCESS_TITLE_TEST_TAG"),
                style = LocalCloudTextStyles.current.title,
                textAlign = TextAlign.Center,
            )
            // The title and description are 12dp apart. This text's 16dp bottom padding plus the
            // button's 16dp top padding leaves 32dp before the button.
            Text(
                text = stringResource(id = Strings.success_desc),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        top = 12.dp,
                        bottom = 16.dp,
                    )
                    .testTag("SUCCESS_DESC_TEST_TAG"),
                style = LocalCloudTextStyles.current.body,
                textAlign = TextAlign.Center,
            )
            // The click is passed straight through as onAction, and the button spans the full
            // width minus 16dp on each side.
            CloudExtraLargeTextButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        top = 16.dp,
                        bottom = 12.dp,
                    )
                    .testTag("SUCCESS_TO_CART_TEST_TAG"),
                text = stringResource(id = Strings.success_to_cart),
                appearance = CloudButtonAppearance.accent(),
                onClick = onAction,
            )
        }
    }
}
