/*
 * Draws the cloud login header as a placeholder with a logo and a title, and makes the whole
 * padded block a press target. A press calls onLongClickLogo at once and onFinishPressLogo when
 * the press ends, so each press gives callers a start and an end call.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.screen.nodes

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.w
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.placeholder.Middle
import com.vk.core.compose.component.placeholder.Placeholder
import com.vk.core.compose.component.placeholder.PlaceholderContent
import drawables.AppIds
import resources.loadPainter
import androidx.compose.ui.res.stringResource as loadString
import strings.StringRes

@Composable
fun CloudLoginLogo(
    onLongClickLogo: () -> Unit,
    onFinishPressLogo: () -> Unit
) {
    // The icon is given no content description of its own; the title below supplies the text.
    val logoImage = Placeholder.TopIcon.fromPainter(
        painter = loadPainter(AppIds.cloudLogo),
        painterContentDescription = null
    )

    val middleText = Middle.fromTitle(loadString(StringRes.cloudLoginTitle))

    val paddingLogo = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .padding(16.dp, 20.dp)

    // The gesture block is keyed on Unit, so it starts once and keeps the callbacks it captured
    // then, even across recompositions.
    val gestureLogo = paddingLogo
        .pointerInput(Unit) {
            // onFinishPressLogo runs after tryAwaitRelease without checking its result. It
            // therefore fires both when the pointer is released and when the press is cancelled.
            detectTapGestures(onPress = {
                onLongClickLogo()
                // Wait until the press ends
                tryAwaitRelease()
                onFinishPressLogo()
            })
        }
        .semantics { w() }

    //Лого сервиса
    PlaceholderContent(
        icon = logoImage,
        title = middleText,
        modifier = gestureLogo,
        enabled = false
    )
}
