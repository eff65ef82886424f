/*
 * Builds the mail login form as one vertical column: a logo, an email field, continue and register
 * buttons, the other sign-in methods and a password-restore link. The form holds no state of its
 * own. Every input comes in as a parameter and every user action goes out through a callback. The
 * visibility flow of the fast-login state provider decides whether the mail-specific buttons are
 * shown. The promo flag only changes spacing. Test tags are added only when the matching flag is
 * true, so with it false the layout carries no tags.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.screen.nodes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import auth.config.SocialAuthConfig
import auth.ui.email.EmailInput
import emailfield.EmailTextFieldController
import com.vk.core.compose.component.VkButton
import com.vk.core.compose.component.defaults.ButtonAppearance
import com.vk.core.compose.component.defaults.ButtonSize
import com.vk.core.compose.component.defaults.ButtonStyle
import login.config.VkLoginScreenConfig
import resources.StringIds
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.VkAuthViewModelStates
import suggest.VkUserData
import semantics.testTagIf

/**
 * isFormEnabled defaults to false and here only switches test tags on for the outer column, the
 * email input and the restore button. The continue and register tags follow
 * loginScreenConfig.isTest instead. isVkConfigReadyToShow is passed down unread. Only
 * shouldShowFastLoginPromo has its value read here, for the restore button's padding.
 */
@Composable
fun LoginFormWithLogo(
    modifier: Modifier,
    isVkFastLoginVisible: Boolean,
    vkFastLoginStateProvider: VkAuthViewModelStates,
    isSocialLoginEnabled: Boolean,
    onVkUserDataUpdate: (VkUserData?) -> Unit,
    isVkConfigReadyToShow: State<Boolean>,
    socialAuthConfig: SocialAuthConfig,
    loginScreenConfig: VkLoginScreenConfig,
    isFormEnabled: Boolean = false,
    onChangeEmail: (TextFieldValue, Int) -> Unit,
    emailTextFieldController: EmailTextFieldController,
    onChooseSuggest: (String) -> Unit,
    onDismissSuggests: () -> Unit,
    onEmailFocusChange: ((Boolean) -> Unit)?,
    onClickContinue: () -> Unit,
    onClickRegister: () -> Unit,
    onClickEsia: () -> Unit,
    onClickYandex: () -> Unit,
    onClickPasswordRestore: () -> Unit,
    onLongClickLogo: () -> Unit,
    onFinishPressLogo: () -> Unit,
    onClickBeforeVkAuth: () -> Unit,
    onShowVkBtn: (Boolean) -> Unit,
    onClickNewFastLoginBtn: () -> Unit,
    shouldShowFastLoginPromo: State<Boolean>,
    ) {
    // Collected lifecycle-aware, so collection pauses while the lifecycle is below STARTED and
    // each new value recomposes the form. True hides the continue/register pair and the restore
    // link, and false shows them.
    val usersInfo by vkFastLoginStateProvider.visibility.collectAsStateWithLifecycle()
    Column(
        modifier = modifier.testTagIf(
            isTest = isFormEnabled,
            tag = "LOGIN_FORM_COLUMN_TAG"
        ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The logo sits outside the inner padded column, so the 16 dp horizontal padding does not
        // apply to it. Both press callbacks are passed straight through.
        loginLogo(onLongClickLogo, onFinishPressLogo)

        Column(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Arguments are positional, so their order must match EmailInput's parameter list.
            // Swapping the two Boolean arguments would still compile. ImeAction.Done sets the
            // keyboard action key, and the empty lambda passes a no-op.
            EmailInput(
                emailTextFieldController,
                onChangeEmail,
                onChooseSuggest,
                onDismissSuggests,
                onEmailFocusChange,
                96,
                ImeAction.Done,
                {},
                false,
                isFormEnabled
            )

            // This check and the one below read the same usersInfo value in one composition, so
            // the mail buttons and the restore link always appear or hide together.
            if (!usersInfo) {
                LoginMailContinueAndRegisterButtons(
                    onClickContinue = onClickContinue,
                    onClickRegister = onClickRegister,
                    isTagEnabled = loginScreenConfig.isTest
                )
            }
            // Composed on every pass, whatever usersInfo holds, between the mail buttons and the
            // restore link. It gets the same state provider plus the social, VK and promo inputs.
            OtherMethodsLayout(
                isVkFastLoginVisible = isVkFastLoginVisible,
                vkFastLoginStateProvider = vkFastLoginStateProvider,
                socialAuthConfig = socialAuthConfig,
                loginScreenConfig = loginScreenConfig,
                isSocialLoginEnabled = isSocialLoginEnabled,
                isVkConfigReadyToShow = isVkConfigReadyToShow,
                onClickEsia = onClickEsia,
                onClickYandex = onClickYandex,
                onClickBeforeVkAuth = onClickBeforeVkAuth,
                onVkUserDataUpdate = onVkUserDataUpdate,
                onShowVkBtn = onShowVkBtn,
                onClickNewFastLoginBtn = onClickNewFastLoginBtn,
                shouldShowFastLoginPromo = shouldShowFastLoginPromo
            )
            if (!usersInfo) {
                // Resolved during composition because stringResource is composable and cannot be
                // called inside the semantics lambda. The captured string then becomes the
                // button's accessibility description.
                val passwordRestoreDescription = stringResource(StringIds.passwordRestoreDescription)
                VkButton(
                    onClick = onClickPasswordRestore,
                    size = ButtonSize.Large,
                    style = ButtonStyle.Link,
                    appearance = ButtonAppearance.Neutral,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        // Smaller top gap while the fast login promo is shown
                        .padding(top = (if (shouldShowFastLoginPromo.value) 6 else 12).dp)
                        .testTagIf(
                            isTest = isFormEnabled,
                            tag = "LOGIN_RESTORE_PASSWORD_BTN_TAG"
                        )
                        .semantics { contentDescription = passwordRestoreDescription },
                    text = stringResource(StringIds.passwordRestoreButton),
                )
            }
        }
    }
}
