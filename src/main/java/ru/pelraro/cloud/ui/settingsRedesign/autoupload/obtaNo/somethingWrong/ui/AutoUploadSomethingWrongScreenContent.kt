/*
 * Draws a full-screen Compose layout for auto upload, using fixed title, description, image and
 * button text from string and drawable resources. A column stacks the centered texts at the top,
 * the image in the middle filling the leftover height, and two full-width buttons at the bottom.
 * It holds no state: each button only forwards a tap to the callback the caller passes in. Test
 * tags on the screen, texts and buttons let UI tests find each element.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.somethingWrong.ui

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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.R as DR
import ru.pelraro.cloud.resources.composereplacer.painterResource
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudLargeTextButton

/**
 * Both callbacks default to empty lambdas, so previews or tests can call this with no arguments
 * and the buttons then do nothing when tapped.
 */
@Composable
fun AutoUploadSomethingWrongScreenContent(
    onConfirmClick: () -> Unit = {},
    onDisableClick: () -> Unit = {},
) {
    // The background is applied before safeDrawingPadding, so the colour also fills behind system
    // bars and cutouts while the content is inset from them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalCloudColors.current.background.primary)
            .safeDrawingPadding()
            .testTag("AUTO_UPLOAD_SOMETHING_WRONG_SCREEN_TEST_TAG"),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The column aligns its children to Start, but each text fills the width and uses
        // TextAlign.Center, so the lines still appear centered.
        Column(
            modifier = Modifier.padding(start = 24.dp, top = 56.dp, end = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("AUTO_UPLOAD_SOMETHING_WRONG_TITLE_TEST_TAG"),
                text = stringResource(DR.string.auto_upload_something_wrong_title),
                color = LocalCloudColors.current.text.primary,
                textAlign = TextAlign.Center,
                style = LocalCloudTextStyles.current.headline,
            )
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("AUTO_UPLOAD_SOMETHING_WRONG_DESCRIPTION_TEST_TAG"),
                text = stringResource(DR.string.auto_upload_something_wrong_desc),
                color = LocalCloudColors.current.text.primary,
                textAlign = TextAlign.Center,
                style = LocalCloudTextStyles.current.body,
            )
        }
        // weight(1f) gives this box all height left after the text block and buttons are measured,
        // which centers the image in that gap and keeps the buttons at the bottom edge.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(top = 24.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The image has a description from a string resource, so accessibility services
            // announce it instead of skipping it.
            Image(
                painter = painterResource(DR.drawable.ic_auto_upload_something_wrong),
                contentDescription = stringResource(DR.string.auto_upload_something_wrong_image_description),
            )
        }
        // This block uses 20 dp of side padding, while the text block above uses 24 dp.
        Column(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // This button uses the default button colours and forwards taps straight to
            // onConfirmClick.
            CloudLargeTextButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("AUTO_UPLOAD_SOMETHING_WRONG_CONFIGURE_BUTTON_TEST_TAG"),
                text = stringResource(DR.string.auto_upload_something_wrong_set_up),
                onClick = onConfirmClick,
            )
            // CloudButtonAppearance.secondary() styles this button differently from the one above,
            // and taps go to onDisableClick.
            CloudLargeTextButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("AUTO_UPLOAD_SOMETHING_WRONG_DISABLE_BUTTON_TEST_TAG"),
                text = stringResource(DR.string.auto_upload_something_wrong_disable),
                onClick = onDisableClick,
                colors = CloudButtonAppearance.secondary(),
            )
        }
    }
}
