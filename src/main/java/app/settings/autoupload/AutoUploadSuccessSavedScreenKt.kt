/*
 * Compose screen confirming a successful save. A centred illustration fills the leftover height,
 * followed by a centred title and description, and then a full-width button that calls onClick.
 * Everything sits on the base background inside the safe-drawing insets. A Lottie animation is
 * emitted after the Column as its sibling, so its placement depends on the caller's layout.
 */
package app.settings.autoupload

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import theme.textstyles.LocalCloudTextStyles
import unlimitedUploadAfterPayDialog.StringResources
import ru.pelraro.cloud.R
import ru.pelraro.cloud.resources.composereplacer.DrawableResources
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudLargeTextButton
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudLottieAnimationWithCompletion

/**
 * onClick defaults to a no-op, so the button does nothing unless the caller passes a handler.
 */
@Composable
fun AutoUploadSuccessSavedScreen(
    onClick: () -> Unit = {}
) {
    // safeDrawingPadding comes after background, so the colour fills behind the system bars while
    // the content stays inset.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalCloudColors.current.backgrounds.base)
            .safeDrawingPadding(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) gives this box all the height left after the text column and the button,
        // which pushes both of them toward the bottom.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .testTag("AUTO_UPLOAD_SUCCESS_SAVED_SCREEN_TEST_TAG"),
            contentAlignment = Alignment.Center
        ) {
            // The image resource is fixed, and its content description is read through
            // StringResources for accessibility services.
            Image(
                painter = DrawableResources.painterResource(R.drawable.unlimited_upload_success_create_and_share_img_dark),
                contentDescription = StringResources.stringResource(R.string.success_unlimited_upload_create_and_share_img_alternative_text)
            )
        }
        // There is no bottom padding here because the button's own 24dp vertical padding separates
        // it from the description.
        Column(
            modifier = Modifier.padding(
                top = 24.dp,
                start = 24.dp,
                end = 24.dp
            ),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // fillMaxWidth is needed for TextAlign.Center to take effect, because the column
            // aligns its children to Start.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("AUTO_UPLOAD_SUCCESS_SAVED_TITLE_TEST_TAG"),
                text = StringResources.stringResource(R.string.success_unlimited_upload_create_and_share_title),
                color = LocalCloudColors.current.textColors.primary,
                textAlign = TextAlign.Center,
                style = LocalCloudTextStyles.current.title
            )
            // Same width rule as the title, so the description also centres inside the
            // Start-aligned column.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("AUTO_UPLOAD_SUCCESS_SAVED_DESCRIPTION_TEST_TAG"),
                text = StringResources.stringResource(R.string.success_unlimited_upload_create_and_share_subtitle),
                color = LocalCloudColors.current.textColors.primary,
                textAlign = TextAlign.Center,
                style = LocalCloudTextStyles.current.body
            )
        }
        // Placed outside the weighted box and the text column, so it stays at the bottom edge of
        // the safe area.
        CloudLargeTextButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    vertical = 24.dp,
                    horizontal = 20.dp
                )
                .testTag("AUTO_UPLOAD_SUCCESS_SAVED_TO_GALLERY_BUTTON_TEST_TAG"),
            text = StringResources.stringResource(R.string.success_unlimited_upload_to_gallery_btn_title),
            onClick = onClick
        )
    }
    // Animation resource shown once over the screen
    CloudLottieAnimationWithCompletion(rawRes = 2132017153)
}
