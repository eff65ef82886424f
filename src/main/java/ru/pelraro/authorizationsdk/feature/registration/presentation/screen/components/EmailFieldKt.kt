/*
 * Renders an email input split into a free-text login part and a domain chosen from a spinner,
 * with a login suggestion dropdown and an error line below. EmailField keeps no text of its own:
 * login and domain come from the caller, and every edit, click, focus change and selection goes
 * back through callbacks. One interaction source on the login field feeds both press detection and
 * the focus state that drives the animated border. The container's measured width is held in state
 * and reused as the suggestion menu width. SuggestionList opens while its provider emits a
 * non-empty list, and SuggestionItem draws the one-line rows of both menus.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation.screen.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.window.PopupProperties
import errortext.ErrorText
import icons.Drawables
import ru.pelraro.authorizationsdk.feature.registration.presentation.model.RegField
import ru.pelraro.authorizationsdk.feature.registration.presentation.screen.RegistrationDefaults
import ru.pelraro.compose.component.textfield.email.EmailSuggestionsProvider
import scrollbar.ScrollbarStyle
import scrollbar.scrollbar
import data.items.ItemSource
import data.items.Spinner
import semantics.testTagIf
import app.ui.theme.LocalColors
import app.ui.theme.LocalFonts

/**
 * The isRussianLocale flag reaches only testTagIf calls, either directly or through SuggestionList
 * and SuggestionItem, so it controls test tags and not whether the suggestions appear. The
 * isEnabled flag governs the login field, the border animation and the spinner.
 */
