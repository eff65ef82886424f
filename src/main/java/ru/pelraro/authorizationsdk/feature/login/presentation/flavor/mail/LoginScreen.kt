/*
 * Builds the email login screen in Compose from state and callbacks supplied by the caller.
 * LoginScreen stacks a toolbar and a centered form inside a Box, then draws a progress overlay on
 * top. LoginFormWithLogo places a pressable logo, a rounded card and the social-auth area. The
 * card holds an optional services row, the email field with suggestions, and then either the
 * continue/register buttons or the force VK ID block, depending on whether forceVKIDState is
 * Error. The composables keep only local UI state: the measured toolbar height, which feeds the
 * form's top padding, and an agreement flag shared by two VK blocks.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.mail

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import buttons.MailSansDisplayButton
import buttons.SecondaryButton
import app.loginscreen.LoginScreenConfig
import app.auth.email3.EmailStateHolder
import labels.HintText
import progress.ProgressBarState
import resources.R
import ru.pelraro.authorizationsdk.feature.forcevkid.presentation.forceVkIdActivateAccount
import ru.pelraro.authorizationsdk.feature.socialauth.presentation.elements.SocialAuthLayout
import ru.pelraro.authorizationsdk.feature.socialauth.presentation.elements.VkAgreementsLayout
import ru.pelraro.authorizationsdk.ui.kit.progressbar.AuthFlowProgressBar
import ru.pelraro.compose.component.list.services.ServicesLazyRow
import ru.pelraro.compose.component.textfield.email.EmailSuggestionsProvider
import ru.pelraro.compose.component.textfield.email.EmailSuggestionsTextField
import ru.pelraro.credentialsexchanger.FromScreen
import scrollbar.ScrollBarConfig
import scrollbar.verticalScrollbar
import services.ButtonItem
import services.ButtonModel
import semantics.testTagIf
import app.ui.theme.LocalAuthColors
import vkid.ForceVKIDState

/**
 * Used as the form's bottom padding and also added to the measured toolbar height for its top
 * padding, so the form keeps the same gap below the toolbar and at the bottom.
 */
private val defaultTopPadding = 32.dp

/**
 * The back arrow reports the action "toolbar", while LoginScreen's BackHandler reports "system",
 * so the same onBackClick callback can tell the two sources apart.
 */
@Composable
private fun LoginToolbar(
    modifier: Modifier,
    onClickHelp: () -> Unit,
    onClickBack: (action: String) -> Unit,
    showBack: Boolean,
    showHelp: Boolean,
) {
    Row(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth(),
    ) {
        if (showBack) {
            IconButton(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(start = 16.dp),
                onClick = {
                    onClickBack("toolbar")
                },
            ) {
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_toolbar_back),
                    contentDescription = null,
                )
            }
        } else {
            // Keeps a 24.dp slot at the start of the row when there is no back arrow.
            Spacer(modifier = Modifier.size(24.dp))
        }

        if (showHelp) {
            // Weight 1f takes all remaining width, pushing the help icon to the end edge of the
            // row; the spacer exists only when help is shown.
            Spacer(modifier = Modifier.weight(1f))
            IconButton(
                onClick = onClickHelp,
                modifier = Modifier
                    .wrapContentSize()
                    .padding(end = 16.dp),
            ) {
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_toolbar_help),
                    contentDescription = null,
                )
            }
        }
    }
}

/**
 * Renders nothing unless the VK config is ready and the force VK ID block is absent. While the
 * force VK ID error is showing, the social buttons are hidden and LoginFormWithLogo shows only the
 * VK agreements instead.
 */
@Composable
private fun OtherMethodsLayout(
    modifier: Modifier = Modifier,
    loginScreenConfig: LoginScreenConfig,
    isVkConfigReady: Boolean,
    isForceVkIdShown: Boolean,
    isVkConfigReadyToShow: State<Boolean>,
    onClickEsia: () -> Unit,
    onClickGmail: () -> Unit,
    onClickBeforeVkAuth: () -> Unit,
    onShowVkBtn: (Boolean) -> Unit,
    onClickVkAgreements: (action: String) -> Unit,
) {
    if (isVkConfigReady && !isForceVkIdShown) {
        Spacer(modifier = Modifier.height(12.dp))
        SocialAuthLayout(
            modifier,
            loginScreenConfig.isTestTagsEnabled(),
            FromScreen.LOGIN,
            loginScreenConfig.socialAuthConfig,
            loginScreenConfig.socialAuthProviders,
            isVkConfigReadyToShow,
            onShowVkBtn,
            onClickBeforeVkAuth,
            onClickVkAgreements,
            onClickEsia,
            onClickGmail,
        )
    }
}

