/*
 * Draws the registration screen as a stateless composable: the caller supplies field values,
 * errors and flags, and every edit, focus change or submit goes back out through a callback. A
 * full-screen box holds a column with a toolbar, an optional social button row and one of two
 * forms, chosen by isSocialRegForm, with an optional progress bar on top. The social form gets
 * login, domain and the social field set, while the default form gets names, birthday, gender, the
 * terms link and all four error strings. Colours come from the LocalAuthColors composition local,
 * which an ancestor must provide.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import androidx.compose.ui.res.stringResource
import scrollbar.ScrollBarConfig
import scrollbar.verticalScrollbar
import strings.AuthStrings
import data.items.ItemSource
import app.ui.theme.LocalAuthColors
import ru.pelraro.compose.component.textfield.email.EmailSuggestionsProvider
import ru.pelraro.authorizationsdk.feature.registration.domain.model.Gender
import ru.pelraro.authorizationsdk.feature.registration.presentation.model.RegField
import ru.pelraro.authorizationsdk.feature.registration.presentation.model.SocialDoregFields
import ru.pelraro.authorizationsdk.feature.registration.presentation.screen.components.RegToolbar
import ru.pelraro.authorizationsdk.feature.registration.presentation.screen.regform.DefaultRegForm
import ru.pelraro.authorizationsdk.feature.registration.presentation.screen.regform.SocialDoregForm
import ru.pelraro.authorizationsdk.ui.kit.progressbar.AuthFlowProgressBar

/**
 * Holds no field state of its own: each text, selection and flag is read from the parameters, so a
 * field only changes on screen after the caller handles the matching callback and recomposes with
 * the new value. Parameters without defaults must be passed even when the chosen form ignores
 * them, for example termsUrl in the social branch or socialDoregFields in the default one.
 */
@Composable
internal fun RegistrationScreen(
    login: String,
    domain: String,
    firstName: String,
    lastName: String,
    birthday: String,
    gender: Gender?,
    onBackClick: () -> Unit,
    showProgress: Boolean = false,
    showSocialAuthButtons: Boolean = false,
    isSocialRegForm: Boolean = false,
    isDomainEditable: Boolean = false,
    socialDoregFields: SocialDoregFields,
    domainSuggestionsProvider: ItemSource<String>,
    emailSuggestionsProvider: EmailSuggestionsProvider,
    onFirstNameChanged: (String) -> Unit,
    onLastNameChanged: (String) -> Unit,
    onLoginChanged: (String) -> Unit,
    onDomainChanged: (String) -> Unit,
    onLoginSuggestClicked: (String) -> Unit,
    onDismissSuggestions: () -> Unit,
    onDomainClick: () -> Unit,
    onLoginClick: () -> Unit,
    onSubmitForm: () -> Unit,
    onRegFieldFocus: (RegField, Boolean) -> Unit,
    onBirthdaySelected: (Long) -> Unit,
    onGenderSelected: (Gender) -> Unit,
    termsUrl: String,
    isTermsChecked: Boolean = false,
    loginError: String? = null,
    domainError: String? = null,
    firstNameError: String? = null,
    lastNameError: String? = null,
) {
    // Remembered so the position survives recomposition; it is handed to the scrollbar modifier
    // below, which uses it to place the indicator.
    val scrollState = rememberScrollState()
    // Children of a box are stacked in declaration order, so the progress bar declared after the
    // column is drawn over the form.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAuthColors.current.background),
    ) {
        // imePadding is applied before fillMaxSize, so the filled area excludes the on-screen
        // keyboard inset and the scrollbar is drawn within that reduced area.
        Column(
            modifier = Modifier
                .imePadding()
                .fillMaxSize()
                .verticalScrollbar(
                    scrollState,
                    scrollbarConfig = ScrollBarConfig(
                        indicatorColor = LocalAuthColors.current.scrollbar,
                        padding = PaddingValues(4.dp),
                    ),
                ),
        ) {
            RegToolbar(
                onBackClick = onBackClick,
                title = stringResource(AuthStrings.registrationTitle),
            )
            // SocialAuthButtons emits nothing, so turning this flag on adds no content or spacing
            // to the column.
            if (showSocialAuthButtons) {
                SocialAuthButtons()
            }
            // The two spacers carry equal weights, so they split the column's leftover height
            // evenly and centre the form vertically; for example, 400dp of free space becomes
            // 200dp above and 200dp below.
            if (isSocialRegForm) {
                Spacer(modifier = Modifier.weight(1f))
                // Of the value inputs, only login, domain, isTermsChecked and lastNameError reach
                // this form, together with isDomainEditable and socialDoregFields; names,
                // birthday, gender, termsUrl and the other error strings are not passed here.
                SocialDoregForm(
                    modifier = Modifier
                        .padding(horizontal = 32.dp),
                    login = login,
                    domain = domain,
                    isDomainEditable = isDomainEditable,
                    domainSuggestionsProvider = domainSuggestionsProvider,
                    emailSuggestionsProvider = emailSuggestionsProvider,
                    socialDoregFields = socialDoregFields,
                    onLoginChanged = onLoginChanged,
                    onLoginSuggestClicked = onLoginSuggestClicked,
                    onDomainChanged = onDomainChanged,
                    onDismissSuggestions = onDismissSuggestions,
                    onLoginClick = onLoginClick,
                    onDomainClick = onDomainClick,
                    onSubmitForm = onSubmitForm,
                    onRegFieldFocus = onRegFieldFocus,
                    isTermsChecked = isTermsChecked,
                    lastNameError = lastNameError,
                )
                Spacer(modifier = Modifier.weight(1f))
            } else {
                // Receives every field value, callback and error string except isDomainEditable
                // and socialDoregFields, which only the social branch uses.
                DefaultRegForm(
                    modifier = Modifier
                        .padding(horizontal = 32.dp),
                    login = login,
                    domain = domain,
                    firstName = firstName,
                    lastName = lastName,
                    birthday = birthday,
                    onFirstNameChanged = onFirstNameChanged,
                    onLastNameChanged = onLastNameChanged,
                    onBirthdaySelected = onBirthdaySelected,
                    onRegFieldFocus = onRegFieldFocus,
                    gender = gender,
                    onGenderSelected = onGenderSelected,
                    domainSuggestionsProvider = domainSuggestionsProvider,
                    emailSuggestionsProvider = emailSuggestionsProvider,
                    onLoginChanged = onLoginChanged,
                    onLoginSuggestClicked = onLoginSuggestClicked,
                    onDomainChanged = onDomainChanged,
                    onDismissSuggestions = onDismissSuggestions,
                    onLoginClick = onLoginClick,
                    onDomainClick = onDomainClick,
                    onSubmitForm = onSubmitForm,
                    termsUrl = termsUrl,
                    isTermsChecked = isTermsChecked,
                    loginError = loginError,
                    domainError = domainError,
                    firstNameError = firstNameError,
                    lastNameError = lastNameError,
                )
            }
        }
        // Declared last inside the box so it overlays the column; its colour comes from the same
        // theme local as the background and scrollbar.
        if (showProgress) {
            AuthFlowProgressBar(
                color = LocalAuthColors.current.progress,
                durationMillis = 5000L,
            )
        }
    }
}

/**
 * Public, unlike RegistrationScreen, and takes no parameters, so callers cannot pass it handlers
 * or styling.
 */
@Composable
fun SocialAuthButtons() {
    // Renders nothing.
}
