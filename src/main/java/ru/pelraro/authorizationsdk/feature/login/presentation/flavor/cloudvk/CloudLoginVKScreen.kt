/*
 * Draws the cloud VK login screen in Compose: a scrollable middle area holding the login form with
 * a toolbar over it, an agreements block below it, and an optional progress bar. Nearly every
 * input and callback is passed straight down to the child composables, so the caller owns the
 * login state and the event handling. The screen holds only two pieces of local state: the last
 * account suggestion picked in the form, and a flag-free back handler. The suggestion picked in
 * the form flows through local state to the agreements block without passing through the caller.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloudvk

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import auth.config.SocialAuthConfig
import com.vk.core.compose.theme.VkTheme
import emailfield.EmailTextFieldController
import login.config.VkLoginScreenConfig
import app.auth.vkform.CloudVkLoginFormWithLogo
import progress.ProgressBarState
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.components.phoneemail.PhoneEmailMode
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.VkAuthViewModelStates
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.screen.nodes.LoginToolbar
import ru.pelraro.authorizationsdk.feature.socialauth.presentation.elements.VkMailAuthAgreements
import ru.pelraro.authorizationsdk.ui.kit.progressbar.AuthFlowProgressBar
import scrollbar.ScrollBarConfig
import scrollbar.verticalScrollbar
import suggest.VkUserData
import theme.LocalThemeColors

/**
 * Stateless apart from the remembered suggestion, so recomposition is driven only by the
 * parameters and the State objects passed in; State parameters are handed down unread, so their
 * changes recompose the children that read them rather than this function.
 */
