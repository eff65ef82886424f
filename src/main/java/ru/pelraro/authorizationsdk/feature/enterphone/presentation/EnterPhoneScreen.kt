/*
 * Renders the stateless phone-entry step of sign-in: a logo, a title, and a card holding the phone
 * field, an optional error, a sign-in button and a cancel button, with a divider pinned to the
 * bottom. All state arrives through parameters. Edits leave through onChangePhone, sign-in through
 * onClickSignIn, and both exits (system back and the cancel button) go through onBackClick with a
 * source string. On first composition the phone field receives focus through a FocusRequester that
 * the field's modifier and a LaunchedEffect share.
 */
package ru.pelraro.authorizationsdk.feature.enterphone.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import semantics.testTagIf

import theme.LocalSdkColors
import theme.LocalSdkFonts
import theme.LocalSdkMargins
import theme.LocalSdkTypography

import resources.R

import app.ui.text2.HeaderText
import app.ui.text2.TextErrorMessage

import buttons.BorderlessButton
import buttons.CloudDisplayButton

import vB.EnterPhoneTextField

import dividers.Divider

import scrollbar.ScrollBarConfig
import scrollbar.verticalScrollbar

/**
 * isEnabled never enables a control here; it only switches test tags on, through testTagIf and the
 * field's testTagsEnabled. isSignInEnabled and isLoading together decide whether a keyboard submit
 * calls onClickSignIn.
 */
