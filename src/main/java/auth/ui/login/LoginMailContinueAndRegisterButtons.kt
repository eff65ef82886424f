/*
 * Lays out two full-width large buttons one after the other. The first is a primary accent
 * continue button whose label comes from a string resource the caller supplies. The second is an
 * outlined neutral register button with a fixed label. The continue button's loading flag comes
 * from progressBarState.isLoading(), and each button gets a test tag only when isEnabled is true.
 */
package auth.ui.login

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkButton
import com.vk.core.compose.component.defaults.ButtonAppearance
import com.vk.core.compose.component.defaults.ButtonSize
import com.vk.core.compose.component.defaults.ButtonStyle
import progress.EnterEmailUiState
import resources.R
import semantics.testTagIf

/**
 * Emits two sibling buttons without a wrapping layout, so the caller's container decides how they
 * are arranged.
 */
@Composable
fun LoginMailContinueAndRegisterButtons(
    onClickContinue: () -> Unit,
    continueTextRes: Int,
    onClickRegister: () -> Unit,
    progressBarState: EnterEmailUiState,
    isEnabled: Boolean,
) {

    // Top padding of 20 dp and bottom padding of 12 dp separate this button from the content above
    // and from the register button below.
    VkButton(
        text = stringResource(continueTextRes),
        onClick = onClickContinue,
        size = ButtonSize.Large,
        style = ButtonStyle.Primary,
        appearance = ButtonAppearance.Accent,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = 20.dp, bottom = 12.dp)
            .testTagIf(isTest = isEnabled, tag = "LOGIN_CONTINUE_BTN_TAG"),
        loading = progressBarState.isLoading(),
    )

    // The label comes from R.string.register rather than from a parameter, so callers cannot
    // change it.
    VkButton(
        text = stringResource(R.string.register),
        onClick = onClickRegister,
        size = ButtonSize.Large,
        appearance = ButtonAppearance.Neutral,
        style = ButtonStyle.Outline,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .testTagIf(isTest = isEnabled, tag = "LOGIN_REGISTER_BTN_TAG")
    )
}
