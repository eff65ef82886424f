/*
 * Lays out a full-screen Compose screen with a title and description at the top, an image in the
 * middle and two stacked full-width buttons at the bottom. Callers choose the description text,
 * the first button's text and both click callbacks, which are handed straight down to BottomBar.
 * The title and second-button texts are fixed. The top and bottom bars each pad themselves by the
 * system-bar inset on their own side only. Every element carries a test tag so UI tests can find
 * it.
 */
package autoupload.somethingwrong.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.R as SR
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudExtraLargeTextButton
import theme.textstyles.LocalCloudTextStyles

/**
 * Every parameter has a default, so a call with no arguments still renders, but both buttons then
 * do nothing. The Int parameters are string resource ids that the bars resolve with
 * stringResource.
 */
@Composable
fun AutoUploadSomethingWrongScreenExperimental(
    onConfigure: () -> Unit = {},
    onDisable: () -> Unit = {},
    descriptionRes: Int = SR.string.auto_upload_something_wrong_description,
    configureRes: Int = SR.string.auto_upload_something_wrong_configure
) {
    // Content is not written inline here: the same lambda instance, held in
    // AutoUploadSomethingWrongSingletons, is passed on every call.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .testTag("AUTO_UPLOAD_SOMETHING_WRONG_SCREEN_TEST_TAG"),
        topBar = { TopBar(descriptionRes) },
        bottomBar = { BottomBar(configureRes, onConfigure, onDisable) },
        backgroundColor = LocalCloudColors.current.backgrounds.screen,
        content = AutoUploadSomethingWrongSingletons.contentLambda
    )
}

@Composable
private fun TopBar(descriptionRes: Int) {
    // BoxWithConstraints is used only to read maxHeight from the incoming constraints, which sizes
    // the title's extra top offset.
    BoxWithConstraints {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Paddings stack in order: the top system-bar inset, then 12dp, then a tenth of
            // maxHeight. For example, a 24dp inset and an 800dp maxHeight give 24 + 12 + 80 =
            // 116dp above the title text.
            Text(
                text = stringResource(SR.string.auto_upload_something_wrong_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(WindowInsets.systemBars.only(WindowInsetsSides.Top).asPaddingValues())
                    .padding(horizontal = 24.dp, vertical = 12.dp)
                    // Title is pushed down by a tenth of the available size
                    .padding(top = Dp(0.1f * this@BoxWithConstraints.maxHeight.value))
                    .testTag("AUTO_UPLOAD_SOMETHING_WRONG_TITLE_TEST_TAG"),
                textAlign = TextAlign.Center,
                style = LocalCloudTextStyles.current.title,
            )
            // Uses the same 24dp side margins as the title, with 12dp of spacing below it.
            Text(
                text = stringResource(descriptionRes),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp)
                    .padding(horizontal = 24.dp)
                    .testTag("AUTO_UPLOAD_SOMETHING_WRONG_DESCRIPTION_TEST_TAG"),
                textAlign = TextAlign.Center,
                style = LocalCloudTextStyles.current.body,
            )
        }
    }
}

@Composable
private fun BottomBar(configureRes: Int, onConfigure: () -> Unit, onDisable: () -> Unit) {
    // The bottom system-bar inset is applied to the whole column, so both buttons sit above the
    // navigation bar.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .padding(WindowInsets.systemBars.only(WindowInsetsSides.Bottom).asPaddingValues())
    ) {
        // This is the primary action button, with caller-supplied text, and it invokes onConfigure
        // when clicked.
        CloudExtraLargeTextButton(
            text = stringResource(configureRes),
            onClick = onConfigure,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .testTag("AUTO_UPLOAD_SOMETHING_WRONG_CONFIGURE_BUTTON_TEST_TAG")
        )
        // The custom appearance fills this button with the screen background and adds a border, so
        // it reads as an outlined secondary button. Its 16dp bottom padding keeps it off the inset
        // edge.
        CloudExtraLargeTextButton(
            text = stringResource(SR.string.auto_upload_something_wrong_disable),
            onClick = onDisable,
            appearance = CloudButtonAppearance.custom(
                backgroundColor = LocalCloudColors.current.backgrounds.screen,
                borderColor = LocalCloudColors.current.borders.button
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 12.dp, end = 24.dp, bottom = 16.dp)
                .testTag("AUTO_UPLOAD_SOMETHING_WRONG_DISABLE_BUTTON_TEST_TAG")
        )
    }
}
