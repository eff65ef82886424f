/*
 * Draws a full-screen notice that automatic upload is turned off: an illustration centred in the
 * free space, then a centred title and description, then two full-width buttons. The screen keeps
 * no state of its own. Its only behaviour is handing the two click callbacks to the buttons, so
 * the caller decides what each button does. Test tags on the root, both texts and both buttons let
 * UI tests find each element.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.turnedOff.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.cloud.colors.getLocalCloudColors
import textstyles.getLocalCloudTextStyles
import ru.pelraro.cloud.R
import ru.pelraro.cloud.resources.composereplacer.painterResource
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudLargeTextButton

/**
 * When the caller passes nothing, both callbacks fall back to the private functions at the end of
 * the file.
 */
@Composable
fun AutoUploadTurnedOffScreenContent(
    onOk: () -> Unit = ::onOkClick,
    onTurnOn: () -> Unit = ::onTurnOnClick,
) {
    // Modifiers apply in order, so the background fills the whole screen, including the area
    // behind the system bars, while the children are inset from those bars.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(getLocalCloudColors().current.background.base)
            .systemBarsPadding()
            .testTag("AUTO_UPLOAD_TURNED_OFF_SCREEN_TEST_TAG"),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight(1f) gives this box all the height the text and button columns leave over. The
        // illustration stays centred in that space, and the texts and buttons sit at the bottom;
        // on a short screen, this area shrinks first.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(R.drawable.im_obl_budet_vikluchen_avto_zagruzka_811),
                contentDescription = stringResource(R.string.autoupload_blocking_screens_image_content_description)
            )
        }

        // The bottom padding is zero because the button column adds its own 24dp of top padding,
        // which makes a 24dp gap below the description.
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(start = 24.dp, end = 24.dp,top = 24.dp, bottom = 0.dp)
        ) {
            // The column aligns its children to the start, but each text fills the width and uses
            // centred alignment, so the lines appear centred.
            Text(
                text = stringResource(R.string.autoupload_blocking_screens_turned_off_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("AUTO_UPLOAD_TURNED_TITLE_TEST_TAG"),
                color = getLocalCloudColors().current.text.primary,
                textAlign = TextAlign.Center,
                style = getLocalCloudTextStyles().current.title,
            )
            Text(
                text = stringResource(R.string.autoupload_blocking_screens_turned_off_description),
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("AUTO_UPLOAD_TURNED_OFF_DESCRIPTION_TEST_TAG"),
                color = getLocalCloudColors().current.text.primary,
                textAlign = TextAlign.Center,
                style = getLocalCloudTextStyles().current.body
            )
        }
        // The 20dp side padding makes the buttons 4dp wider on each side than the 24dp-inset
        // texts.
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 24.dp)
        ) {
            CloudLargeTextButton(
                text = stringResource(R.string.autoupload_blocking_screens_turned_off_ok_button_label),
                onClick = onOk,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("AUTO_UPLOAD_TURNED_OFF_OK_BUTTON_TEST_TAG")
            )
            // The secondary appearance sets this button apart from the first one, which uses the
            // default look.
            CloudLargeTextButton(
                text = stringResource(R.string.autoupload_blocking_screens_turned_off_turn_on_button_label),
                colors = CloudButtonAppearance.secondary(),
                onClick = onTurnOn,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("AUTO_UPLOAD_TURNED_OFF_TURN_ON_BUTTON_TEST_TAG")
            )
        }
    }
}

private fun onOkClick() {

}

private fun onTurnOnClick() {

}
