/*
 * Draws the login logo and its title, with the layout's enabled flag off and 16 dp horizontal and
 * 20 dp vertical padding. It also watches raw presses on that area. Each press calls
 * onLongClickLogo at once, then onFinishPressLogo when the pointer is lifted or the gesture is
 * cancelled, so the caller gets a start and end pair for every press.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.screen.nodes

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.w
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.placeholder.Middle
import com.vk.core.compose.component.placeholder.Placeholder
import com.vk.core.compose.component.placeholder.PlaceholderLayout
import resources.AppIds
import resources.StringIds

/**
 * Holds no state of its own; both callbacks come from the caller.
 */
@Composable
fun LoginLogo(onLongClickLogo: () -> Unit, onFinishPressLogo: () -> Unit) {
    // pointerInput is keyed on Unit, so the gesture detector starts once and is not restarted on
    // recomposition.
    PlaceholderLayout(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 16.dp, vertical = 20.dp)
            .pointerInput(Unit) {
                // Only onPress is given, so taps and long presses are not told apart.
                // onLongClickLogo fires on every press, whatever its length.
                detectTapGestures(
                    // Notifies on press and again once the press is released or cancelled
                    onPress = {
                        onLongClickLogo()
                        tryAwaitRelease().let {
                            // tryAwaitRelease returns true on release and false on cancel. The
                            // result is ignored, so this call runs in both cases.
                            onFinishPressLogo()
                        }
                    }
                )
            }
            .semantics {
                w()
            },
        topIcon = Placeholder.TopIcon.W28(
            painter = painterResource(id = AppIds.loginLogo),
            contentDescription = null,
        ),
        middle = Middle(
            title = stringResource(id = StringIds.loginLogoTitle)
        ),
        enabled = false,
    )
}
