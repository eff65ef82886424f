/*
 * Draws a full-screen banner whose colors and texts all come from a VelraFenViewState: the system
 * bars and background share the state's background color, a close icon sits at the top end, a
 * warning icon with localized title and description sits in the middle, and a full-width button
 * sits at the bottom. The close icon is handled inside the screen by sending an analytics event
 * and finishing the host activity. The button and back press are passed to the caller's lambdas.
 * The screen keeps no state of its own and redraws from viewState on every recomposition.
 */
package ru.pelraro.cloud.velrafen.screens

import android.app.Activity
import androidx.activity.addCallback
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.SplashScreenAnalytics
import ru.pelraro.cloud.velrafen.models.VelraFenViewState
import ru.pelraro.cloud.uikit.cloudui.compose.test.tint
import ru.pelraro.cloud.uikit.cloudui.compose.theme.colors.Color
import velrafen.localize
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

@Composable
fun VelraFenScreen(
    viewState: VelraFenViewState,
    onButtonClick: () -> Unit = ::noOp,
    onBackPressed: () -> Unit,
) {
    // The safe cast gives null when the context is not an Activity; the close icon then only sends
    // its analytics event and finishes nothing.
    val activity = LocalContext.current as? Activity
    val systemUiController = rememberSystemUiController()
    // Both bars are recolored on each recomposition, with darkIcons following isLightTheme so bar
    // icons contrast with the state's background.
    systemUiController.setNavigationBarColor(
        color = Color(viewState.backgroundColor),
        darkIcons = viewState.isLightTheme,
    )
    systemUiController.setStatusBarColor(
        color = Color(viewState.backgroundColor),
        darkIcons = viewState.isLightTheme,
    )

    // The Box centers content by default, but each child sets its own alignment inside the
    // padding: close icon TopEnd, text column CenterStart, button BottomCenter.
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth()
            .background(color = Color(viewState.backgroundColor))
            .padding(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 16.dp)
            .testTag("background"),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.content_close_mail_f),
            contentDescription = "Close",
            modifier = Modifier
                .align(Alignment.TopEnd)
                .clickable {
                    // The event is sent before finish(), using a fixed label whatever the
                    // viewState holds.
                    SplashScreenAnalytics.trackClose("remote_banner")
                    activity?.finish()
                }
                .testTag("close"),
            tint = Color(viewState.iconColor),
        )
        Column(
            modifier = Modifier
                .align(Alignment.CenterStart),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.warning_c2),
                contentDescription = "Warning",
                modifier = Modifier
                    .testTag("icon")
                    .semantics { tint = Color(viewState.iconColor) },
                tint = Color(viewState.iconColor),
            )
            Spacer(modifier = Modifier.height(height = 40.dp))
            // The title and description are resolved through localize() on their language maps,
            // and each has its own color from the state.
            Text(
                text = viewState.title.textLanguageMap.localize(),
                modifier = Modifier.testTag("title"),
                color = Color(viewState.title.textColor),
                style = LocalCloudTextStyles.current.title,
            )
            Spacer(modifier = Modifier.height(height = 8.dp))
            Text(
                text = viewState.description.textLanguageMap.localize(),
                modifier = Modifier.testTag("description"),
                color = Color(viewState.description.textColor),
                textAlign = TextAlign.Center,
                style = LocalCloudTextStyles.current.description,
            )
        }
        // The button calls whatever onButtonClick holds, so with the noOp default a click has no
        // effect.
        Button(
            onClick = { onButtonClick() },
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .defaultMinSize(56.dp)
                .testTag("buttonBackground"),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(viewState.button.backgroundColor),
                contentColor = Color(viewState.button.textColor),
                disabledBackgroundColor = Color(viewState.button.backgroundColor).copy(alpha = 0.12f),
                disabledContentColor = Color(viewState.button.textColor).copy(alpha = ContentAlpha.disabled),
            )
        ) {
            Text(
                text = viewState.button.textLanguageMap.localize(),
                modifier = Modifier.testTag("buttonText"),
                color = Color(viewState.button.textColor),
                style = LocalCloudTextStyles.current.button,
            )
        }
    }

    // The owner is null when no back dispatcher is provided, and back presses are then left to
    // default handling.
    val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    if (onBackPressedDispatcher != null) {
        // The added callback is enabled, so it takes back presses and sends them to onBackPressed
        // instead of letting the dispatcher fall back to its default action.
        onBackPressedDispatcher.addCallback {
            onBackPressed()
        }
    }
}

/**
 * The default for onButtonClick, so callers that have no action for the button can leave the
 * parameter out.
 */
private fun noOp() {
    // no op
}
