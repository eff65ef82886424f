/*
 * Renders a stateless registration form as one column: first name, last name, birthday, gender,
 * email, a submit button and the agreement section. Values and error texts come in as parameters
 * and every edit or selection goes back out through callbacks, so the caller owns the form state.
 * The only local state is whether the birthday dialog is open, plus the remembered focus
 * requesters and interaction source. The keyboard's Next action moves focus from first name to
 * last name and then to email, passing over birthday and gender. Done on the email field submits
 * the form.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation.screen.regform

import java.util.Locale
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.text2.TextErrorMessage
import resources.StringIds
import ru.pelraro.authorizationsdk.feature.registration.domain.model.Gender
import ru.pelraro.authorizationsdk.feature.registration.presentation.model.RegField
import ru.pelraro.authorizationsdk.feature.registration.presentation.screen.components.EmailField
import ru.pelraro.authorizationsdk.feature.registration.presentation.screen.components.GenderField
import ru.pelraro.authorizationsdk.feature.registration.presentation.screen.components.RegOutlinedTextField
import ru.pelraro.authorizationsdk.feature.registration.presentation.screen.components.AgreementSection
import ru.pelraro.authorizationsdk.feature.registration.presentation.screen.components.SubmitButton
import ru.pelraro.authorizationsdk.feature.registration.presentation.screen.components.BirthdayDialog
import ru.pelraro.authorizationsdk.feature.registration.presentation.screen.RegistrationDefaults
import ru.pelraro.compose.component.textfield.email.EmailSuggestionsProvider
import data.items.ItemSource
import app.ui.theme.LocalAppColors
import app.ui.theme.LocalAppTypography

/**
 * Each error parameter that is null or empty shows no message and no error styling. isFormEnabled
 * is passed only to the email field and the submit button, so the name, birthday and gender fields
 * stay usable while it is false.
 */
