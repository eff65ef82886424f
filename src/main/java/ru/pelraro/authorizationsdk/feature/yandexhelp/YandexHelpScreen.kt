/*
 * Draws a full-screen Compose help page: a toolbar at the top, a centred header and an
 * image-and-text card, and two stacked buttons at the bottom. The screen keeps no state of its own
 * and only forwards clicks to the three callbacks the caller passes in. It hands the current
 * Android Context to the instruction callback. All parts are children of one Box, so each is
 * placed by its own align and padding rather than following the one before, and the fixed bottom
 * offsets keep them from overlapping.
 */
package ru.pelraro.authorizationsdk.feature.yandexhelp

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import button.AppButton
import resources.Drawables
import resources.Strings
import app.ui.theme.ThemeLocals
import toolbar.AppToolbar
import toolbar.ToolbarConfig

/**
 * The caller owns navigation: back, login and instruction clicks each go straight to the matching
 * lambda with no checks or debouncing.
 */
@Composable
fun YandexHelpScreen(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    onGoToLoginClick: () -> Unit,
    onGoToInstructionClick: (context: Context) -> Unit,
) {
    // The Context is read here during composition because the button's onClick lambda is not
    // composable and cannot read LocalContext itself.
    val context = LocalContext.current
    // The Box fills the screen and paints the theme background, which shows behind every
    // overlapping child drawn on it.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(ThemeLocals.colors().current.background())
    ) {
        // Aligned to TopCenter, the toolbar uses the screen background as its own colour, so it
        // blends with the page rather than standing out as a bar.
        AppToolbar(
            title = stringResource(Strings.yandexHelpTitle),
            toolbarConfig = ToolbarConfig(
                icon = Drawables.toolbarIcon,
                iconColor = ThemeLocals.colors().current.textPrimary(),
                titleColor = ThemeLocals.colors().current.textPrimary(),
                bgColor = ThemeLocals.colors().current.background()
            ),
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth()
                .wrapContentHeight(),
            onBackClick = { onBackClick() }
        )
        // The 128dp bottom padding matches the button stack: the upper button's 84dp bottom inset
        // plus its 44dp height is 128dp. This keeps the vertically centred content above the
        // buttons on short screens.
        Column(
            modifier = Modifier
                .padding(
                    start = ThemeLocals.dimens.current.large(),
                    end = ThemeLocals.dimens.current.large(),
                    bottom = 128.dp
                )
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center
        ) {
            // The header is capped at 420dp and centred, so on wide screens it lines up with the
            // card and buttons, which share the same cap.
            Text(
                text = stringResource(Strings.yandexHelpHeader),
                modifier = Modifier
                    .padding(bottom = ThemeLocals.dimens.current.large())
                    .widthIn(max = 420.dp)
                    .align(Alignment.CenterHorizontally),
                color = ThemeLocals.colors().current.textPrimary(),
                fontSize = ThemeLocals.fontSizes().current.body(),
                textAlign = TextAlign.Center,
                style = ThemeLocals.textStyles().current.body()
            )
            // The card takes its height from its tallest child, and the rounded surface background
            // sits behind both the image and the description.
            Row(
                modifier = Modifier
                    .widthIn(max = 420.dp)
                    .wrapContentHeight()
                    .background(
                        color = ThemeLocals.colors().current.surface(),
                        shape = RoundedCornerShape(ThemeLocals.dimens.current.small())
                    )
                    .align(Alignment.CenterHorizontally)
            ) {
                // Only start padding is set on the image, so its left edge is inset from the card
                // and the spacer that follows gives the gap to the text.
                Image(
                    painter = painterResource(Drawables.yandexHelpImage),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = ThemeLocals.dimens.current.medium())
                        .align(Alignment.CenterVertically)
                )
                Spacer(modifier = Modifier.size(ThemeLocals.dimens.current.medium()))
                // fillMaxWidth takes the rest of the row after the image and spacer. The top and
                // bottom padding gives the card its vertical inset, since the Row itself has none.
                Text(
                    text = stringResource(Strings.yandexHelpDescription),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = ThemeLocals.dimens.current.small(),
                            end = ThemeLocals.dimens.current.medium(),
                            bottom = ThemeLocals.dimens.current.small()
                        ),
                    color = ThemeLocals.colors().current.textPrimary(),
                    fontSize = ThemeLocals.fontSizes().current.body(),
                    textAlign = TextAlign.Start,
                    style = ThemeLocals.textStyles().current.body()
                )
            }
        }
        // Both buttons align to BottomCenter. The 84dp bottom inset lifts this one above the login
        // button, and they stay apart only while the large dimen plus 44dp is no more than 84dp.
        AppButton(
            modifier = modifier
                .align(Alignment.BottomCenter)
                .padding(
                    start = ThemeLocals.dimens.current.large(),
                    end = ThemeLocals.dimens.current.large(),
                    bottom = 84.dp
                )
                .widthIn(max = 420.dp)
                .height(44.dp),
            text = stringResource(Strings.goToInstruction),
            textStyle = ThemeLocals.buttonTextStyles().current.regular(),
            onClick = { onGoToInstructionClick(context) }
        )
        // The login button sits lowest, at the large inset, and is styled with the secondary
        // background so it reads as the less prominent choice.
        AppButton(
            modifier = modifier
                .align(Alignment.BottomCenter)
                .padding(
                    start = ThemeLocals.dimens.current.large(),
                    end = ThemeLocals.dimens.current.large(),
                    bottom = ThemeLocals.dimens.current.large()
                )
                .widthIn(max = 420.dp)
                .height(44.dp),
            containerColor = ThemeLocals.colors().current.secondaryBackground(),
            contentColor = ThemeLocals.colors().current.textPrimary(),
            text = stringResource(Strings.goToLogin),
            textStyle = ThemeLocals.buttonTextStyles().current.regular(),
            onClick = { onGoToLoginClick() }
        )
    }
}
