/*
 * Builds the child registration form: a parent email card, first and last name fields, a birthday
 * field that opens a date picker, gender, an email made of login and domain, a submit button and
 * the agreement text. The form keeps no field values of its own. Every value and error message
 * comes in as a parameter, and every edit goes out through a callback, so the caller owns the form
 * state. The only local state is whether the birthday dialog is open, plus focus requesters that
 * let the keyboard's Next action move from first name to last name and then to email. The form is
 * submitted from two places: the email keyboard's Done action and the submit button both call
 * onSubmitForm.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation.screen.regform

import java.util.Locale
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.Drawables
import resources.Strings
import ru.pelraro.authorizationsdk.feature.registration.domain.model.Gender
import ru.pelraro.authorizationsdk.feature.registration.presentation.model.RegField
import ru.pelraro.authorizationsdk.feature.registration.presentation.screen.RegistrationDefaults
import ru.pelraro.authorizationsdk.feature.registration.presentation.screen.components.ParentEmailCard
import ru.pelraro.authorizationsdk.feature.registration.presentation.screen.components.GenderField
import ru.pelraro.authorizationsdk.feature.registration.presentation.screen.components.RegOutlinedTextField
import ru.pelraro.authorizationsdk.feature.registration.presentation.screen.components.AgreementSection
import ru.pelraro.authorizationsdk.feature.registration.presentation.screen.components.SubmitButton
import ru.pelraro.authorizationsdk.feature.registration.presentation.screen.components.BirthdayDialog
import ru.pelraro.authorizationsdk.feature.registration.presentation.screen.components.EmailField
import ru.pelraro.compose.component.textfield.email.EmailSuggestionsProvider
import data.items.ItemSource
import app.ui.theme.LocalColors
import app.ui.theme.LocalTypography
import app.ui.text2.TextErrorMessage

/**
 * Each error parameter counts as an error only when it is non-null and non-empty. For example,
 * firstNameError = "" leaves the field in its normal state and shows no message, the same as null.
 */