/**
 * The card shows exactly one of two branches, keyed on whether forceVKIDState is Error. The
 * social-auth area below the card follows the same switch, so the social buttons and the
 * standalone agreements never appear together.
 */
@Composable
private fun LoginFormWithLogo(
    modifier: Modifier,
    isVkConfigReady: Boolean,
    showServices: Boolean,
    isVkConfigReadyToShow: State<Boolean>,
    services: ButtonModel,
    loginScreenConfig: LoginScreenConfig,
    email: EmailStateHolder,
    testTagsEnabled: Boolean = false,
    onChangeEmail: (value: TextFieldValue) -> Unit,
    onChooseSuggest: (item: String) -> Unit,
    onDismissSuggests: () -> Unit,
    loginSuggestions: EmailSuggestionsProvider,
    error: String? = null,
    onServiceClick: (item: ButtonItem) -> Unit,
    onClickContinue: () -> Unit,
    onClickRegister: () -> Unit,
    onClickEsia: () -> Unit,
    onClickGmail: () -> Unit,
    onLongClickLogo: () -> Unit,
    onFinishPressLogo: () -> Unit,
    onLoginFocusChange: (Boolean) -> Unit,
    onClickVkAgreements: (action: String) -> Unit,
    onClickBeforeVkAuth: () -> Unit,
    onShowVkBtn: (Boolean) -> Unit,
    forceVKIDState: ForceVKIDState,
    onForceVKIDClick: (action: String) -> Unit,
) {
    // Shared between the force VK ID block and the VK agreements below it
    val agreementState = remember { mutableStateOf<Boolean?>(null) }
    // Keyed on forceVKIDState, so the flag is recomputed only when a different state value
    // arrives. It is true only for the Error variant.
    val isForceVkIdShown = remember(forceVKIDState) { forceVKIDState is ForceVKIDState.Error }
    Column(modifier = modifier.testTagIf(testTagsEnabled, "LOGIN_FORM_COLUMN_TAG")) {
        LoginLogo(
            onLongClickLogo = onLongClickLogo,
            onFinishPressLogo = onFinishPressLogo,
        )
        Box(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .background(LocalAuthColors.current.formBackground, RoundedCornerShape(16.dp)),
        ) {
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .padding(top = 12.dp, bottom = 8.dp),
            ) {
                // Remembered without keys, so the same instance is reused on every recomposition.
                // Its 48.dp height applies both to the services row and to LoginServicesRow's
                // empty-list Spacer, so the slot keeps its height when the list is empty.
                val servicesModifier = remember {
                    Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .padding(vertical = 0.dp)
                }
                if (showServices) {
                    LoginServicesRow(
                        modifier = servicesModifier,
                        services = services,
                        onClick = onServiceClick,
                    )
                }
                Column(
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                ) {
                    // The arguments before textColor are positional. Reordering them would bind
                    // the values to different parameters of EmailSuggestionsTextField.
                    EmailSuggestionsTextField(
                        Modifier.testTagIf(testTagsEnabled, "LOGIN_FIELD_TF_TAG"),
                        email,
                        loginSuggestions,
                        "LOGIN_ERROR_MESSAGE",
                        "LOGIN_SUGGEST_ITEM",
                        onChangeEmail,
                        onChooseSuggest,
                        onDismissSuggests,
                        error,
                        onLoginFocusChange,
                        96,
                        ImeAction.Default,
                        textColor = LocalAuthColors.current.emailFieldColor,
                        placeholder = {
                            Text(text = stringResource(R.string.login_email_placeholder))
                        },
                        singleLine = true,
                        testTagsEnabled = testTagsEnabled,
                    )

                    // Replaces the continue/register buttons. The `?: ""` fallback applies only if
                    // the state is not Error, which the enclosing check rules out.
                    if (isForceVkIdShown) {
                        forceVkIdActivateAccount(
                            Modifier
                                .fillMaxWidth()
                                .padding(top = 2.dp, bottom = 12.dp),
                            onForceVKIDClick,
                            (forceVKIDState as? ForceVKIDState.Error)?.text ?: "",
                            agreementState,
                        )
                    } else {
                        // Test tags here come from loginScreenConfig, not from the testTagsEnabled
                        // parameter. LoginScreen passes that same config value, so the two agree.
                        LoginMailContinueAndRegisterButtons(
                            onClickContinue = onClickContinue,
                            onClickRegister = onClickRegister,
                            testTagsEnabled = loginScreenConfig.isTestTagsEnabled(),
                            showRegisterButton = loginScreenConfig.isRegistrationEnabled(),
                        )
                    }
                }
            }
        }

        // This is only the outer gate. OtherMethodsLayout also hides itself when the VK config is
        // not ready or the force VK ID block is shown.
        if (loginScreenConfig.isOtherMethodsEnabled()) {
            OtherMethodsLayout(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth()
                    .wrapContentHeight(),
                loginScreenConfig = loginScreenConfig,
                isVkConfigReady = isVkConfigReady,
                isForceVkIdShown = isForceVkIdShown,
                isVkConfigReadyToShow = isVkConfigReadyToShow,
                onClickEsia = onClickEsia,
                onClickGmail = onClickGmail,
                onClickBeforeVkAuth = onClickBeforeVkAuth,
                onShowVkBtn = onShowVkBtn,
                onClickVkAgreements = onClickVkAgreements,
            )
        }

        // Appears only alongside the force VK ID block and reads and writes the same
        // agreementState instance that block received. Both therefore work from one agreement
        // value, which starts as null.
        if (loginScreenConfig.isOtherMethodsEnabled() && isForceVkIdShown) {
            Spacer(modifier = Modifier.height(10.dp))
            VkAgreementsLayout(
                Modifier.padding(PaddingValues(start = 20.dp, top = 10.dp, end = 20.dp)),
                loginScreenConfig.socialAuthConfig.vkAgreements,
                agreementState,
                onClickVkAgreements,
                LocalAuthColors.current.agreementsTextColor,
                10.sp,
                10.sp,
            )
        }
    }
}

