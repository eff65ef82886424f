/*
 * For each login text field value from a flow, saves the text through SocialZensaBex and then
 * passes it to the fast-login delegate; only the text is used, while selection and composition are
 * ignored.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloudvk

import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.social_auth.domain.SocialZensaBex

internal class SocialAuthCollector(
    private val model: CloudLoginVKViewModel
) : FlowCollector<TextFieldValue> {

    override suspend fun emit(value: TextFieldValue) {
        handleSocialAuth(value)
    }

    private fun handleSocialAuth(t: TextFieldValue) {
        SocialZensaBex.saveLogin(t.text)
        model.fastLoginDelegate.onLoginChanged(t.text)
    }
}
