/*
 * Renders the form that finishes a registration started through a social account: a heading, a
 * card with the profile data from that account, an email field split into login and domain, and a
 * submit button. SocialDoregForm keeps no editable state of its own. Login, domain, loading and
 * error arrive as parameters, and every edit, click and focus change goes back out through the
 * callbacks, so the caller owns the state and recomposes the form with new values. The private
 * SocialRegField draws one profile row for each non-empty value. While isLoading is true the email
 * field is disabled and the submit button receives the loading flag.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation.screen.regform

import java.util.Locale
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import avatar.Avatar
import res.R
import ru.pelraro.authorizationsdk.feature.registration.presentation.model.RegField
import ru.pelraro.authorizationsdk.feature.registration.presentation.model.SocialDoregFields
import ru.pelraro.authorizationsdk.feature.registration.presentation.screen.components.EmailField
import ru.pelraro.authorizationsdk.feature.registration.presentation.screen.components.SubmitButton
import ru.pelraro.compose.component.textfield.email.EmailSuggestionsProvider
import data.items.ItemSource
import app.ui.theme.LocalColors
import app.ui.theme.LocalFonts
import semantics.testTagIf

@Composable
internal fun SocialDoregForm(
    modifier: Modifier = Modifier,
    login: String,
    domain: String,
    isDisclaimersVisible: Boolean,
    domainSuggestionsProvider: ItemSource<String>,
    emailSuggestionsProvider: EmailSuggestionsProvider,
    socialDoregFields: SocialDoregFields,
    onLoginChanged: (String) -> Unit,
    onLoginSuggestClicked: (String) -> Unit,
    onDomainChanged: (String) -> Unit,
    onDismissSuggests: () -> Unit,
    onLoginClick: () -> Unit,
    onDomainClick: () -> Unit,
    onSubmitForm: () -> Unit,
    onRegFieldFocus: (RegField, Boolean) -> Unit,
    isLoading: Boolean,
    errorText: String?
) {
    // Read during composition and captured by the tap handler below, which clears focus from
    // whichever field currently holds it.
    val localFocus = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Remembered with isDisclaimersVisible as its key, so the heading resource is picked again
    // only when that flag changes: true selects the title-with-disclaimers string, and false
    // selects the plain title.
    val domainLabel by remember(isDisclaimersVisible) {
        mutableIntStateOf(
            if (isDisclaimersVisible) R.string.social_doreg_title_with_disclaimers else R.string.social_doreg_title
        )
    }
    // A single requester kept across recompositions and attached to the email field's modifier
    // below.
    val focusRequester = remember { FocusRequester() }
    val formModifier = modifier.testTagIf(isLoading, "SOCIAL_DOREG_CONTAINER")
    // Tapping anywhere on the form clears the focus
    val tapModifier = formModifier.pointerInput(Unit) {
        // The Unit key sets up this gesture handler once and keeps it through recompositions
        // instead of restarting it, so it keeps using the focus manager captured at that time.
        detectTapGestures(
            onTap = {
                localFocus.clearFocus()
            }
        )
    }
    Column(
        modifier = tapModifier,
        verticalArrangement = Arrangement.Center
    ) {
        // The heading text comes from the resource id chosen in domainLabel.
        Text(
            text = stringResource(domainLabel),
            modifier = Modifier.padding(horizontal = 32.dp, vertical = 16.dp),
            color = LocalColors.current.textSecondary,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = 16.sp,
                fontFamily = LocalFonts.current.regular.fontFamily
            )
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(LocalColors.current.backgroundSecondary, RoundedCornerShape(16.dp))
        ) {
            Row(modifier = Modifier.padding(16.dp)) {
                Box(modifier = Modifier.padding(end = 12.dp)) {
                    // Uri.parse wraps the photo string as it is, without validating it. The avatar
                    // is also given a placeholder drawable.
                    Avatar(
                        uri = Uri.parse(socialDoregFields.photo),
                        placeholder = R.drawable.avatar_placeholder
                    )
                }
                Column {
                    // Each profile value is shown only when it is non-empty. Only the name row has
                    // no top padding, so when the name is empty the birthday row still starts with
                    // an 8 dp gap.
                    if (socialDoregFields.name.isNotEmpty()) {
                        SocialRegField(
                            labelRes = R.string.social_doreg_name_label,
                            value = socialDoregFields.name
                        )
                    }
                    if (socialDoregFields.birthday.isNotEmpty()) {
                        SocialRegField(
                            modifier = Modifier.padding(top = 8.dp),
                            labelRes = R.string.social_doreg_birth_date_label,
                            value = socialDoregFields.birthday
                        )
                    }
                    if (socialDoregFields.gender.isNotEmpty()) {
                        SocialRegField(
                            modifier = Modifier.padding(top = 8.dp),
                            labelRes = R.string.social_doreg_gender_label,
                            value = socialDoregFields.gender
                        )
                    }
                }
            }
        }
        // Disabled while isLoading, so the address cannot be edited during submission.
        // isRussianLocale is read from the JVM default locale on every recomposition, so it
        // follows the device language: a default locale of ru_RU gives true, and en_US gives
        // false.
        EmailField(
            modifier = Modifier
                .height(44.dp)
                .focusRequester(focusRequester),
            isEnabled = !isLoading,
            isRussianLocale = Locale.getDefault().language == "ru",
            login = login,
            domain = domain,
            emailSuggestionsProvider = emailSuggestionsProvider,
            domainSuggestionsProvider = domainSuggestionsProvider,
            onLoginChange = onLoginChanged,
            onLoginClick = onLoginClick,
            onDomainClick = onDomainClick,
            onDomainSelected = onDomainChanged,
            onChooseEmailSuggestion = onLoginSuggestClicked,
            onDismissSuggestions = onDismissSuggests,
            onFieldFocused = onRegFieldFocus,
            errorText = errorText
        )
        HorizontalDivider()
        // Receives the keyboard controller read at the top of the form, and its click goes
        // straight to onSubmitForm.
        SubmitButton(
            text = stringResource(R.string.social_doreg_submit),
            isLoading = isLoading,
            keyboardController = keyboardController,
            onClick = onSubmitForm,
            contentPadding = PaddingValues(vertical = 24.dp)
        )
    }
}

/**
 * Draws one label and value pair as two sibling Texts with no wrapper, so they stack inside the
 * caller's Column. The modifier applies only to the label, which lets the caller's top padding
 * space the whole pair from the row above.
 */
@Composable
private fun SocialRegField(
    modifier: Modifier = Modifier,
    labelRes: Int,
    value: String
) {
    Text(
        text = stringResource(labelRes),
        modifier = modifier,
        color = LocalColors.current.textSecondary,
        style = TextStyle(
            fontSize = 12.sp,
            fontFamily = LocalFonts.current.regular.fontFamily
        )
    )
    // The fixed 6 dp gap keeps the value under its label whatever modifier the caller passes.
    Text(
        text = value,
        modifier = Modifier.padding(top = 6.dp),
        color = LocalColors.current.textPrimary,
        style = TextStyle(
            fontSize = 14.sp,
            fontFamily = LocalFonts.current.medium.fontFamily
        )
    )
}