@Suppress("LongParameterList")
@Composable
internal fun EmailField(
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    isRussianLocale: Boolean,
    login: String,
    domain: String,
    emailSuggestionsProvider: EmailSuggestionsProvider,
    domainSuggestionsProvider: ItemSource<String>,
    onLoginChange: (String) -> Unit,
    onLoginClick: () -> Unit,
    onDomainClick: () -> Unit,
    onDomainSelected: (String) -> Unit,
    onChooseEmailSuggestion: (login: String) -> Unit,
    onDismissSuggestions: () -> Unit,
    onFieldFocused: (RegField, Boolean) -> Unit,
    errorText: String? = null,
    maxLength: Int = 32,
    keyboardOptions: KeyboardOptions = KeyboardOptions(
        imeAction = ImeAction.Companion.a()
    ),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    placeholder: @Composable () -> Unit = {},
    menuContainerColor: Color = LocalColors.current.menuBackground,
    menuShape: Shape = RoundedCornerShape(12.dp),
    menuShadowElevation: Dp = 2.dp,
    focusedBorderStrokeWidth: Dp = RegistrationDefaults.borderWidth,
    unfocusedBorderStrokeWidth: Dp = RegistrationDefaults.borderWidth,
) {
    // Input longer than maxLength is dropped
    val onLoginChangeLimited = remember {
        { email: String ->
            if (email.length <= maxLength) {
                // Because remember has no keys, this lambda keeps the maxLength and onLoginChange
                // of the first composition. With maxLength 32, a 33-character paste is rejected
                // whole rather than cut to 32, and the field keeps showing the previous login
                // because its value is controlled.
                onLoginChange(email)
            }
        }
    }
    // Holds the full container width in dp, written after each layout by onGloballyPositioned. It
    // is 0.dp until the first layout pass has run.
    val domainAndSuggestionSizeState = remember {
        mutableStateOf(0.dp)
    }
    // The same source is handed to BasicTextField and to its DecorationBox, so both see the same
    // focus and press state. It is also read by the press collector and by the focus state below.
    val loginSource = remember {
        MutableInteractionSource()
    }
    val loginRequester = remember { FocusRequester() }
    val fm = LocalFocusManager.current

    // Clearing focus after reporting the choice triggers the login field's onFocusChanged, so
    // onFieldFocused(RegField.LOGIN, false) follows each picked suggestion. The focus manager is
    // captured once by this keyless remember.
    val loginSuggestionSelected = remember {
        { it: String ->
            onChooseEmailSuggestion(it)
            fm.clearFocus()
        }
    }

    // A released press on the login field counts as a click
    LaunchedEffect(loginSource) {
        // The effect is keyed on a remembered source, so collection starts once and runs while the
        // field stays in composition. Only Release counts: a press that ends as Cancel, for
        // example when the finger slides off, does not call onLoginClick.
        loginSource.interactions.collect {
            if (it is PressInteraction.Release) {
                onLoginClick()
            }
        }
    }

    val isLoginFocused = loginSource.collectIsFocusedAsState().value
    // An empty string is treated like null, so it shows no error text and leaves the normal border
    // colors.
    val loginErrorVisible = !errorText.isNullOrEmpty()

    // These colors drive only the container border. The decoration box gets a copy with
    // transparent indicators.
    val tm = RegistrationDefaults.textFieldColors()
    val loginBorder = animateBorderStrokeAsState(
        fieldEnabled = isEnabled,
        fieldHasError = loginErrorVisible,
        fieldFocused = isLoginFocused,
        colors = tm,
        focusedWidth = focusedBorderStrokeWidth,
        unfocusedWidth = unfocusedBorderStrokeWidth
    )

    val density = LocalDensity.current
    // Placed before border, the callback measures the whole Row, spinner included. Pixels convert
    // to dp through the current density: a 720 px wide row at density 2.0 gives 360.dp.
    val emailContainerModifier =
        modifier
            .onGloballyPositioned { coordinates: LayoutCoordinates ->
                domainAndSuggestionSizeState.value =
                    with(density) {
                        coordinates.size.toSize().width.toDp()
                    }
            }
            .border(
                border = loginBorder.value,
                shape = RoundedCornerShape(12.dp)
            )

    Row(
        modifier = emailContainerModifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With weight(1f), the login column takes whatever width remains after the divider and the
        // spinner are measured.
        Column(
            Modifier
                .weight(1f)
                .fillMaxHeight()
        ) {
            val fieldModifier = Modifier
                .fillMaxWidth()
                .testTagIf(isRussianLocale, "EMAIL_FIELD_LOGIN_TAG")
                .focusRequester(loginRequester)
                .onFocusChanged {
                    // Reports every focus gain and loss of the login field under the LOGIN key.
                    // This includes the loss caused by choosing a suggestion.
                    onFieldFocused(RegField.LOGIN, it.isFocused)
                }
            BasicTextField(
                value = login,
                onValueChange = onLoginChangeLimited,
                modifier = fieldModifier,
                enabled = isEnabled,
                textStyle = TextStyle(
                    color = LocalColors.current.textPrimary,
                    fontSize = 16.sp,
                    fontFamily = LocalFonts.current.primary.fontFamily
                ),
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = true,
                interactionSource = loginSource,
                decorationBox = { innerTextField ->
                    TextFieldDefaults.DecorationBox(
                        value = login,
                        innerTextField = innerTextField,
                        enabled = isEnabled,
                        singleLine = true,
                        visualTransformation = VisualTransformation.None,
                        interactionSource = loginSource,
                        placeholder = placeholder,
                        // The border is drawn by the container, so the field's own indicator is hidden
                        colors = RegistrationDefaults.textFieldColors().copy(
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            disabledIndicatorColor = Color.Transparent
                        ),
                        contentPadding = PaddingValues(start = 16.dp),
                    )
                },
            )
            // The menu sits in the login column but takes the container width, so it spans the
            // domain part too. Before the first layout that width is 0.dp.
            SuggestionList(
                modifier = Modifier
                    .width(domainAndSuggestionSizeState.value),
                suggestionsProvider = emailSuggestionsProvider,
                onDismissList = onDismissSuggestions,
                onItemClicked = loginSuggestionSelected,
                containerColor = menuContainerColor,
                shape = menuShape,
                shadowElevation = menuShadowElevation,
                enabled = isRussianLocale
            )
        }
        VerticalDivider(
            modifier = Modifier
                .height(24.dp)
                .padding(start = 10.dp),
            color = LocalColors.current.separator
        )
        // The domain is controlled like the login: the spinner shows the caller's domain and
        // reports a pick through onDomainSelected without changing it locally. Its selected-item
        // and item tags depend on isRussianLocale, while isEnabled switches it on or off.
        Spinner(
            modifier = Modifier.testTagIf(isRussianLocale, "DOMAIN_SUGGESTS_SPINNER_TAG"),
            itemSource = domainSuggestionsProvider,
            selectedItem = domain,
            onItemSelected = onDomainSelected,
            selectedItemContent = { contentModifier: Modifier, text: String, _: Boolean ->
                Row(
                    modifier = contentModifier.fillMaxHeight(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = text,
                        modifier = Modifier
                            .padding(start = 10.dp, end = 4.dp)
                            .testTagIf(isRussianLocale, "EMAIL_FIELD_DOMAIN_TAG"),
                        color = LocalColors.current.textPrimary,
                        textAlign = TextAlign.Start,
                        style = TextStyle(
                            fontSize = 16.sp,
                            fontFamily = LocalFonts.current.secondary.fontFamily
                        )
                    )
                    Icon(
                        imageVector = ImageVector.vectorResource(id = Drawables.dropdownArrow),
                        contentDescription = "",
                        modifier = Modifier.padding(end = 16.dp),
                        tint = LocalColors.current.iconSecondary
                    )
                }
            },
            itemContent = { text: String ->
                SuggestionItem(text = text, enabled = isRussianLocale, testTag = "DOMAIN_SUGGESTS_ITEM_TAG")
            },
            menuShape = menuShape,
            menuShadowElevation = menuShadowElevation,
            menuContainerColor = menuContainerColor,
            onClick = onDomainClick,
            enabled = isEnabled,
        )
    }

    // EmailField has no root container, so the Row and this error text are arranged by whatever
    // layout the caller places the field in. The orEmpty call only satisfies the type, since this
    // branch already excludes null.
    if (errorText.isNullOrEmpty().not()) {
        ErrorText(
            Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            errorText.orEmpty(),
            13.sp
        )
    }
}

