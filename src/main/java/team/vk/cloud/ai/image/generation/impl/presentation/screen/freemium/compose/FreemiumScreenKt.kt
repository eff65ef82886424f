/*
 * Draws the freemium paywall screen from a FreemiumScreenState and keeps no state of its own. User
 * actions go back up as PaywallEvent values through the event callback. A scrolling column holds
 * the back button and the screen content, while the purchase button is laid over the bottom of the
 * same Box rather than placed in the column. Each click plays haptic feedback on the host view
 * before it sends its event.
 */
package team.vk.cloud.ai.image.generation.impl.presentation.screen.freemium.compose

import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cloud.colors.LocalCloudColors
import typography.LocalCloudTypography
import app.freemium.FreemiumScreenState
import app.freemium.PaywallEvent
import ui.haptic.performHapticFeedbackSafely
import toolbar.BackButton
import strings.StringRes

@Composable
public fun FreemiumScreen(
    state: FreemiumScreenState,
    event: (PaywallEvent) -> Unit,
) {
    // The host View is read once here, so both click lambdas can trigger haptics on it.
    val view = LocalView.current

    // safeDrawingPadding keeps both the column and the overlaid button clear of system bars and
    // cutouts. fillMaxSize lets the BottomCenter alignment below reach the bottom of the screen.
    Box(
        modifier = Modifier
            .testTag("generation_ai_fremium_screen")
            .safeDrawingPadding()
            .fillMaxSize(),
    ) {

        // Only this column scrolls. The bottom button stays fixed and draws over whatever content
        // lies beneath it.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
        ) {

            BackButton(
                modifier = Modifier
                    .statusBarsPadding()
                    .padding(
                        start = 16.dp,
                        top = 12.dp,
                    ),
                onClick = {
                    view.performHapticFeedbackSafely(feedbackConstant = HapticFeedbackConstants.CONTEXT_CLICK)
                    event(PaywallEvent.BackClick)
                },
            )

            FreemiumScreenContent(
                state = state
            )

        }

        // This is declared after the column, so it is drawn on top. state.isPaidUser is passed as
        // enabled, which inside AccentButton only picks the label. For the haptic, CONFIRM exists
        // only from API 30 (R), so older devices fall back to CONTEXT_CLICK.
        AccentButton(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(16.dp),
            enabled = state.isPaidUser,
            onClick = {
                view.performHapticFeedbackSafely(
                    feedbackConstant = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                        HapticFeedbackConstants.CONFIRM
                    else
                        HapticFeedbackConstants.CONTEXT_CLICK
                )
                event(PaywallEvent.BuyClick)
            }

        )
    }
}

/**
 * This is a full-width rounded button whose label follows enabled.
 */
@Composable
private fun AccentButton(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    onClick: () -> Unit
) {
    // For example, enabled = true shows WAITING_RESULT, and false shows BUY.
    val text = if (enabled)
        stringResource(StringRes.WAITING_RESULT)
    else
        stringResource(StringRes.BUY)
    // The disabled colors repeat the enabled ones, so the button looks the same in both states.
    Button(
        modifier = modifier.testTag("freemium_try_button"),
        shape = RoundedCornerShape(16.dp),
        colors = ButtonColors(
            containerColor = LocalCloudColors.current.accent.primary,
            contentColor = LocalCloudColors.current.text.onAccent,
            disabledContainerColor = LocalCloudColors.current.accent.primary,
            disabledContentColor = LocalCloudColors.current.text.onAccent
        ),
        contentPadding = PaddingValues(vertical = 18.dp),
        onClick = onClick
    ) {
        // The text color is set here, so it overrides the contentColor given in ButtonColors.
        Text(
            text = text,
            color = LocalCloudColors.current.text.primary,
            fontSize = 16.sp,
            fontFamily = LocalCloudTypography.current.fontFamily,
            lineHeight = 20.sp,
        )
    }
}
