/*
 * Shows a back-button row only when a back callback is supplied. Pressing the button calls that
 * callback with the string "toolbar".
 */
package auth.ui.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkIconButton

@Composable
fun LoginToolbar(
    modifier: Modifier = Modifier,
    onClickBack: ((String) -> Unit)? = null,
) {
    // Returning early emits nothing, so with the default null callback the toolbar takes up no
    // space in the layout.
    if (onClickBack == null) return

    Row(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // Wrapping the callback in a lambda lets the button pass the fixed "toolbar" argument,
        // which callers receive as their String parameter.
        VkIconButton(
            { onClickBack("toolbar") },
            Modifier
                .wrapContentSize()
                .padding(start = 16.dp),
            LoginToolbarLambdas.backIcon
        )
    }
}
