/*
 * Keeps the in-progress infoblock's composable slot contents as vals of a singleton object, so
 * each lambda is created once and the same instance is handed out on every recomposition. The
 * public text, animation and icon lambdas call private composable functions when they run. Those
 * functions read colors and text styles from composition locals, so the current theme applies
 * wherever the lambda is invoked. The private button lambdas give
 * MigrationInProgressStatusInfoblock a fixed MigrationInProgress state and member-reference click
 * handlers. The indicator lambdas place those samples inside a Surface.
 */
package ru.pelraro.cloud.telegram.migration.status.ui.infoblock.states

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import resources.UploadAnimations
import app.cloud.colors.LocalCloudColors
import app.migration2.MigrationState
import resources.localizedString
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudLottieAnimationWithCompletion
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import strings.MigrationStringIds
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import app.branetix.icons.ChevronRight20

// Shared composable lambdas of the in-progress status infoblock.
object MigrationInProgressStatusInfoblockSingletons {
    /**
     * textContent runs only when the lambda is invoked, so the localized string and colors come
     * from the composition that calls the lambda, not from when the object was created.
     */
    val textLambda: @Composable () -> Unit = @Composable { textContent() }

    val animationLambda: @Composable () -> Unit = @Composable { animationContent() }

    val iconLambda: @Composable () -> Unit = @Composable { iconContent() }


    /**
     * Renders a fixed sample state: 15 chats moved (999 bytes), 15 left, no stop running. The click
     * callbacks do nothing, so taps have no effect.
     */
    private val buttonLambda: @Composable () -> Unit = @Composable {
        MigrationInProgressStatusInfoblock(
            state = MigrationState.MigrationInProgress(
                bytesMigrated = 999L,
                chatsMigrated = 15,
                chatsLeft = 15,
                stopInProgress = false,
            ),
            onActionClick = ::ignoreFirstClick,
            onStopClick = ::ignoreSecondClick,
        )
    }

    /**
     * Passed as a function reference instead of an inline lambda, so the callback is a member of
     * the object rather than a lambda created in each composition.
     */
    private fun ignoreFirstClick() {
        // no-op
    }

    private fun ignoreSecondClick() {
        // no-op
    }

    /**
     * The same sample as buttonLambda, but with stopInProgress set to true, to show the stopping look
     * of the in-progress block.
     */
    private val completedButtonLambda: @Composable () -> Unit = @Composable {
        MigrationInProgressStatusInfoblock(
            state = MigrationState.MigrationInProgress(
                bytesMigrated = 999L,
                chatsMigrated = 15,
                chatsLeft = 15,
                stopInProgress = true,
            ),
            onActionClick = ::ignoreCompletedFirstClick,
            onStopClick = ::ignoreCompletedSecondClick,
        )
    }

    private fun ignoreCompletedFirstClick() {
        // no-op
    }

    private fun ignoreCompletedSecondClick() {
        // no-op
    }

    /**
     * Surface gives the active sample the Material 3 surface background and content color behind
     * it.
     */
    private val indicatorLambda: @Composable () -> Unit = @Composable {
        Surface(
            content = buttonLambda,
        )
    }

    /**
     * Same wrapper as indicatorLambda, but around the stopping sample.
     */
    private val completedIndicatorLambda: @Composable () -> Unit = @Composable {
        Surface(
            content = completedButtonLambda,
        )
    }

    @Composable
    private fun textContent() {
        // The explicit fontWeight takes precedence over any weight set in the body style.
        Text(
            text = localizedString(MigrationStringIds.inProgress),
            color = LocalCloudColors.current.text.primary,
            fontWeight = FontWeight.Normal,
            style = LocalCloudTextStyles.current.body,
        )
    }

    @Composable
    private fun animationContent() {
        // The box fills whatever slot it is given and centers the 20 dp animation, so a larger
        // slot never stretches the animation.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // looping is always true, so the animation runs for as long as this slot is shown.
            CloudLottieAnimationWithCompletion(
                modifier = Modifier
                    .size(size = 20.dp),
                rawRes = UploadAnimations.progress,
                looping = true,
                tint = LocalCloudColors.current.progress.indicator,
            )
        }
    }

    @Composable
    private fun iconContent() {
        // contentDescription is null, so the chevron is treated as decoration and has no
        // accessibility label of its own.
        Icon(
            imageVector = VkUiIcons.Outlined.ChevronRight20,
            contentDescription = null,
            tint = LocalCloudColors.current.neutral.icon,
        )
    }
}
