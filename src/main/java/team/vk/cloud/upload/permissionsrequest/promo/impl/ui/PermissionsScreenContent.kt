/*
 * Lays out a full-screen permission request promo as one column: an animation fills the leftover
 * height, then a title with its description, then two stacked buttons. PermissionsScreenContent
 * only renders what it is given. The caller supplies the texts, the animation resource and both
 * click callbacks, and those callbacks pass unchanged into ButtonsSection. Test tags on the
 * screen, the animation and each button let UI tests find them.
 */
package team.vk.cloud.upload.permissionsrequest.promo.impl.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import app.welritec.resources.PermissionsStrings

import app.permissions.promo.TitleWithDescription

import resources.StringResources

import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudLottieAnimationWithCompletion

import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudExtraLargeTextButton

/**
 * Stacks two full-width buttons 12 dp apart: the grant button in its default appearance, then the
 * description button in the neutral secondary appearance. Each button calls only its own callback.
 */
@Composable
private fun ButtonsSection(
    onAllowPermissionButtonClick: () -> Unit,
    onDescriptionButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        CloudExtraLargeTextButton(
            text = StringResources.stringResource(PermissionsStrings.grantPermissionButtonText),
            modifier = Modifier
                .fillMaxWidth()
                .testTag("GRAND_PERMISSION_BUTTON_TEST_TAG"),
            onClick = onAllowPermissionButtonClick
        )
        Spacer(modifier = Modifier.height(12.dp))
        CloudExtraLargeTextButton(
            text = StringResources.stringResource(PermissionsStrings.descriptionButtonText),
            modifier = Modifier
                .fillMaxWidth()
                .testTag("DESCRIPTION_BUTTON_TEST_TAG"),
            onClick = onDescriptionButtonClick,
            appearance = CloudButtonAppearance.neutralSecondary()
        )
    }
}

@Composable
fun PermissionsScreenContent(
    title: String,
    description: String,
    animationRes: Int,
    onAllowPermissionButtonClick: () -> Unit,
    onDescriptionButtonClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .testTag("PERMISSION_REQUEST_PROMO_SCREEN_TEST_TAG")
    ) {
        // weight(1f) gives the animation whatever height is left once the title, the spacer and
        // the buttons are measured. On short screens the animation shrinks, and the texts and
        // buttons keep their size.
        CloudLottieAnimationWithCompletion(
            Modifier
                .weight(1f)
                .fillMaxSize()
                .padding(
                    horizontal = 20.dp
                )
                .testTag("PERMISSION_SCREEN_ANIMATION"),
            animationRes,
            delayMillis = 500L
        )
        TitleWithDescription(
            title, description,
            modifier = Modifier.padding(horizontal = 27.dp)
        )
        Spacer(Modifier.height(24.dp))
        // The buttons get 18 dp of side padding and the title gets 27 dp, so the buttons come out
        // slightly wider than the text block.
        ButtonsSection(
            onAllowPermissionButtonClick,
            onDescriptionButtonClick,
            Modifier.padding(
                horizontal = 18.dp,
                vertical = 8.dp
            )
        )
    }
}
