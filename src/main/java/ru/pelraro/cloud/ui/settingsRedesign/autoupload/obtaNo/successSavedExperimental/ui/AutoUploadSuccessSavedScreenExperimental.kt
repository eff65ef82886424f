/*
 * Draws a full-screen success screen built on a Scaffold. The bottom bar holds a centered title, a
 * description and a full-width button that calls onClick. The content area shows an illustration
 * fitted inside the padding the Scaffold reports. All text and the image come from string and
 * drawable resource ids, and each element has a test tag that UI tests can look up. A local flag
 * is set once on first composition, and a Lottie animation is composed after the Scaffold. The
 * default onClick does nothing, so the button has no effect unless the caller passes a handler.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.successSavedExperimental.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ru.pelraro.cloud.resources.composereplacer.painterResource
import ru.pelraro.cloud.uikit.cloudui.compose.Colors
import ru.pelraro.cloud.uikit.cloudui.compose.getBasicBackgroundColor
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudLottieAnimationWithCompletion
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudExtraLargeTextButton

import typography.LocalCloudTypography

/**
 * Success screen shown when auto-upload successfully saved user's data.
 */
@Composable
fun AutoUploadSuccessSavedScreenExperimental(
    onClick: () -> Unit = {},
) {
    // remember keeps this flag across recompositions but not after the screen leaves composition.
    // Coming back to the screen starts it at false again.
    var isAnimationFinished by remember { mutableStateOf(false) }

    // The Unit key never changes, so this effect runs once each time the composable enters
    // composition and does not restart on recomposition. The flag becomes true right after the
    // first composition and stays true.
    LaunchedEffect(Unit) { isAnimationFinished = true }

    // The Scaffold gets only the horizontal sides of WindowInsets.systemBars. The bottom side is padded
    // inside the bottom bar instead, so the button clears it and the content is not padded for it
    // twice.
    Scaffold(
        contentWindowInsets = WindowInsets.systemBars.only(WindowInsetsSides.Horizontal),
        modifier = Modifier.fillMaxSize(),
        bottomBar = {
            Column(
                modifier = Modifier
                    .padding(
                        WindowInsets.systemBars
                            .only(WindowInsetsSides.Bottom)
                            .asPaddingValues()
                    )
                    .background(Colors.getBasicBackgroundColor()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Заголовок
                Text(
                    modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .testTag("AUTO_UPLOAD_SUCCESS_SAVED_TITLE_TEST_TAG"),
                    text = stringResource(2132083030),
                    textAlign = TextAlign.Center,
                    style = LocalCloudTypography.current.h2BoldHeading
                )

                // Описание
                Text(
                    modifier = Modifier
                        .padding(
                            start = 24.dp,
                            top = 12.dp,
                            end = 24.dp,
                            bottom = 24.dp
                        )
                        .testTag("AUTO_UPLOAD_SUCCESS_SAVED_DESCRIPTION_TEST_TAG"),
                    text = stringResource(2132083029),
                    textAlign = TextAlign.Center,
                    style = LocalCloudTypography.current.secondary16Text
                )

                // Кнопка перехода в галерею
                CloudExtraLargeTextButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 24.dp,
                            top = 16.dp,
                            end = 24.dp,
                            bottom = 24.dp
                        )
                        .testTag("AUTO_UPLOAD_SUCCESS_SAVED_TO_GALLERY_BUTTON_TEST_TAG"),
                    text = stringResource(2132083031),
                    onClick = onClick
                )
            }
        },
        content = { innerPadding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        color = Colors.getBasicBackgroundColor()
                    )
            ) {
                // The outer Box paints the background over the whole content area, including the
                // part behind the bottom bar. This inner Box applies innerPadding, which reserves
                // room for the bottom bar's height and the horizontal system-bar insets. Without
                // that padding the illustration would be drawn underneath the title, description
                // and button.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding)
                        .testTag("AUTO_UPLOAD_SUCCESS_SAVED_SCREEN_TEST_TAG")
                        .background(
                            color = Colors.getBasicBackgroundColor()
                        )
                ) {
                    // ContentScale.Fit scales the image evenly until it fits inside the padded
                    // box, keeping its aspect ratio. Image centers it by default. For example, a
                    // 400x300 image in a 360x600 box is drawn at 360x270, with empty space above
                    // and below. The content description lets accessibility services announce the
                    // illustration.
                    Image(
                        modifier = Modifier.fillMaxSize(),
                        painter = painterResource(2131231342),
                        contentDescription = stringResource(2132083014),
                        contentScale = ContentScale.Fit
                    )
                }
            }
        }
    )

    // This call comes after the Scaffold, so it is a later sibling in the caller's layout and is
    // drawn on top of the Scaffold. Only the raw resource id is passed, so playback and completion
    // behavior come from CloudLottieAnimationWithCompletion's own defaults.
    CloudLottieAnimationWithCompletion(
        rawRes = 2132017153
    )
}
