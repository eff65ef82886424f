/*
 * Builds a stateless full-screen layout: a centred image takes whatever height is left over, and a
 * bottom block sized to its content holds a title, a description and two full-width buttons. The
 * count argument is only read to pick the plural form of the title and to fill its placeholder.
 * Both click lambdas go straight to their buttons, so the caller owns all navigation. Each text
 * and button carries a test tag so UI tests can find it.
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import res.ids.LayoutIds
import res.ids.StringIds
import res.TinderCleanupStringIds
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudExtraLargeTextButton

@Composable
internal fun ElleTecIntermediateScreen(
    paddingValues: PaddingValues,
    count: Int?,
    onContinue: () -> Unit,
    onOpenCart: () -> Unit,
) {
    // Background comes before padding in the chain, so the colour fills the whole screen,
    // including the inset area, while the children stay inside paddingValues.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = LocalCloudColors.current.background.primary)
            .padding(paddingValues = paddingValues)
            .testTag(tag = "INTERMEDIATE_ROOT_TEST_TAG"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Weight 1f gives this box only the height left after the bottom column is measured, so on
        // a short screen the image shrinks rather than pushing the buttons off-screen.
        Box(
            modifier = Modifier
                .weight(weight = 1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // A null contentDescription marks the image as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(id = LayoutIds.intermediateImage),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
            )
        }

        Column(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // A null count falls back to 0 and is passed twice: once to choose the quantity form
            // and once as the format argument. For example, null selects the locale's form for 0
            // and prints "0".
            Text(
                text =
                pluralStringResource(
                    id = StringIds.intermediateTitle,
                    count = count ?: 0,
                    count ?: 0,
                ),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .testTag("INTERMEDIATE_TITLE_TEST_TAG"),
                style = LocalCloudTextStyles.current.title,
            )

            // TextAlign.Center centres the text inside its full-width box, overriding the column's
            // Start alignment for what is visible.
            Text(
                text = stringResource(TinderCleanupStringIds.intermediateDescription),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 16.dp)
                    .testTag("INTERMEDIATE_DESC_TEST_TAG"),
                style = LocalCloudTextStyles.current.body,
            )


            // This is the accent-styled primary action, and it calls onContinue unchanged.
            CloudExtraLargeTextButton(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        top = 16.dp,
                        end = 16.dp,
                    )
                    .testTag(tag = "INTERMEDIATE_CONTINUE_TEST_TAG"),
                text = stringResource(id = TinderCleanupStringIds.continueButton),
                appearance = CloudButtonAppearance.accent(),
                onClick = onContinue,
            )

            // This is the secondary action, which calls onOpenCart. Its bottom padding of 12dp is
            // the only spacing below the last element.
            CloudExtraLargeTextButton(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        top = 8.dp,
                        end = 16.dp,
                        bottom = 12.dp,
                    )
                    .testTag(tag = "INTERMEDIATE_TO_CART_TEST_TAG"),
                text = stringResource(id = TinderCleanupStringIds.openCartButton),
                appearance = CloudButtonAppearance.neutralSecondary(),
                onClick = onOpenCart,
            )
        }
    }
}
