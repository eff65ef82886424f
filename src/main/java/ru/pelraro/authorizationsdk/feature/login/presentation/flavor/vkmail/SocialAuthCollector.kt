/*
 * For each text field value, passes only its text to SocialZensaBex.onLoginChanged and then to
 * fastLoginBtnDelegate.updateLogin. Selection and composition are ignored.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail

import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.social_auth.domain.SocialZensaBex

internal class SocialAuthCollector(
    private val model: LoginVKViewModel
) : FlowCollector<TextFieldValue> {

    override suspend fun emit(value: TextFieldValue) {
        handleAuthResult(value)
    }

    private fun handleAuthResult(value: TextFieldValue) {
        SocialZensaBex.onLoginChanged(value.text)
        model.fastLoginBtnDelegate.updateLogin(value.text)
    }
}
