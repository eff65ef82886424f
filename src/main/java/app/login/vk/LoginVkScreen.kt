/*
 * Builds the VK login screen as a single composable: a scrollable, width-limited login form with a
 * top bar drawn over it, a service agreement pinned to the bottom, and an optional progress
 * overlay. It forwards the caller's callbacks and state to the child composables. It also owns one
 * piece of local state, the selected VK user: LoginContent writes it and VkServiceAgreement reads
 * it, so the two children stay in step without the caller tracking that value.
 */
package app.login.vk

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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.vk.core.compose.theme.VkTheme
import login.config.VkLoginScreenConfig
import logintheme.LocalLoginTheme
import progress.ProgressBarState
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.VkFastLoginStateProvider
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.screen.nodes.LoginContent
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.screen.nodes.LoginTopBar
import ru.pelraro.authorizationsdk.feature.socialauth.presentation.elements.VkServiceAgreement
import ru.pelraro.authorizationsdk.ui.kit.progressbar.AuthFlowProgressBar
import scrollbar.ScrollbarStyle
import scrollbar.verticalScrollWithScrollbar
import auth.config.SocialAuthConfig
import suggest.VkUserData
import textfield.TextFieldController

/**
 * Stateless apart from the selected VK user. Every user action is reported through a callback, and
 * visibility of the fast-login promo, the VK config and the progress bar comes from the caller.
 */
@Composable
fun LoginVKScreen(
    isSkipDelayEnabled: Boolean,
    vkFastLoginStateProvider: VkFastLoginStateProvider,
    isSlavic: Boolean,
    isVkConfigReadyToShow: State<Boolean>,
    isTablet: Boolean = false,
    socialAuthConfig: SocialAuthConfig,
    loginScreenConfig: VkLoginScreenConfig,
    onChangeEmail: (TextFieldValue, Int) -> Unit,
    onChooseSuggest: (String) -> Unit,
    onDismissSuggests: () -> Unit,
    emailTextFieldController: TextFieldController,
    progressBarState: ProgressBarState,
    onClickContinue: () -> Unit,
    onClickRegister: () -> Unit,
    onClickEsia: () -> Unit,
    onLoginFocusChange: (Boolean) -> Unit,
    onClickYandex: () -> Unit,
    onClickPasswordRestore: () -> Unit,
    onClickHelp: () -> Unit,
    onLongClickLogo: () -> Unit,
    onFinishPressLogo: () -> Unit,
    onClickTransmittedData: (String) -> Unit,
    onClickBeforeVkAuth: () -> Unit,
    onShowVkBtn: (Boolean) -> Unit,
    onBackClick: (String) -> Unit, // на вход из метода будет приходить способ закрытия,
    onClickNewFastLoginBtn: () -> Unit,
    shouldShowFastLoginPromo: State<Boolean>,
) {
    // Intercepts the system back gesture while this screen is in composition, so it reaches the
    // caller instead of popping the host.
    BackHandler {
        // The literal tag lets the caller tell a system back press apart from whatever value the
        // top bar passes to the same callback.
        onBackClick("system")
    }
    // Starts as null, meaning no VK user has been picked, and survives recomposition but not
    // removal of the screen.
    val selectedVkUserData = remember { mutableStateOf<VkUserData?>(null) }
    // The setter is remembered so LoginContent receives the same lambda instance on every
    // recomposition. LoginContent only gets this setter, never the state itself.
    val setSelectedVkUserData = remember { { userData: VkUserData? -> selectedVkUserData.value = userData } }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(VkTheme.palette.background.primary),
        contentAlignment = Alignment.Center
    ) {
        // SpaceBetween together with the weighted inner column keeps the agreement at the bottom,
        // while the form takes whatever height is left.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // weight(1f) bounds this column's height, and the scroll modifier needs that bound.
            // Only the form and top bar scroll; the agreement below stays fixed. The scrollbar
            // thumb is inset 4dp on every side.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .verticalScrollWithScrollbar(
                        rememberScrollState(),
                        scrollbarStyle = ScrollbarStyle(
                            thumbColor = VkTheme.palette.scrollbar.thumb,
                            padding = PaddingValues(4.dp, 4.dp, 4.dp, 4.dp)
                        )
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Centres the form in the scroll area and lets the top bar be aligned to the top
                // of the same box.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // Emitted before LoginTopBar, so the top bar is drawn above the form where the
                    // two overlap.
                    LoginContent(
                        modifier = remember(isTablet) {
                            // On tablets the fixed 416dp width sets exact width constraints first,
                            // so the later fillMaxWidth cannot widen it. On phones both modifiers
                            // fill the width.
                            if (isTablet) Modifier.width(416.dp) else Modifier.fillMaxWidth()
                        }
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        isSkipDelayEnabled = isSkipDelayEnabled,
                        vkFastLoginStateProvider = vkFastLoginStateProvider,
                        isSlavic = isSlavic,
                        setSelectedVkUserData = setSelectedVkUserData,
                        isVkConfigReadyToShow = isVkConfigReadyToShow,
                        socialAuthConfig = socialAuthConfig,
                        vkLoginScreenConfig = loginScreenConfig,
                        isEmailLoginEnabled = loginScreenConfig.isEmailLoginEnabled,
                        onChangedUsername = onChangeEmail,
                        textFieldController = emailTextFieldController,
                        onSelectedAutofillItem = onChooseSuggest,
                        onDismissAutofillPopup = onDismissSuggests,
                        onUsernameFocusChanged = onLoginFocusChange,
                        onContinueClick = onClickContinue,
                        onRegistrationClick = onClickRegister,
                        onEsiaClick = onClickEsia,
                        onYandexClick = onClickYandex,
                        onPasswordRecoveryClick = onClickPasswordRestore,
                        onClickLogo = onLongClickLogo,
                        onFinishPressLogo = onFinishPressLogo,
                        onClickBeforeVkAuth = onClickBeforeVkAuth,
                        onShowVkBtn = onShowVkBtn,
                        onClickNewFastLoginBtn = onClickNewFastLoginBtn,
                        showFastLoginPromoState = shouldShowFastLoginPromo
                    )
                    // Placed at TopCenter inside the centred box, so it overlays the top of the
                    // form rather than pushing the form down.
                    LoginTopBar(
                        modifier = Modifier.align(Alignment.TopCenter),
                        onHelpClick = onClickHelp,
                        onBackClick = onBackClick,
                        config = loginScreenConfig.topBarConfig
                    )
                }
            }
            // Sits outside the scroll area. It reads the selected VK user that LoginContent sets,
            // and its padding is 20dp on the sides, 10dp on top and 32dp at the bottom.
            VkServiceAgreement(
                horizontalArrangement = loginScreenConfig.agreementArrangement,
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .padding(PaddingValues(20.dp, 10.dp, 20.dp, 32.dp)),
                selectedVkUserData = selectedVkUserData,
                onSocialAuthClick = onClickTransmittedData,
                textColor = VkTheme.palette.text.caption,
                linkColor = VkTheme.palette.text.link,
            )
        }
    }
    // Emitted as a sibling after the Box, so it draws above the screen when visible. Its position
    // depends on the layout that hosts this composable.
    if (progressBarState.isVisible) {
        // The theme comes from the LocalLoginTheme composition local, so an enclosing provider
        // must supply it.
        AuthFlowProgressBar(
            currentTheme = LocalLoginTheme.current.progressBarTheme,
            progress = progressBarState.progress
        )
    }
}