@Composable
fun EnterPhoneScreen(
    phone: String,
    phoneHint: String,
    isEnabled: Boolean = false,
    isLoading: Boolean,
    isSignInEnabled: Boolean,
    isTablet: Boolean = false,
    errorMessage: String?,
    onChangePhone: (TextFieldValue) -> Unit,
    onBackClick: (String) -> Unit,
    onClickSignIn: () -> Unit
) {
    // The argument tells whether back came from the system or from the cancel button
    val onBack: (String) -> Unit = { onBackClick(it) }
    // While this composable is in composition, BackHandler intercepts system back, so back does
    // not fall through to the host and is reported as "system".
    BackHandler { onBack("system") }
    // The cancel button reports "button". Both exits share onBack, so the caller can tell them
    // apart only by this string.
    val onCancelClick = { onBack("button") }
    val scrollState = rememberScrollState()
    // Despite its name this is a FocusRequester. It must be attached to the field's focusRequester
    // modifier before requestFocus runs, otherwise requestFocus fails.
    val customInteractionSource = remember { FocusRequester() }
    // Keyboard submit only signs in when the button itself would be usable
    val onDone: KeyboardActionScope.() -> Unit = {
        if (!isLoading && isSignInEnabled) onClickSignIn()
    }
    // The Unit key runs this once each time the screen enters composition, not on recomposition.
    // It runs after the composition that attached the requester, so the field already exists when
    // focus is requested.
    LaunchedEffect(Unit) {
        customInteractionSource.requestFocus()
    }

    // This is remembered per isTablet, so it is rebuilt only when that flag changes. Example: on a
    // tablet the card slot is 416dp. Because the horizontal padding is applied before the
    // background, the visible card is 416dp minus twice contentHorizontal.
    val commonModifier = remember(isTablet) {
        if (isTablet) Modifier.width(416.dp)
        else Modifier.fillMaxWidth()
    }

    // The outer Box stacks the scrolling column and the bottom divider. The divider is declared
    // second, so it draws over the column.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .testTagIf(isEnabled, "ENTER_PHONE_BOX_TAG")
    ) {
        // imePadding comes first, so the column shrinks above the on-screen keyboard. The
        // scrollbar thumb position is read from scrollState. SpaceEvenly spreads the free height
        // across the gaps around the logo, the card group and the trailing spacer.
        Column(
            modifier = Modifier
                .imePadding()
                .fillMaxSize()
                .verticalScrollbar(
                    scrollState = scrollState,
                    config = ScrollBarConfig(
                        thumbColor = LocalSdkColors.current.scrollbarThumb,
                        padding = PaddingValues(4.dp)
                    )
                ),
            verticalArrangement = Arrangement.SpaceEvenly
        ) {
            Image(
                imageVector = ImageVector.vectorResource(R.drawable.logo_horizontal_dark_transparent),
                contentDescription = "Brand logo",
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
            ) {
                // The title sits outside the card, centered over the full width.
                HeaderText(
                    modifier = Modifier.padding(bottom = LocalSdkMargins.current.titleBottom),
                    lineHeight = 20.dp,
                    text = stringResource(R.string.enter_your_phone_number),
                    color = LocalSdkColors.current.textPrimary,
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        fontSize = LocalSdkTypography.current.titleSize,
                        fontFamily = LocalSdkFonts.current.primary.fontFamily
                    ),
                    fontWeight = FontWeight.Medium
                )
                // commonModifier supplies the width, and align centers the card when that width is
                // the fixed tablet width.
                Box(
                    modifier = commonModifier
                        .align(Alignment.CenterHorizontally)
                        .wrapContentHeight()
                        .padding(horizontal = LocalSdkMargins.current.contentHorizontal)
                        .background(
                            color = LocalSdkColors.current.cardBackground,
                            shape = RoundedCornerShape(12.dp)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        modifier = Modifier
                            .wrapContentHeight()
                            .fillMaxWidth()
                    ) {
                        // cardTop leaves the inset above the field inside the card.
                        Spacer(modifier = Modifier.height(LocalSdkMargins.current.cardTop))
                        // enabled = !isLoading locks editing while a sign-in is in progress. The
                        // field reports its full TextFieldValue, so cursor and selection reach the
                        // caller along with the text.
                        EnterPhoneTextField(
                            modifier = Modifier
                                .padding(horizontal = LocalSdkMargins.current.contentHorizontal)
                                .focusRequester(customInteractionSource),
                            phone = phone,
                            testTagsEnabled = isEnabled,
                            onValueChange = onChangePhone,
                            enabled = !isLoading,
                            hint = phoneHint,
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Phone,
                                imeAction = ImeAction.Default
                            ),
                            keyboardActions = KeyboardActions(
                                onDone = onDone
                            ),
                        )
                        // A null message and an empty message both hide the error row. Inside the
                        // branch, errorMessage is smart-cast to a non-null String.
                        if (!errorMessage.isNullOrEmpty()) {
                            TextErrorMessage(
                                modifier = Modifier
                                    .padding(start = LocalSdkMargins.current.contentHorizontal,
                                        top = LocalSdkMargins.current.errorTop,
                                        end = LocalSdkMargins.current.contentHorizontal,
                                        bottom = LocalSdkMargins.current.contentHorizontal)
                                    .fillMaxWidth(),
                                textError = errorMessage,
                                errorMessageTextStyle = LocalSdkTypography.current.errorText
                            )
                        }
                        // onClickSignIn is passed straight through, so whether a tap is blocked
                        // depends on how CloudDisplayButton treats isEnabled and isLoading.
                        // onDone, by contrast, checks both flags itself.
                        CloudDisplayButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    horizontal = LocalSdkMargins.current.contentHorizontal,
                                    vertical = LocalSdkMargins.current.buttonVertical
                                )
                                .height(44.dp)
                                .testTagIf(isEnabled, "ENTER_PHONE_SIGN_IN_BTN_TAG"),
                            text = stringResource(id = R.string.sign_in),
                            contentDescription = "Sign_In",
                            isEnabled = isSignInEnabled,
                            isLoading = isLoading,
                            onClick = onClickSignIn
                        )
                        // The fixed 12dp gap separates the two buttons regardless of the margin
                        // theme.
                        Spacer(modifier = Modifier.height(12.dp))
                        // Cancel receives no loading or enabled flag, so it stays offered while a
                        // sign-in is in progress.
                        BorderlessButton(
                            modifier = Modifier
                                .wrapContentWidth()
                                .align(Alignment.CenterHorizontally)
                                .padding(bottom = 16.dp),
                            text = stringResource(R.string.cancel_verb),
                            onClick = onCancelClick
                        )
                    }
                }
            }
            // This tiny trailing child gives SpaceEvenly a third item. The free space then splits
            // into four gaps, and the card group is not pushed against the bottom edge.
            Spacer(modifier = Modifier.height(2.dp))
        }
        // Aligned BottomCenter in the outer Box, the divider stays at the screen bottom and is not
        // moved by the column's imePadding or scroll position.
        Divider(
            modifier = Modifier
                .padding(bottom = LocalSdkMargins.current.dividerBottom)
                .align(Alignment.BottomCenter)
        )
    }
}
