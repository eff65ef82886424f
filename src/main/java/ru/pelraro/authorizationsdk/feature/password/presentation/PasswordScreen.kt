/*
 * Renders the password step of a sign-in flow as a stateless Compose screen: the caller supplies
 * the email, logo, current password text, avatar source and error message, and each user action
 * goes back out through a callback. A centered, scrollable column holds the logo and a rounded
 * card with the account row, password field, sign-in button and an optional forgot-password
 * button. A back button is layered over the top-start corner of the outer box. The password text
 * is not held locally: it is shown from initPasswordValue and each edit goes to onChangePassword,
 * so the caller must pass the new value back in. System back and the toolbar back button both
 * reach onBackClick, told apart by the strings "system" and "toolbar".
 */
package ru.pelraro.authorizationsdk.feature.password.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.kit.image.AvatarAsyncImage
import buttons.ForgetPasswordButton
import buttons.MailSansDisplayButton
import ui.passwordfield.PasswordTextField
import resources.AppIds
import resources.StringIds
import scrollbar.ScrollBarConfig
import scrollbar.customVerticalScrollBar
import semantics.testTagIf as testTag
import app.ui.theme.LocalAppColors
import app.ui.theme.LocalAppFonts

/**
 * testTagsEnabled is passed to every testTag call here and to PasswordTextField. Sign-in can be
 * triggered from two places, the button and the keyboard Done action, and both call the same
 * onClickSignIn.
 */
