/*
 * Composable sign-in form that stacks a logo, an optional phone/email tab switcher, one input
 * field chosen by the current tab mode, continue and register buttons, a block of other sign-in
 * methods, and a password-restore link. It keeps no state of its own. It reads the passed Compose
 * State values and collects the fast-login visibility flow from vkFastLoginStateProvider, and that
 * one flag hides both the continue/register buttons and the restore link. Nearly every callback
 * and config object is handed straight to a child composable, so behaviour on click lives in the
 * caller.
 */
package app.auth.vkform

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.vk.core.compose.component.VkButton
import com.vk.core.compose.component.defaults.ButtonAppearance
import com.vk.core.compose.component.defaults.ButtonSize
import com.vk.core.compose.component.defaults.ButtonStyle

import emailfield.EmailTextFieldController
import auth.ui.email.EmailInputField
import login.config.VkLoginScreenConfig
import vB.EnterPhoneVkTextField
import app.login.phoneemail.PhoneEmailTab
import resources.StringIds
import auth.config.SocialAuthConfig
import strings.stringResource
import app.ui.modifier.withTestTag
import suggest.VkUserData

import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.components.phoneemail.PhoneEmailMode
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.VkAuthViewModelStates
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.screen.nodes.CloudLoginLogoWithText
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.screen.nodes.LoginMailContinueAndRegisterButtons

/**
 * Форма входа VK с логотипом
 */