@Composable
internal fun DefaultRegForm(
    modifier: Modifier = Modifier,
    login: String,
    domain: String,
    firstName: String,
    lastName: String,
    birthday: String,
    onFirstNameChanged: (String) -> Unit,
    onLastNameChanged: (String) -> Unit,
    onBirthdaySelected: (Long) -> Unit,
    onRegFieldFocus: (field: RegField, focused: Boolean) -> Unit,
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
    isFormEnabled: Boolean,
    firstNameError: String?,
    lastNameError: String?,
    genderError: String?,
    emailError: String?,
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // These requesters are remembered so they keep their identity across recompositions. Each is
    // bound to its field through the focusRequester modifier below. The last-name and email
    // requesters are the targets of the Next actions.
    val lastNameFocusRequester = remember { FocusRequester() }
    val birthdayFocusRequester = remember { FocusRequester() }
    val emailFocusRequester = remember { FocusRequester() }
    // The open state lives only in this composable, so it resets to closed whenever the form
    // leaves composition.
    var pickerOpen by remember { mutableStateOf(false) }
    // This one shape is shared by the three text fields so their corners match.
    val containerShape = RoundedCornerShape(12.dp)

    // With the key Unit, the tap detector is installed once and not restarted on recomposition. A
    // tap that reaches the column clears focus from whichever field holds it.
    val tapToClearFocusModifier = Modifier.pointerInput(Unit) {
        detectTapGestures(
            onTap = { focusManager.clearFocus() }
        )
    }

    // SpaceBetween only spreads children when the column is taller than its content; otherwise the
    // 20.dp spacers alone set the gaps.
    Column(
        modifier = modifier
            .padding(top = 20.dp)
            .then(tapToClearFocusModifier),
        verticalArrangement = Arrangement.SpaceBetween,
    ) {
        // The first name field shows the error text under itself and switches to error styling
        // only when firstNameError is non-empty. Its Next action jumps to the last name field.
        RegOutlinedTextField(
            value = firstName,
            onValueChange = onFirstNameChanged,
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp),
            placeholder = {
            },
            supportingText = {
                if (!firstNameError.isNullOrEmpty()) {
                    // The isNullOrEmpty check above smart-casts firstNameError to a non-null
                    // String here.
                    TextErrorMessage(
                        text = firstNameError,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp),
                        textSize = 13.sp,
                    )
                }
            },
            textStyle = TextStyle(
                color = LocalAppColors.current.textPrimary,
                fontSize = 16.sp,
                fontFamily = LocalAppTypography.current.fonts.regular,
            ),
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Next,
            ),
            keyboardActions = KeyboardActions(
                onNext = { lastNameFocusRequester.requestFocus() }
            ),
            shape = containerShape,
            isError = !firstNameError.isNullOrEmpty(),
        )
        Spacer(Modifier.height(20.dp))
        // The last name field's Next action goes straight to email, because birthday is chosen
        // from a dialog and gender from its own field, so neither is typed.
        RegOutlinedTextField(
            value = lastName,
            onValueChange = onLastNameChanged,
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(lastNameFocusRequester)
                .height(44.dp),
            placeholder = {
            },
            supportingText = {
                if (!lastNameError.isNullOrEmpty()) {
                    // The isNullOrEmpty check above smart-casts lastNameError to a non-null String
                    // here.
                    TextErrorMessage(
                        text = lastNameError,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp),
                        textSize = 13.sp,
                    )
                }
            },
            textStyle = TextStyle(
                color = LocalAppColors.current.textPrimary,
                fontSize = 16.sp,
                fontFamily = LocalAppTypography.current.fonts.regular,
            ),
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Next,
            ),
            keyboardActions = KeyboardActions(
                onNext = { emailFocusRequester.requestFocus() }
            ),
            shape = containerShape,
            isError = !lastNameError.isNullOrEmpty(),
        )
        Spacer(Modifier.height(20.dp))
        // The remembered interaction source with indication = null means a click shows no ripple.
        // The disabled colors below are set to the normal text and border colors so the disabled
        // field looks like the editable ones. The click reports BIRTHDAY as focused before it
        // opens the dialog.
        val interactionSource = remember { MutableInteractionSource() }
        // The field itself is disabled; a click on it opens the birthday picker instead.
        RegOutlinedTextField(
            value = birthday,
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .focusRequester(birthdayFocusRequester)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = {
                        onRegFieldFocus(RegField.BIRTHDAY, true)
                        pickerOpen = true
                    },
                ),
            placeholder = {
            },
            textStyle = TextStyle(
                color = LocalAppColors.current.textPrimary,
                fontSize = 16.sp,
                fontFamily = LocalAppTypography.current.fonts.regular,
            ),
            shape = containerShape,
            enabled = false,
            trailingIcon = {
            },
            colors = RegistrationDefaults.textFieldColors().copy(
                disabledTextColor = LocalAppColors.current.textPrimary,
                disabledIndicatorColor = LocalAppColors.current.border,
                disabledPlaceholderColor = LocalAppColors.current.textPrimary,
                disabledLabelColor = LocalAppColors.current.textPrimary,
                disabledLeadingIconColor = LocalAppColors.current.textPrimary,
                disabledTrailingIconColor = LocalAppColors.current.textPrimary,
            )
        )
        // The dialog is composed only while pickerOpen is true. Only its dismiss path closes it
        // and reports BIRTHDAY as unfocused. The selected date goes to the caller as a Long, and
        // the caller formats it back into the birthday string.
        if (pickerOpen) {
            BirthdayDialog(
                onBirthdaySelected = onBirthdaySelected,
                onDismiss = {
                    pickerOpen = false
                    onRegFieldFocus(RegField.BIRTHDAY, false) },
            )
        }
        Spacer(Modifier.height(20.dp))
        // The gender value and genderError are passed through unchanged; GenderField decides how a
        // null gender or an error is shown.
        GenderField(
            gender = gender,
            onGenderSelected = onGenderSelected,
            errorMessage = genderError,
        )
        Spacer(Modifier.height(20.dp))
        // The locale check uses the JVM default locale each time this recomposes. For example, a
        // default of ru_RU gives the language "ru" and passes true, while en_US passes false. The
        // same onRegFieldFocus callback used for birthday is handed over, so the caller gets email
        // focus changes through one channel. Done calls onSubmitForm directly instead of going
        // through the submit button.
        EmailField(
            isRussianLocale = Locale.getDefault().language == "ru",
            login = login,
            domain = domain,
            isEnabled = isFormEnabled,
            errorText = emailError,
            emailSuggestionsProvider = emailSuggestionsProvider,
            domainSuggestionsProvider = domainSuggestionsProvider,
            onLoginChange = onLoginChanged,
            onLoginClick = onLoginClick,
            onDomainSelected = onDomainChanged,
            onDomainClick = onDomainClick,
            onChooseEmailSuggestion = onEmailSuggestClicked,
            onDismissSuggestions = onDismissSuggestions,
            onFieldFocused = onRegFieldFocus,
            modifier = Modifier
                .height(44.dp)
                .focusRequester(emailFocusRequester),
            keyboardActions = KeyboardActions(
                onDone = {
                    onSubmitForm()
                }),
        )
        // This spacer puts a fixed 20.dp before the button, and the button's own top content
        // padding of 24.dp adds to it.
        Spacer(Modifier.height(20.dp))
        // The label is resolved from a string resource on every composition. The keyboard
        // controller from the composition local is handed to the button, and enabled follows the
        // same isFormEnabled flag as the email field.
        SubmitButton(
            accountName = stringResource(StringIds.registration_button),
            enabled = isFormEnabled,
            keyboardController = keyboardController,
            onSubmitForm = onSubmitForm,
            contentPadding = PaddingValues(top = 24.dp, bottom = 8.dp)
        )
        // The agreement section comes last and receives only the terms URL.
        AgreementSection(termsLink = termsUrl)
    }
}