/**
 * onLongClickLogo fires as soon as the finger touches down, with no long-press delay.
 * onFinishPressLogo runs after awaitRelease returns once the finger lifts. pointerInput is keyed
 * on Unit, so the gesture coroutine starts once and keeps the callbacks captured at first
 * composition.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun LoginLogo(
    onLongClickLogo: () -> Unit,
    onFinishPressLogo: () -> Unit,
) {
    Image(
        modifier = Modifier
            .padding(bottom = 48.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .pointerInput(Unit) {
                detectTapGestures(
                    onPress = {
                        onLongClickLogo()
                        awaitRelease()
                        onFinishPressLogo()
                    },
                )
            }
            .semantics {
                // Hides the logo from accessibility services even though it carries a
                // contentDescription.
                invisibleToUser()
            },
        imageVector = ImageVector.vectorResource(R.drawable.ic_mail_logo),
        contentDescription = "Mail logo",
    )
}

/**
 * Emits into the caller's Column. The continue button is always shown, and the hint plus register
 * button only when registration is enabled in the config.
 */
@Composable
private fun LoginMailContinueAndRegisterButtons(
    onClickContinue: () -> Unit,
    onClickRegister: () -> Unit,
    testTagsEnabled: Boolean,
    showRegisterButton: Boolean,
) {
    MailSansDisplayButton(
        Modifier
            .fillMaxWidth()
            .padding(top = 12.dp)
            .height(44.dp)
            .testTagIf(testTagsEnabled, "LOGIN_CONTINUE_BTN_TAG"),
        stringResource(R.string.login_continue),
        "Continue",
        onClick = onClickContinue,
    )

    Spacer(modifier = Modifier.height(8.dp))

    // When registration is disabled, the Column ends after the 8.dp spacer, because the register
    // button carries the 20.dp bottom padding.
    if (showRegisterButton) {
        HintText(
            Modifier.padding(horizontal = 20.dp),
            stringResource(R.string.login_register_hint),
        )
        Spacer(modifier = Modifier.height(8.dp))
        SecondaryButton(
            Modifier
                .fillMaxWidth()
                .padding(bottom = 20.dp)
                .height(44.dp)
                .testTagIf(testTagsEnabled, "LOGIN_REGISTER_BTN_TAG"),
            stringResource(R.string.login_register),
            onClick = onClickRegister,
        )
    }
}

/**
 * Public entry point. It holds no business state: every value arrives as a parameter and every
 * user action goes out through a callback. Only the scroll state and the toolbar height are kept
 * locally.
 */