/**
 * The provider alone opens and closes the menu: it is expanded exactly while the collected list is
 * non-empty, starting from an empty list before the flow emits. A dismiss request only notifies
 * the caller, so the menu stays open until the provider emits an empty list. The popup is not
 * focusable, so the login field keeps focus and the keyboard while the user types.
 */
@Composable
fun SuggestionList(
    modifier: Modifier = Modifier,
    suggestionsProvider: EmailSuggestionsProvider,
    onDismissList: () -> Unit,
    onItemClicked: (String) -> Unit,
    containerColor: Color,
    shape: Shape,
    shadowElevation: Dp,
    enabled: Boolean,
) {
    val suggestions by suggestionsProvider
        .suggestions
        .collectAsState(emptyList())
    val dropdownState =
        rememberScrollState()
    // The scrollbar is inset by 4 dp on all four sides.
    val scrollbarPadding = 4
    // The height is capped at 232 dp, so a longer list has to scroll within the menu.
    DropdownMenu(
        expanded = suggestions.isNotEmpty(),
        onDismissRequest = onDismissList,
        modifier = modifier
            .scrollbar(
                dropdownState,
                style = ScrollbarStyle(
                    color = LocalColors.current.scrollbar,
                    padding = PaddingValues(
                        scrollbarPadding.dp,
                        scrollbarPadding.dp,
                        scrollbarPadding.dp,
                        scrollbarPadding.dp
                    )
                )
            )
            .heightIn(max = 232.dp),
        properties = PopupProperties(
            focusable = false
        ),
        shape = shape,
        containerColor = containerColor,
        shadowElevation = shadowElevation,
    ) {
        // Each row passes its own string to onItemClicked. Its test tag is the item-tag prefix
        // plus the text, so duplicate entries get identical tags.
        suggestions
            .forEach { item ->
                DropdownMenuItem(
                    text = {
                        SuggestionItem(text = item, enabled = enabled, testTag = "LOGIN_SUGGESTS_ITEM_TAG")
                    },
                    onClick = {
                        onItemClicked(item)
                    },
                )
            }
    }
}

/**
 * Builds the border for a field as State so callers read it through .value. While enabled, color
 * and width move over 100 ms, and while disabled they switch at once.
 */
@Composable
fun animateBorderStrokeAsState(
    fieldEnabled: Boolean,
    fieldHasError: Boolean,
    fieldFocused: Boolean,
    colors: TextFieldColors,
    focusedWidth: Dp,
    unfocusedWidth: Dp,
): State<BorderStroke> {
    // Checks run in priority order: disabled, then error, then focus. An enabled field that is
    // focused and has an error gets the error color; a disabled field with an error gets the
    // disabled color.
    fun choseColor() = when {
        !fieldEnabled -> colors.disabledIndicatorColor
        fieldHasError -> colors.errorIndicatorColor
        fieldFocused -> colors.focusedIndicatorColor
        else -> colors.unfocusedIndicatorColor
    }

    // The branches call different composables, so toggling fieldEnabled starts a fresh animation
    // state. After re-enabling, the color starts at its new target instead of fading from the
    // disabled color.
    val colorState: State<Color> = when {
        fieldEnabled ->
            animateColorAsState(
                targetValue = choseColor(),
                animationSpec = tween(durationMillis = 100),
                label = ""
            )

        else ->
            rememberUpdatedState(
                choseColor()
            )
    }

    // Width depends only on focus and enablement, never on error: the focused width applies only
    // when the field is both enabled and focused. Both defaults in EmailField are
    // RegistrationDefaults.borderWidth, so by default the width never visibly changes.
    val storkeWidth: State<Dp> = when {
        fieldEnabled ->
            animateDpAsState(
                targetValue = when (fieldFocused) {
                    true -> focusedWidth
                    else -> unfocusedWidth
                },
                animationSpec = tween(durationMillis = 100),
                label = ""
            )

        else ->
            rememberUpdatedState(unfocusedWidth)
    }

    // A new BorderStroke is built from the current color and width on each recomposition and
    // exposed through an updated state.
    return rememberUpdatedState(
        BorderStroke(
            width = storkeWidth.value,
            color = colorState.value
        )
    )
}

@Composable
fun SuggestionItem(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean,
    testTag: String,
) {
    // The tag joins the prefix and the item text, for example DOMAIN_SUGGESTS_ITEM_TAGexample.com,
    // and is attached only when enabled is true. Long items stay on one line and end with an
    // ellipsis.
    Text(
        text = text,
        modifier = modifier.testTagIf(enabled, "$testTag$text"),
        color = LocalColors.current.textPrimary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyle(
            fontSize = 16.sp,
            fontFamily = LocalFonts.current.secondary.fontFamily
        )
    )
}
