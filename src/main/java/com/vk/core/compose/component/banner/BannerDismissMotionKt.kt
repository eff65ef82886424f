/*
 * Wraps banner content so that a dismiss request first plays an exit transition and only then
 * reports the dismissal. The content lambda gets a modifier and a dismiss callback. Calling that
 * callback hides the visibility host, and the host's change to Hidden fires onDismiss. When
 * animation is off or there is no handler, content is drawn directly with the plain callback.
 */
package com.vk.core.compose.component.banner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.vk.design.motion.api.MotionVisibilityState
import com.vk.design.motion.compose.visibilityHost
import motion.TransitionSpec

@Composable
fun BannerDismissMotion(
    animated: Boolean,
    dismissMotion: TransitionSpec,
    onDismiss: (() -> Unit)?,
    modifier: Modifier = Modifier,
    content: @Composable (
        modifier: Modifier,
        onDismissRequested: (() -> Unit)?,
    ) -> Unit,
) {
    // Callbacks read through this delegate, so they call the latest onDismiss instead of the one
    // captured on first composition.
    val currentOnDismiss by rememberUpdatedState(onDismiss)
    if (!animated || onDismiss == null) {
        content(modifier, currentOnDismiss)
        return
    }

    var visible by remember { mutableStateOf(true) }
    // handled ignores repeated requests from content, and dismissed keeps onDismiss from firing
    // twice across the Hidden callback and the no-transition path.
    var handled by remember { mutableStateOf(false) }
    var dismissed by remember { mutableStateOf(false) }

    visibilityHost(
        visible = visible,
        transition = dismissMotion,
        modifier = modifier,
        onStateChanged = { state ->
            if (state == MotionVisibilityState.Hidden && !dismissed) {
                dismissed = true
                currentOnDismiss?.invoke()
            }
        },
        animate = dismissMotion !is TransitionSpec.NoTransition,
        content = { motionModifier ->
            content(
                motionModifier,
                {
                    if (!handled) {
                        handled = true
                        visible = false

                        // Nothing is animated here, so dismiss right away.
                        if (dismissMotion is TransitionSpec.NoTransition) {
                            // Setting dismissed here means that if the host still reports Hidden,
                            // the state callback will not call onDismiss a second time.
                            dismissed = true
                            currentOnDismiss?.invoke()
                        }
                    }
                },
            )
        },
    )
}