@Composable
fun LoginScreen(
    services: ButtonModel,
    isVkConfigReady: Boolean,
    showServices: Boolean,
    isVkConfigReadyToShow: State<Boolean>,
    isTablet: Boolean = false,
    loginScreenConfig: LoginScreenConfig,
    email: EmailStateHolder,
    onChangeEmail: (value: TextFieldValue) -> Unit,
    onChooseSuggest: (item: String) -> Unit,
    onDismissSuggests: () -> Unit,
    loginSuggestions: EmailSuggestionsProvider,
    progressBarState: ProgressBarState,
    error: String? = null,
    onServiceClick: (item: ButtonItem) -> Unit,
    onClickContinue: () -> Unit,
    onClickRegister: () -> Unit,
    onClickEsia: () -> Unit,
    onClickGmail: () -> Unit,
    onClickHelp: () -> Unit,
    onLongClickLogo: () -> Unit,
    onFinishPressLogo: () -> Unit,
    onLoginFocusChange: (Boolean) -> Unit,
    onClickVkAgreements: (action: String) -> Unit,
    onClickBeforeVkAuth: () -> Unit,
    onShowVkBtn: (Boolean) -> Unit,
    onBackClick: (action: String) -> Unit,
    forceVKIDState: ForceVKIDState,
    onForceVKIDClick: (action: String) -> Unit,
) {
    // System back reports "system", distinct from the toolbar's "toolbar" action.
    BackHandler {
        onBackClick("system")
    }
    val density = LocalDensity.current
    val scrollState = rememberScrollState()
    // Measured toolbar height, used to push the form below the toolbar
    var toolbarHeight by remember { mutableStateOf(0.dp) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding()
            .background(LocalAuthColors.current.screenBackground)
            .verticalScrollbar(
                scrollState,
                scrollbarConfig = ScrollBarConfig(
                    indicatorColor = LocalAuthColors.current.scrollbarColor,
                    padding = PaddingValues(4.dp, 4.dp, 4.dp, 4.dp),
                ),
            ),
    ) {
        // Converts the toolbar's pixel height to dp with the current density. For example, 168 px
        // at density 3.0 gives 56.dp, so the form's top padding becomes 32 + 56 = 88.dp. On the
        // first frame toolbarHeight is still 0.dp, so the form uses 32.dp until the measurement
        // triggers a recomposition.
        LoginToolbar(
            modifier = Modifier.onGloballyPositioned { coordinates ->
                toolbarHeight = with(density) { coordinates.size.height.toDp() }
            },
            onClickHelp = onClickHelp,
            onClickBack = onBackClick,
            showBack = loginScreenConfig.isArrowBackButtonShow,
            showHelp = loginScreenConfig.isHelpButtonEnabled,
        )

        // Keyed on isTablet, so a change in that flag rebuilds the modifier. Tablets get a fixed
        // 416.dp-wide form; phones fill the width.
        val formModifier = remember(isTablet) {
            if (isTablet) Modifier.width(416.dp) else Modifier.fillMaxWidth()
        }
        // The Box layers the form over the toolbar and centers it. The top padding, which includes
        // the toolbar height, keeps the two from overlapping.
        LoginFormWithLogo(
            modifier = formModifier
                .padding(top = defaultTopPadding + toolbarHeight, bottom = defaultTopPadding)
                .wrapContentHeight()
                .align(Alignment.Center),
            isVkConfigReady = isVkConfigReady,
            showServices = showServices,
            isVkConfigReadyToShow = isVkConfigReadyToShow,
            services = services,
            loginScreenConfig = loginScreenConfig,
            email = email,
            testTagsEnabled = loginScreenConfig.isTestTagsEnabled(),
            onChangeEmail = onChangeEmail,
            onChooseSuggest = onChooseSuggest,
            onDismissSuggests = onDismissSuggests,
            loginSuggestions = loginSuggestions,
            error = error,
            onServiceClick = onServiceClick,
            onClickContinue = onClickContinue,
            onClickRegister = onClickRegister,
            onClickEsia = onClickEsia,
            onClickGmail = onClickGmail,
            onLongClickLogo = onLongClickLogo,
            onFinishPressLogo = onFinishPressLogo,
            onLoginFocusChange = onLoginFocusChange,
            onClickVkAgreements = onClickVkAgreements,
            onClickBeforeVkAuth = onClickBeforeVkAuth,
            onShowVkBtn = onShowVkBtn,
            forceVKIDState = forceVKIDState,
            onForceVKIDClick = onForceVKIDClick,
        )
    }

    // Declared after the Box, so the progress bar draws above the whole screen while
    // progressBarState.enabled is true.
    if (progressBarState.enabled) {
        AuthFlowProgressBar(
            progressColor = LocalAuthColors.current.progressBarColor,
            withText = progressBarState.withText,
            delayMillis = 5000L,
        )
    }
}

/**
 * With an empty item list, an empty Spacer takes the same modifier, so the 48.dp slot from
 * LoginFormWithLogo is kept and the email field does not shift. The description is read as a
 * string resource and set as the row's contentDescription for accessibility.
 */
@Composable
private fun LoginServicesRow(
    modifier: Modifier = Modifier,
    services: ButtonModel,
    onClick: (item: ButtonItem) -> Unit,
) {
    if (services.items.isNotEmpty()) {
        val description = stringResource(R.string.login_services_description)
        ServicesLazyRow(
            modifier = modifier.semantics { contentDescription = description },
            services = services,
            onClick = onClick,
        )
    } else {
        Spacer(modifier = modifier)
    }
}
