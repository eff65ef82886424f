/*
 * Shows a confirmation screen once autoupload settings are saved. It has a centered title, a
 * subtitle and a full-width button that hands control to the caller through onGalleryClick. All of
 * this sits in the Scaffold's bottom bar, and the content slot is left empty. A Lottie animation
 * is composed after the Scaffold, in the same composable.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.successSaved.ui

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.LocalCloudTheme
import typography.LocalCloudTypography
import ru.pelraro.cloud.R
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudLottieAnimationWithCompletion
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudExtraLargeTextButton

@Composable
fun AutoUploadSuccessSavedScreen(
    onGalleryClick: () -> Unit = {},
) {
    val isSaved = remember { mutableStateOf(false) }
    // Keyed on Unit, this effect runs only once, when the screen first enters composition;
    // recomposition does not run it again, so the flag is set to true a single time.
    LaunchedEffect(Unit) {
        isSaved.value = true
    }
    // Scaffold applies only the top system-bar inset. The bottom inset is added by hand as padding
    // on the Column below, so the text and button sit above the navigation bar instead of behind
    // it.
    Scaffold(
        contentWindowInsets = WindowInsets.systemBars.only(WindowInsetsSides.Top),
        modifier = Modifier.fillMaxSize(),
        // The screen content is placed in the bottom bar so it sticks to the bottom edge
        bottomBar = {
            Column(
                modifier = Modifier
                    .padding(WindowInsets.systemBars.only(WindowInsetsSides.Bottom).asPaddingValues()),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The test tags on the title, subtitle and button are the hooks UI tests use to
                // find these nodes, so renaming them breaks those lookups.
                Text(
                    text = stringResource(R.string.settings_autoload_success_saved_title),
                    modifier = Modifier.padding(
                        horizontal = 24.dp,
                    ).testTag("AUTO_UPLOAD_SUCCESS_SAVED_TITLE_TEST_TAG"),
                    style = LocalCloudTypography.current.h6,
                    textAlign = TextAlign.Center
                )
                // The subtitle's 24dp bottom padding plus the button's 16dp top padding gives a
                // 40dp gap between the text and the button.
                Text(
                    text = stringResource(R.string.settings_autoload_success_saved_subtitle),
                    modifier = Modifier.padding(
                        start = 24.dp,
                        top = 12.dp,
                        end = 24.dp,
                        bottom = 24.dp,
                    ).testTag("AUTO_UPLOAD_SUCCESS_SAVED_DESCRIPTION_TEST_TAG"),
                    style = LocalCloudTypography.current.body1,
                    textAlign = TextAlign.Center
                )
                // The click is passed straight to onGalleryClick. Its default is an empty lambda,
                // so the button does nothing unless the caller supplies a handler.
                CloudExtraLargeTextButton(
                    text = stringResource(R.string.settings_autoload_success_saved_cta_button),
                    onClick = onGalleryClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp, start = 24.dp, end = 24.dp, bottom = 24.dp)
                        .testTag("AUTO_UPLOAD_SUCCESS_SAVED_TO_GALLERY_BUTTON_TEST_TAG")
                )
            }
        },
        backgroundColor = LocalCloudTheme.current.colors.background,
        content = {},
    )
    // The animation is emitted as a sibling after the Scaffold, not inside it. Where it appears
    // therefore depends on the layout that calls this screen.
    CloudLottieAnimationWithCompletion(
        rawRes = R.raw.ic_packs_widget,
    )
}
