/*
 * Emits a primary continue button, an outline register button and a separator as plain siblings
 * with no container of their own, so the caller's layout stacks them. In LoginFormWithLogo that
 * layout is the padded inner column.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.screen.nodes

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
import resources.StringIds
import semantics.testTagIf

/**
 * isContinueEnabled defaults to true, so callers that omit it, as LoginFormWithLogo does, always
 * get a clickable continue button. The register button takes no enabled argument.
 */
@Composable
fun LoginMailContinueAndRegisterButtons(
    onClickContinue: () -> Unit,
    onClickRegister: () -> Unit,
    isTagEnabled: Boolean,
    isContinueEnabled: Boolean = true
) {
    // 20 dp above and 12 dp below set the gap to the email field and to the register button. The
    // tag is added only when isTagEnabled is true.
    VkButton(
        onClick = onClickContinue,
        size = ButtonSize.Large,
        style = ButtonStyle.Primary,
        appearance = ButtonAppearance.Accent,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = 20.dp, bottom = 12.dp)
            .testTagIf(
              isTest = isTagEnabled,
              tag = "LOGIN_CONTINUE_BTN_TAG"),
        text = stringResource(StringIds.continueButton),
        enabled = isContinueEnabled
    )

    VkButton(
        onClick = onClickRegister,
        size = ButtonSize.Large,
        style = ButtonStyle.Outline,
        appearance = ButtonAppearance.Neutral,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .testTagIf(
                isTest = isTagEnabled,
                tag = "LOGIN_REGISTER_BTN_TAG"
            ),
        text = stringResource(StringIds.registerButton),
    )

    // The separator carries 16 dp above and below, which spaces the register button from whatever
    // the caller places next.
    OrOtherMethodsAuthSeparator(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .padding(vertical = 16.dp))
}
