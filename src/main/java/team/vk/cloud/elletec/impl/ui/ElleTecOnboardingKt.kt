/*
 * Draws a full-screen onboarding screen: a looping animation takes all the height that is left
 * over above a block holding a centred title, a description and a continue button. Pressing the
 * button only calls onContinue, so leaving the screen is up to the caller. The root and each text
 * element carry test tags so UI tests can find them. Colours and text styles come from composition
 * locals, so the screen follows whatever theme the caller provides.
 */
package team.vk.cloud.elletec.impl.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import res.ids.StyleIds
import res.BaseAuthRequest
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudLottieLoader
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudExtraLargeTextButton

/**
 * The default onContinue does nothing, so the button has no effect unless the caller passes a
 * handler.
 */
@Composable
fun ElleTecOnboarding(
    padding: PaddingValues = PaddingValues(8.dp),
    onContinue: () -> Unit = {}
) {
    // Modifier order matters here: background is drawn before padding, so the colour also covers
    // the padded border, and the test tag is applied after padding.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalCloudColors.current.palette.background)
            .padding(padding)
            .testTag("ONBOARDING_ROOT_TEST_TAG"),
    ) {
        // weight(1f) gives the animation all the vertical space the lower block does not use, so
        // the text and button stay at the bottom and the animation shrinks on short screens.
        CloudLottieLoader(
            resId = StyleIds.onboardingAnimation,
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            isLooping = true,
        )
        // wrapContentSize makes this block take only its natural height, which the weighted
        // animation above leaves room for.
        Column(
            modifier = Modifier.wrapContentSize().fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
        ) {
            // The title has only side padding; the gap below it comes from the description's top
            // padding.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 16.dp
                    )
                    .testTag("ONBOARDING_TITLE_TEST_TAG"),
                text = stringResource(id = BaseAuthRequest.onboardingTitle),
                textAlign = TextAlign.Center,
                style = LocalCloudTextStyles.current.title,
            )
            // The description sits 12dp below the title, and its 16dp bottom padding adds to the
            // button's 16dp top padding, giving 32dp between the text and the button.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        top = 12.dp,
                        end = 16.dp,
                        bottom = 16.dp,
                    )
                    .testTag("ONBOARDING_DESC_TEST_TAG"),
                text = stringResource(id = BaseAuthRequest.onboardingDescription),
                textAlign = TextAlign.Center,
                style = LocalCloudTextStyles.current.body,
            )
            // The 12dp bottom padding adds to the root padding (8dp by default), giving 20dp
            // between the button and the screen edge.
            CloudExtraLargeTextButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        top = 16.dp,
                        end = 16.dp,
                        bottom = 12.dp
                    )
                    .testTag("ONBOARDING_CONTINUE_TEST_TAG"),
                text = stringResource(id = BaseAuthRequest.onboardingContinue),
                appearance = CloudButtonAppearance.neutral(),
                onClick = onContinue
            )
        }
    }
}
