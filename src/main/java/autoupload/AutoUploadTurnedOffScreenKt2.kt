/*
 * Shows a notice that auto upload has been turned off, with a button to dismiss it and a button to
 * turn it back on. The Scaffold's top bar and content are both empty, so everything is drawn in
 * the bottom bar: a title, a description and two full-width buttons stacked in one horizontally
 * centred column. The caller supplies both click callbacks, and each defaults to a no-op, so the
 * screen can be rendered without wiring anything up. Each element carries a test tag that UI tests
 * can use to find it.
 */
package autoupload

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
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
import ru.pelraro.cloud.R
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudTextButton

@Composable
fun AutoUploadTurnedOffScreenExperimental(
    onOkClick: () -> Unit = {},
    onTurnOnClick: () -> Unit = {},
) {
    // The column goes in bottomBar rather than content, so the Scaffold lays the whole block out
    // at the bottom of the screen over the primary background colour.
    Scaffold(
        topBar = { },
        bottomBar = {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .padding(
                        WindowInsets.navigationBars
                            .only(WindowInsetsSides.Bottom)
                            .asPaddingValues(),
                    ),
            ) {
                // The 24dp horizontal padding matches the description's start and end padding, so
                // both texts line up on the same left edge.
                Text(
                    modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .testTag("AUTO_UPLOAD_TURNED_TITLE_TEST_TAG"),
                    text = stringResource(R.string.auto_upload_turned_off_title),
                    textAlign = TextAlign.Start,
                    style = LocalCloudTextStyles.current.title,
                )
                // The 24dp bottom padding here adds to the OK button's 16dp top padding, which
                // gives a 40dp gap between the description and the first button.
                Text(
                    modifier = Modifier
                        .padding(
                            start = 24.dp,
                            top = 12.dp,
                            end = 24.dp,
                            bottom = 24.dp,
                        ).testTag("AUTO_UPLOAD_TURNED_OFF_DESCRIPTION_TEST_TAG"),
                    text = stringResource(R.string.auto_upload_turned_off_description),
                    textAlign = TextAlign.Start,
                    style = LocalCloudTextStyles.current.body,
                )
                // This button has the default appearance and no bottom padding, so the 12dp gap to
                // the second button comes only from that button's top padding.
                CloudTextButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 24.dp,
                            top = 16.dp,
                            end = 24.dp,
                        ).testTag("AUTO_UPLOAD_TURNED_OFF_OK_BUTTON_TEST_TAG"),
                    text = stringResource(R.string.auto_upload_turned_off_ok),
                    onClick = onOkClick,
                )
                // This button's appearance is built from the same primary background colour the
                // Scaffold uses, together with the accent text colour. Its 16dp bottom padding
                // sits inside the column's navigation-bar inset padding.
                CloudTextButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 24.dp,
                            top = 12.dp,
                            end = 24.dp,
                            bottom = 16.dp,
                        ).testTag("AUTO_UPLOAD_TURNED_OFF_TURN_ON_BUTTON_TEST_TAG"),
                    text = stringResource(R.string.auto_upload_turned_off_turn_on),
                    appearance = CloudButtonAppearance.custom(
                        LocalCloudColors.current.background.primary,
                        LocalCloudColors.current.text.accent,
                    ),
                    onClick = onTurnOnClick,
                )
            }
        },
        backgroundColor = LocalCloudColors.current.background.primary,
        content = { },
    )
}