@Composable
internal fun ChildRegForm(
    rootModifier: Modifier = Modifier,
    login: String,
    domain: String,
    firstName: String,
    lastName: String,
    birthday: String,
    onFirstNameChanged: (String) -> Unit,
    onLastNameChanged: (String) -> Unit,
    onBirthdaySelected: (Long) -> Unit,
    onRegFieldFocus: (field: RegField, isFocused: Boolean) -> Unit,
    gender: Gender?,
    onGenderSelected: (Gender) -> Unit,
    domainSuggestionsProvider: ItemSource<String>,
    emailSuggestionsProvider: EmailSuggestionsProvider,
    onLoginChanged: (String) -> Unit,
    onEmailSuggestClicked: (String) -> Unit,
    onDomainChanged: (String) -> Unit,
    onDismissSuggestions: () -> Unit,
    onLoginClick: () -> Unit,
    onDomainClick: () -> Unit,
    onSubmitForm: () -> Unit,
    termsUrl: String,
    isEnabled: Boolean,
    firstNameError: String?,
    lastNameError: String?,
    genderError: String?,
    loginError: String?,
    birthdayError: String?,
    parentEmail: String,
    onChangeParentClick: () -> Unit,
) {
    // The focus manager is captured here so the tap handler on the Column can clear focus from
    // whichever field holds it.
    val fm = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // The requesters are remembered so the same instance survives recomposition. They must stay
    // the objects attached through the focusRequester modifiers below for requestFocus to reach
    // those fields.
    val lastNameFocusRequester = remember { FocusRequester() }
    val birthdayFocusRequester = remember { FocusRequester() }
    val emailFocusRequester = remember { FocusRequester() }
    // This flag is held with remember, not rememberSaveable, so it returns to false if the
    // composition is recreated, for example after a configuration change.
    var showBirthdayPicker by remember { mutableStateOf(false) }
    // This style is rebuilt from the theme locals on every recomposition and is shared by the
    // three text fields below, so they use the same color, size and font.
    val textStyle = TextStyle(
        color = LocalColors.current.textPrimary,
        fontSize = 16.sp,
        fontFamily = LocalTypography.current.fonts.regular,
    )

    // Tapping outside the fields drops the focus.
    Column(
        rootModifier
            .padding(top = 20.dp)
            .pointerInput(Unit) {
                // Because the key is Unit, the gesture detector is installed once and is not
                // restarted on recomposition. Any tap that a child does not consume clears focus.
                detectTapGestures(onTap = { fm.clearFocus() })
            }
    ) {

        ParentEmailCard(
            parentEmail = parentEmail,
            onEditClick = onChangeParentClick,
            enabled = isEnabled,
        )

        Spacer(Modifier.height(20.dp))

        // The first name field's Next action moves focus to lastNameFocusRequester, which is
        // attached to the last name field's modifier.
        RegOutlinedTextField(
            value = firstName,
            modifier = Modifier.fillMaxWidth().height(44.dp),
            textStyle = textStyle,
            shape = RoundedCornerShape(12.dp),
            onValueChange = onFirstNameChanged,
            placeholder = {
                Text(text = stringResource(Strings.firstNamePlaceholder))
            },
            isError = !firstNameError.isNullOrEmpty(),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(
                onNext = { lastNameFocusRequester.requestFocus() },
            ),
            supportingText = {
                firstNameError?.takeIf { it.isNotEmpty() }?.let { msg ->
                    TextErrorMessage(
                        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                        text = msg,
                        font = 13.sp,
                    )
                }
            },
        )

        Spacer(Modifier.height(20.dp))

        RegOutlinedTextField(
            value = lastName,
            modifier = Modifier.fillMaxWidth().focusRequester(lastNameFocusRequester).height(44.dp),
            textStyle = textStyle,
            shape = RoundedCornerShape(12.dp),
            onValueChange = onLastNameChanged,
            placeholder = {
                Text(text = stringResource(Strings.lastNamePlaceholder))
            },
            isError = !lastNameError.isNullOrEmpty(),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            // The birthday field only opens a picker, so "next" goes to the email field.
            keyboardActions = KeyboardActions(
                onNext = { emailFocusRequester.requestFocus() },
            ),
            supportingText = {
                lastNameError?.takeIf { it.isNotEmpty() }?.let { msg ->
                    TextErrorMessage(
                        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                        text = msg,
                        font = 13.sp,
                    )
                }
            },
        )

        Spacer(Modifier.height(20.dp))

        // The birthday field is disabled for typing; a click opens the date picker.
        val birthdayFieldModifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .focusRequester(birthdayFocusRequester)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) {
                // The field is disabled, so it does not handle clicks itself; this clickable on
                // its modifier catches them instead, and indication = null removes the ripple.
                // Focus is reported as true before the dialog opens, and onDismiss later reports
                // false, so each click gives one true/false pair.
                onRegFieldFocus(RegField.BIRTHDAY, true)
                showBirthdayPicker = true
            }
        // onValueChange is a no-op because the text only changes when the caller updates birthday
        // after onBirthdaySelected. The disabled colors are overridden with primary text and
        // border colors so the locked field does not look greyed out.
        RegOutlinedTextField(
            value = birthday,
            modifier = birthdayFieldModifier,
            onValueChange = {},
            enabled = false,
            textStyle = textStyle,
            placeholder = {
                Text(text = stringResource(Strings.birthdayPlaceholder))
            },
            trailingIcon = {
                Icon(
                    painter = painterResource(Drawables.calendar),
                    contentDescription = null,
                )
            },
            shape = RoundedCornerShape(12.dp),
            colors = RegistrationDefaults.textFieldColors().copy(
                disabledTextColor = LocalColors.current.textPrimary,
                disabledIndicatorColor = LocalColors.current.border,
                disabledLeadingIconColor = LocalColors.current.textPrimary,
                disabledTrailingIconColor = LocalColors.current.textPrimary,
                disabledLabelColor = LocalColors.current.textPrimary,
                disabledPlaceholderColor = LocalColors.current.textPrimary,
            ),
            supportingText = {
                birthdayError?.takeIf { it.isNotEmpty() }?.let { msg ->
                    TextErrorMessage(
                        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                        text = msg,
                        font = 13.sp,
                    )
                } ?: run {
                    // run executes only when the let chain yields null, which happens when
                    // birthdayError is null or empty. If a message exists, let returns Unit from
                    // TextErrorMessage, which is non-null, so the hint is skipped. Either the
                    // error or the child date hint is shown, never both.
                    Spacer(Modifier.height(4.dp))
                    Text(
                        text = stringResource(Strings.childDateHint),
                        color = LocalColors.current.textSecondary,
                    )
                }
            },
        )
        // The dialog is in the composition only while the flag is true. The selected value is
        // passed straight to onBirthdaySelected as a Long. The flag is cleared, and focus reported
        // as false, only inside onDismiss.
        if (showBirthdayPicker) {
            BirthdayDialog(
                onBirthdaySelected = onBirthdaySelected,
                onDismiss = {
                    showBirthdayPicker = false
                    onRegFieldFocus(RegField.BIRTHDAY, false)
                },
            )
        }

        Spacer(Modifier.height(20.dp))

        // genderError is passed through as given, including null or empty, so GenderField decides
        // how to show it.
        GenderField(
            gender = gender,
            onGenderSelected = onGenderSelected,
            errorMessage = genderError,
        )

        Spacer(Modifier.height(20.dp))

        // isRussianLocale is read from the JVM default locale on every recomposition: a language
        // code of "ru" gives true, and any other language gives false. onRegFieldFocus is shared
        // with the birthday field, so the caller gets focus events from both through one callback.
        // The Done action submits the form just like the button.
        EmailField(
            modifier = Modifier.height(44.dp).focusRequester(emailFocusRequester),
            isEnabled = isEnabled,
            isRussianLocale = Locale.getDefault().language == "ru",
            login = login,
            domain = domain,
            emailSuggestionsProvider = emailSuggestionsProvider,
            domainSuggestionsProvider = domainSuggestionsProvider,
            onLoginChange = onLoginChanged,
            onLoginClick = onLoginClick,
            onDomainClick = onDomainClick,
            onDomainSelected = onDomainChanged,
            onChooseEmailSuggestion = onEmailSuggestClicked,
            onDismissSuggestions = onDismissSuggestions,
            onFieldFocused = onRegFieldFocus,
            errorText = loginError,
            keyboardActions = KeyboardActions(
                onDone = { onSubmitForm() },
            ),
        )

        Spacer(Modifier.height(20.dp))

        // The button receives the same isEnabled flag as the parent card and the email field, so
        // all three are enabled or disabled together. It calls the same onSubmitForm as the email
        // keyboard's Done action.
        SubmitButton(
            text = stringResource(Strings.SPsdk_forward),
            isEnabled = isEnabled,
            keyboardController = keyboardController,
            onSubmitClick = onSubmitForm,
            paddingValues = PaddingValues(top = 24.dp, bottom = 8.dp),
        )

        // The agreement text comes after the button and only receives termsUrl, so the caller
        // decides which terms page it links to.
        AgreementSection(termsUrl = termsUrl)
    }
}
