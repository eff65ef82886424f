/*
 * Builds the email login form: a logo header, then an inner column with 16 dp horizontal padding
 * that holds the email input and the continue and register buttons. Callbacks and state passed in
 * go straight to the child composables, so this function keeps no state of its own. Test tags on
 * the outer column and on the email field depend on isEnabled. The buttons take their tag switch
 * from loginScreenConfig.isTestTagEnabled() instead.
 */
package auth.ui.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import screen.ViewModelHost
import config.EnterEmailConfig
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.mail.LoginLogo
import mail.auth.inputvk.EmailInputVk
import progress.EnterEmailUiState
import semantics.testTagIf
import suggestions.EmailSuggestionsState

/**
 * With the default isEnabled of false, the outer column and the email field carry no test tags,
 * and the email input also receives false as its last argument.
 */
@Composable
fun LoginFormWithLogo(
    logoProvider: ViewModelHost,
    continueTextRes: Int,
    onChangeEmail: (TextFieldValue, Int) -> Unit,
    emailTextFieldController: EmailSuggestionsState,
    progressBarState: EnterEmailUiState,
    loginScreenConfig: EnterEmailConfig,
    modifier: Modifier = Modifier,
    onEmailChanged: (String) -> Unit = {},
    onImeAction: () -> Unit = {},
    onFocusChanged: ((Boolean) -> Unit)? = null,
    onClickContinue: () -> Unit = {},
    isEnabled: Boolean = false,
    onClickRegister: () -> Unit = {}
) {
    Column(
        modifier = modifier.testTagIf(isTest = isEnabled, tag = "LOGIN_FORM_COLUMN_TAG"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The logo sits outside the inner column, so the 16 dp horizontal padding there does not
        // apply to it.
        LoginLogo(logoProvider, continueTextRes)

        Column(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Arguments are passed by position, so their order must match the EmailInputVk
            // parameter list. The trailing empty lambda and true are fixed values, not forwarded
            // parameters.
            EmailInputVk(
                emailTextFieldController,
                onChangeEmail,
                Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .testTagIf(isTest = isEnabled, tag = "LOGIN_FIELD_TF_TAG"),
                onEmailChanged,
                onImeAction,
                onFocusChanged,
                96,
                ImeAction.Companion.a(),
                {},
                true,
                isEnabled
            )

            // Placed after the email input in the same padded column, so the buttons line up with
            // the field's edges.
            LoginMailContinueAndRegisterButtons(
                onClickContinue,
                continueTextRes,
                onClickRegister,
                progressBarState,
                loginScreenConfig.isTestTagEnabled()
            )
        }
    }
}