@Composable
public fun PasswordScreen(
    email: String,
    logoRes: Int,
    initPasswordValue: String,
    avatarImage: AvatarFlowSource,
    showForgotPassword: Boolean,
    errorMessage: String?,
    onForgetPasswordClick: () -> Unit,
    testTagsEnabled: Boolean = false,
    isTablet: Boolean = false,
    onPasswordVisibilityChange: (Boolean) -> Unit,
    onChangePassword: (String) -> Unit,
    onClickSignIn: () -> Unit,
    onClickUserLogoField: () -> Unit,
    onBackClick: (String) -> Unit,
    onPasswordFocusChanged: (Boolean) -> Unit
) {
    // These are plain dp counts, turned into Dp with .dp where they are used. Go by the number,
    // not the name: paddingXSmall is 8 while paddingSmall is 4.
    val paddingXSmall: Float = 8f
    val paddingSmall: Float = 4f
    val paddingMedium: Float = 12f
    val paddingLarge: Float = 20f

    // While this screen is in composition, the handler takes over system back, so nothing is
    // popped automatically; the caller decides what happens in onBackClick("system").
    BackHandler { onBackClick("system") }

    val scrollState = rememberScrollState()
    // collectAsState is called with no initial value, so avatarFlow must be a StateFlow. Each new
    // emission recomposes the screen and hands the latest value to AvatarAsyncImage.
    val loadedAvatar by avatarImage.avatarFlow.collectAsState()
    // Remembered so the same requester survives recomposition; it is attached to the password
    // field below.
    val form = remember { FocusRequester() }
    // Keyed on Unit, so it runs once when the screen enters composition and not on later
    // recompositions. Effects run after the composition is applied, so the field's focusRequester
    // modifier is already attached.
    LaunchedEffect(key1 = Unit) { form.requestFocus() }

    // Tablets get a fixed-width form, phones use the full width
    val formModifier = remember(isTablet) {
        if (isTablet) {
            // Because horizontal padding is applied after this width, the 416dp includes the
            // card's 20dp side insets on each side.
            Modifier.width(416.dp)
        } else {
            Modifier.fillMaxWidth()
        }
    }

    // The back button is declared after the column, so it is drawn on top of it at the Box's
    // default top-start position.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .testTag(testTagsEnabled, "PASSWORD_FORM")
    ) {
        // The scroll state drives both the column scrolling and the custom scroll bar indicator. Safe drawing
        // padding comes first, so the content and the bar both stay clear of system bars and
        // cutouts.
        Column(
            modifier = Modifier
                .safeDrawingPadding()
                .fillMaxSize()
                .customVerticalScrollBar(
                    scrollState,
                    config = ScrollBarConfig(
                        indicatorColor = LocalAppColors.current.controlRollover,
                        padding = PaddingValues(paddingSmall.dp)
                    )
                )
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Center
        ) {
            // vectorResource means logoRes must reference a vector drawable.
            Image(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                imageVector = ImageVector.vectorResource(logoRes),
                contentDescription = "Mail logo"
            )

            // Modifier order matters here: width, then padding, then background, so the 20dp
            // padding lies outside the coloured surface. On a tablet the visible card is 416 −
            // 2×20 = 376dp wide; on a phone it is inset 20dp from each screen edge.
            Box(
                modifier = formModifier
                    .align(Alignment.CenterHorizontally)
                    .wrapContentHeight()
                    .padding(horizontal = paddingLarge.dp)
                    .background(
                        color = LocalAppColors.current.blockSurface,
                        shape = RoundedCornerShape(paddingMedium.dp)
                    ),
                contentAlignment = Alignment.Center
            ) {
                // A second 20dp horizontal padding inside the card, so on a tablet the controls
                // are 376 − 40 = 336dp wide.
                Column(
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth()
                        .padding(horizontal = paddingLarge.dp)
                ) {
                    // Padding comes before clickable, so the 20dp above and 8dp below the row are
                    // not part of the touch area that calls onClickUserLogoField.
                    Row(
                        modifier = Modifier
                            .padding(top = paddingLarge.dp, bottom = paddingXSmall.dp)
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .clickable(onClick = onClickUserLogoField),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        AvatarAsyncImage(
                            imageUrl = loadedAvatar,
                            avatarFontSize = AppIds.px16
                        )
                        // Long addresses are cut to one line with an ellipsis, so the avatar and
                        // text never wrap.
                        Text(
                            modifier = Modifier.padding(
                                start = paddingMedium.dp,
                                end = paddingMedium.dp
                            ),
                            text = email,
                            color = LocalAppColors.current.textPrimary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(
                                fontSize = 16.sp,
                                fontFamily = LocalAppFonts.current.default.getFontFamily()
                            )
                        )
                    }

                    // This is the field that gets initial focus. ImeAction.Done together with
                    // onDone lets the keyboard submit the same way as the sign-in button.
                    PasswordTextField(
                        modifier = Modifier
                            .focusRequester(form)
                            .testTag(testTagsEnabled, "PASSWORD_INPUT"),
                        password = initPasswordValue,
                        testTagsEnabled = testTagsEnabled,
                        onFocusChange = onPasswordFocusChanged,
                        onPasswordVisibilityChange = onPasswordVisibilityChange,
                        onChangePassword = onChangePassword,
                        errorMessage = errorMessage,
                        placeholder = { Text(text = stringResource(StringIds.password)) },
                        keyboardOptions = KeyboardOptions(
                            imeAction = ImeAction.Done,
                            keyboardType = KeyboardType.Password
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = { onClickSignIn.invoke() }
                        ),
                        errorTestTag = "PASSWORD_ERROR_MESSAGE"
                    )

                    // The height is fixed at 44dp whatever the title length is; the vertical
                    // padding adds 4dp above and below.
                    MailSansDisplayButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = paddingSmall.dp)
                            .height(44.dp)
                            .testTag(testTagsEnabled, "PASSWORD_SIGN_IN_BTN_TAG"),
                        title = stringResource(StringIds.sign_in),
                        testTagId = "Sign_In",
                        onClick = onClickSignIn
                    )
                    // When the forgot button is hidden, an 8dp spacer takes its place, which
                    // matches the bottom padding the button would have had.
                    if (showForgotPassword) {
                        // Read here because stringResource is composable and cannot be called
                        // inside the non-composable semantics block.
                        val forgotPasswordDescription = stringResource(StringIds.forgot_password_description)
                        ForgetPasswordButton(
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(bottom = paddingXSmall.dp)
                                .semantics {
                                    // Sets an explicit description and a Button role for
                                    // accessibility services, separate from the visible title.
                                    contentDescription = forgotPasswordDescription
                                    role = Role.Button
                                },
                            title = stringResource(StringIds.password_hint),
                            onClick = onForgetPasswordClick
                        )
                    } else {
                        Spacer(
                            modifier = Modifier.height(paddingXSmall.dp)
                        )
                    }
                }
            }
            // Adds a 2dp gap below the card inside the scrolling column.
            Spacer(modifier = Modifier.height(2.dp))
        }
        // It sits in the outer Box rather than in the padded column, so safeDrawingPadding does
        // not apply to it; only the 8dp start padding offsets it.
        IconButton(
            modifier = Modifier
                .wrapContentSize()
                .padding(start = paddingXSmall.dp)
                .testTag(testTagsEnabled, "BACK_BTN"),
            onClick = { onBackClick("toolbar") }
        ) {
            // The content description is null, so the icon itself carries no accessibility label.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null
            )
        }
    }
}
