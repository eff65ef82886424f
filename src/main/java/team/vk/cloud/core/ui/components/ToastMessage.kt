/*
 * Shows a toast near the bottom of the screen for each item a flow emits, one at a time.
 * ToastMessages collects the flow in a coroutine tied to the composition. It writes each item into
 * remembered state and clears that state after a delay, and each change recomposes the box.
 * ToastItem lays out an optional icon, the message and an optional clickable action label in a
 * rounded row, using theme colors and text styles.
 */
package team.vk.cloud.core.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import icons.Drawables
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

/**
 * ToastItem force-unwraps lookups here, so any new ToastIcon value needs an entry or rendering it
 * throws.
 */
private val iconResIds: Map<ToastIcon, Int> = mapOf(
    ToastIcon.SUCCESS to Drawables.iconSuccess,
    ToastIcon.ERROR to Drawables.iconError,
)

/**
 * A composable that displays and manages toast-style messages on screen.
 *
 * The `ToastMessage` composable listens to a flow of `Toast` objects and displays each toast message
 * for 2 seconds before hiding it.
 *
 * @param messages A flow of [Toast] objects representing the messages to be displayed as toasts.
 *
 * @see ToastItem for the individual toast composable.
 */
@Composable
fun ToastMessages(messages: Flow<Toast2>) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .navigationBarsPadding(),
        contentAlignment = Alignment.BottomCenter
    ) {
        // Holds the toast currently shown; null means nothing is drawn.
        var message by remember { mutableStateOf<Toast2?>(null) }

        // The Unit key starts the collector once per entry into composition. It is cancelled when
        // the composable leaves and is not restarted if a different flow is passed in.
        LaunchedEffect(Unit) {
            // collect stays suspended during the delay, so items are handled one after another;
            // the next one is not shown until the previous one is cleared.
            messages.collect {
                message = it
                // Example: with items A at 0 s and B at 0.5 s both delivered, A shows until 2 s,
                // then B shows until about 4 s.
                delay(2000)
                message = null
            }
        }

        message?.let {
            ToastItem(it)
        }
    }
}

@Composable
private fun ToastItem(toast: Toast2) {
    // The background is applied before the horizontal padding, so the rounded fill includes the
    // 16dp side insets.
    Row(
        modifier = Modifier
            .height(50.dp)
            .background(
                LocalCloudColors.current.background.toast,
                RoundedCornerShape(16.dp)
            )
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        toast.icon?.let {
            Icon(
                imageVector = ImageVector.vectorResource(
                    id = iconResIds[it]!!
                ),
                contentDescription = "",
                modifier = Modifier.size(24.dp),
                tint = LocalCloudColors.current.other.snackbarIconColor
            )
        }
        // The spacer is present even without an icon, so the text always starts 16dp inside the
        // padding.
        Spacer(modifier = Modifier.width(16.dp))
        // weight(1f) gives the message the remaining width and pushes any action to the end of the
        // row.
        Text(
            modifier = Modifier.weight(1f),
            text = toast.message,
            color = LocalCloudColors.current.text.toast,
            style = LocalCloudTextStyles.current.toast
        )
        // The action pairs a label (first) with a click handler (second).
        if (toast.action != null) {
            // Clipping before clickable keeps the ripple inside the rounded corners, and padding
            // after it enlarges the touch area.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .clickable(onClick = toast.action.second)
                    .padding(vertical = 8.dp, horizontal = 16.dp)
            ) {
                Text(
                    toast.action.first,
                    color = LocalCloudColors.current.other.snackbarActionButtonColor,
                    style = LocalCloudTextStyles.current.toast,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
    }
}