@Composable
internal fun CloudLoginVKScreen(
    showFastLogin: Boolean,
    vkFastLoginStateProvider: VkAuthViewModelStates,
    isEmailEnabled: Boolean,
    isVkConfigReadyToShow: State<Boolean>,
    isCompact: Boolean = false,
    isPhoneMode: Boolean,
    socialAuthConfig: SocialAuthConfig,
    loginScreenConfig: VkLoginScreenConfig,
    onChangeEmail: (value: TextFieldValue, fieldProvenance: Int) -> Unit,
    onChooseSuggest: (suggest: String) -> Unit,
    onDismissSuggests: () -> Unit,
    emailTextFieldController: EmailTextFieldController,
    progressBarState: ProgressBarState,
    onClickContinue: () -> Unit,
    onClickRegister: () -> Unit,
    onClickEsia: () -> Unit,
    onLoginFocusChange: (haveFocus: Boolean) -> Unit,
    onClickYandex: () -> Unit,
    onClickPasswordRestore: () -> Unit,
    onClickHelp: () -> Unit,
    onLongClickLogo: () -> Unit,
    onFinishPressLogo: () -> Unit,
    onClickTransmittedData: (link: String) -> Unit,
    onClickBeforeVkAuth: () -> Unit,
    onShowVkBtn: (show: Boolean) -> Unit,
    onBackClick: (from: String) -> Unit,
    onClickNewFastLoginBtn: () -> Unit,
    onClickOKAuth: () -> Unit,
    initPhone: String,
    countryCode: Int,
    phoneHint: String,
    onChangePhone: (TextFieldValue) -> Unit,
    emailHint: String?,
    onChangeTabMode: (PhoneEmailMode) -> Unit,
    phoneEmailTabMode: State<PhoneEmailMode>,
    showEmailTab: Boolean = true,
    shouldShowFastLoginPromo: State<Boolean>
) {
    // A system back press is reported with "system" as its source
    BackHandler(onBack = remember(onBackClick) { { onBackClick("system") } })
    // Created without keys via remember, so it survives recomposition but not a configuration
    // change. It starts as null, meaning no suggestion has been picked yet.
    val selectedSuggest = remember { mutableStateOf<VkUserData?>(null) }
    // Remembered once so the form always receives the same lambda instance and is not handed a new
    // parameter on each recomposition. Each call overwrites the previous suggestion, and the new
    // value is read by VkMailAuthAgreements below.
    val onSuggest = remember { { suggest: VkUserData -> selectedSuggest.value = suggest } }

    // The root fills the screen and paints the theme's primary background behind both the form
    // area and the agreements.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(VkTheme.colors.background.primary),
        contentAlignment = Alignment.Center
    ) {
        // With SpaceAround, any height left over after the weighted column is spread around the
        // two children. The weighted column usually takes all of it, which keeps the agreements at
        // the bottom.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceAround,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // weight(1f) gives this column all the height that the agreements block does not use.
            // The scroll state is created here and handed to verticalScrollbar together with a 4
            // dp padding on every side.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .verticalScrollbar(
                        rememberScrollState(),
                        scrollbarConfig = ScrollBarConfig(
                            indicatorColor = VkTheme.colors.scrollbar.thumb,
                            padding = PaddingValues(4.dp, 4.dp, 4.dp, 4.dp)
                        )
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A Box lets the toolbar overlap the form. The toolbar is declared later, so it is
                // drawn above the form.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // Recomputed only when isCompact changes, not on every recomposition.
                    val commonModifier = remember(isCompact) {
                        // When compact, the fixed 416 dp width comes first in the chain, so the
                        // fillMaxWidth added below fills only those 416 dp. Otherwise the form
                        // spans the full width.
                        if (isCompact) Modifier.width(416.dp) else Modifier.fillMaxWidth()
                    }

                    // isTestApp is read from loginScreenConfig.isTest even though the whole config
                    // is also passed. selectedSuggest receives the setter lambda, not the state
                    // itself.
                    CloudVkLoginFormWithLogo(
                        modifier = commonModifier.fillMaxWidth().wrapContentSize(),
                        isFastLoginEnabled = showFastLogin,
                        vkFastLoginStateProvider = vkFastLoginStateProvider,
                        isPhoneMode = isPhoneMode,
                        isEmailEnabled = isEmailEnabled,
                        selectedSuggest = onSuggest,
                        isVkConfigReadyToShow = isVkConfigReadyToShow,
                        socialAuthConfig = socialAuthConfig,
                        loginScreenConfig = loginScreenConfig,
                        isTestApp = loginScreenConfig.isTest,
                        onChangeEmail = onChangeEmail,
                        emailTextFieldController = emailTextFieldController,
                        onChooseSuggest = onChooseSuggest,
                        onDismissSuggests = onDismissSuggests,
                        onLoginFocusChanged = onLoginFocusChange,
                        onClickContinue = onClickContinue,
                        onClickRegister = onClickRegister,
                        onClickEsia = onClickEsia,
                        onClickYandex = onClickYandex,
                        onClickPasswordRestore = onClickPasswordRestore,
                        onLongClickLogo = onLongClickLogo,
                        onFinishPressLogo = onFinishPressLogo,
                        onClickBeforeVkAuth = onClickBeforeVkAuth,
                        onShowVkBtn = onShowVkBtn,
                        onClickNewFastLoginBtn = onClickNewFastLoginBtn,
                        onClickOKAuth = onClickOKAuth,
                        initPhone = initPhone,
                        countryCode = countryCode,
                        phoneHint = phoneHint,
                        onChangePhone = onChangePhone,
                        emailHint = emailHint,
                        onChangeTabMode = onChangeTabMode,
                        phoneEmailTabMode = phoneEmailTabMode,
                        showEmailTab = showEmailTab,
                        shouldShowFastLoginPromo = shouldShowFastLoginPromo
                    )
                    // The toolbar receives onBackClick as it is, so its own back action reports
                    // whatever source string it chooses, unlike the system back press, which
                    // reports "system".
                    LoginToolbar(
                        modifier = Modifier
                            .align(Alignment.TopCenter),
                        onClickHelp = onClickHelp,
                        onBackClick = onBackClick,
                        isHelpButtonEnabled = loginScreenConfig.isHelpButtonEnabled,
                    )
                }
            }
            // Reads the same selectedSuggest state that the form writes through onSuggest. The
            // bottom padding of 32 dp keeps the text clear of the screen edge.
            VkMailAuthAgreements(
                modifier = Modifier
                    .wrapContentSize()
                    .fillMaxWidth()
                    .padding(PaddingValues(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 32.dp)),
                vkMailAgreeData = loginScreenConfig.vkMailAgreementsConfig,
                selectedSuggest = selectedSuggest,
                onClickTransmittedData = onClickTransmittedData,
                textColor = VkTheme.colors.text.primary,
                linkColor = VkTheme.colors.text.link
            )
        }
    }
    // Composed only while isVisible is true. It is emitted after the Box as a sibling rather than
    // inside it, so where it appears depends on the layout of the caller.
    if (progressBarState.isVisible) AuthFlowProgressBar(
        progressColor = LocalThemeColors.current.progressColor,
        progress = progressBarState.progress
    )

}