@Composable
public fun CloudVkLoginFormWithLogo(
    modifier: Modifier,
    isVkEnabled: Boolean,
    vkFastLoginStateProvider: VkAuthViewModelStates,
    isVkLoginEnabled: Boolean,
    isVkLoginFormEnabled: Boolean,
    onVkUserDataUpdate: (VkUserData) -> Unit,
    isVkConfigReadyToShow: State<Boolean>,
    socialAuthConfig: SocialAuthConfig,
    loginScreenConfig: VkLoginScreenConfig,
    isEmailFieldShown: Boolean = false,
    onChangeEmail: (TextFieldValue, Int) -> Unit,
    emailTextFieldController: EmailTextFieldController,
    onChooseSuggest: (String) -> Unit,
    onDismissSuggests: () -> Unit,
    onShowSuggests: ((Boolean) -> Unit)?,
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
    onClickOKAuth: () -> Unit,
    initPhone: String,
    phoneMaxLength: Int,
    phoneHint: String,
    onChangePhone: (TextFieldValue) -> Unit,
    emailHint: String?,
    onChangeTabMode: (PhoneEmailMode) -> Unit,
    phoneEmailTabMode: State<PhoneEmailMode>,
    isFastLoginPromoEnabled: Boolean = true,
    shouldShowFastLoginPromo: State<Boolean>
) {
    // Collected with lifecycle awareness, so the flow is only observed while the owner is at least
    // started. Because the value is read through a delegate, each new emission recomposes this
    // form and can add or remove the buttons below.
    val showFastLogin by vkFastLoginStateProvider.visibility.collectAsStateWithLifecycle()

    Column(
        modifier = modifier.withTestTag(isEmailFieldShown, "LOGIN_FORM_COLUMN_TAG"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Logo stays outside the padded inner column, so it is not indented by the 16dp horizontal
        // padding applied to the rest of the form.
        CloudLoginLogoWithText(
            onLongClickLogo = onLongClickLogo,
            onFinishPressLogo = onFinishPressLogo
        )
        // Holds everything under the logo in a full-width, content-height column, in the order the
        // children are declared.
        Column(
            verticalArrangement = Arrangement.Top,
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        ) {
            // Tabs are drawn only when isVkLoginEnabled is true. The field below still follows
            // phoneEmailTabMode either way, so with tabs hidden the user sees whichever mode the
            // state already holds and cannot switch it from this form.
            if (isVkLoginEnabled) {
                PhoneEmailTab(
                    modifier = Modifier.fillMaxWidth(),
                    mode = phoneEmailTabMode.value,
                    onChangeMode = onChangeTabMode
                )
            }
            // Keeps a fixed 12dp gap even when the tab switcher is not drawn.
            Spacer(Modifier.height(12.dp))
            Box(
                modifier = Modifier.wrapContentHeight().fillMaxWidth()
            ) {
                // Reading the State value here subscribes this scope, so a tab change swaps the
                // fields. Any mode other than EMAIL falls through to the phone field.
                if (phoneEmailTabMode.value == PhoneEmailMode.EMAIL) {
                    // Email input is capped at 96 characters, uses the Done IME action and starts
                    // unfocused. It is enabled only when isEmailFieldShown is true, so with the
                    // default false it is shown disabled.
                    EmailInputField(
                        controller = emailTextFieldController,
                        onChangeEmail = onChangeEmail,
                        onChooseSuggest = onChooseSuggest,
                        onDismissSuggests = onDismissSuggests,
                        onShowSuggests = onShowSuggests,
                        maxLength = 96,
                        imeAction = ImeAction.Done,
                        keyboardType = EmailKeyboardType.email(),
                        isFocused = false,
                        isEnabled = isEmailFieldShown,
                    )
                } else {
                    // Phone input always has showError set to true. It uses a phone keyboard with
                    // the Done action, and its length limit and hint come from the caller.
                    EnterPhoneVkTextField(
                        modifier = Modifier,
                        initPhone = initPhone,
                        phoneMaxLength = phoneMaxLength,
                        isFastLoginPromoEnabled = isEmailFieldShown,
                        onChangePhone = onChangePhone,
                        showError = true,
                        hint = phoneHint,
                        errorText = emailHint,
                        keyboardOptions = KeyboardOptions(
                            imeAction = ImeAction.Done,
                            keyboardType = KeyboardType.Phone
                        )
                    )
                }
            }

            // При показанном быстром входе кнопки продолжения и восстановления пароля скрыты
            if (!showFastLogin) {
                // isRegistrationPossible is asked of loginScreenConfig on every recomposition of
                // this block rather than cached.
                LoginMailContinueAndRegisterButtons(
                    onClickContinue = onClickContinue,
                    onClickRegister = onClickRegister,
                    isRegistrationPossible = loginScreenConfig.isRegistrationPossible(),
                    isFastLoginPromoEnabled = isFastLoginPromoEnabled
                )
            }

            // Unlike the buttons around it, this layout is composed whatever showFastLogin holds.
            // It receives the same vkFastLoginStateProvider, and the caller's onShowVkBtn is
            // passed in under the name shouldShowVkBtn.
            CloudVkLoginOtherMethodsLayout(
                isVkEnabled = isVkEnabled,
                vkFastLoginStateProvider = vkFastLoginStateProvider,
                socialAuthConfig = socialAuthConfig,
                loginScreenConfig = loginScreenConfig,
                isVkLoginFormEnabled = isVkLoginFormEnabled,
                isVkConfigReadyToShow = isVkConfigReadyToShow,
                onClickEsia = onClickEsia,
                onClickYandex = onClickYandex,
                onClickOKAuth = onClickOKAuth,
                onClickBeforeVkAuth = onClickBeforeVkAuth,
                onVkUserDataUpdate = onVkUserDataUpdate,
                shouldShowVkBtn = onShowVkBtn,
                onClickNewFastLoginBtn = onClickNewFastLoginBtn,
                shouldShowFastLoginPromo = shouldShowFastLoginPromo
            )

            // Uses the same showFastLogin flag as the continue/register block, so the restore link
            // appears and disappears together with those buttons.
            if (!showFastLogin) {
                // Resolved during composition and captured by the semantics block below, which
                // then only assigns the prepared string.
                val passwordRestoreDescription = stringResource(StringIds.passwordRestoreDescription)
                // Password restore is drawn as a large, full-width, neutral link-style button that
                // calls onClickPasswordRestore directly.
                VkButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(
                            start = 0.dp,
                            top = if (shouldShowFastLoginPromo.value) {
                                // Top gap shrinks to 6dp while the fast-login promo State is true
                                // and is 12dp otherwise. Reading the State here makes the padding
                                // update when the promo appears or goes away.
                                6.dp
                            } else 12.dp,
                            bottom = 0.dp,
                            end = 0.dp
                        )
                        .withTestTag(isEmailFieldShown, "LOGIN_RESTORE_PASSWORD_BTN_TAG")
                        .semantics {
                            // Sets the accessibility description to the separate description
                            // string, so screen readers do not get only the visible title.
                            contentDescription = passwordRestoreDescription
                        },
                    title = stringResource(StringIds.passwordRestoreTitle),
                    size = ButtonSize.Large,
                    onClick = onClickPasswordRestore,
                    style = ButtonStyle.Link,
                    appearance = ButtonAppearance.Neutral
                )
            }
        }
    }
}
