/*
 * Sends the text of each phone field edit first to SocialZensaBex.updatePhone, then to the view
 * model's force-VK ID interactor.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud

import androidx.compose.ui.text.input.TextFieldValue
import ru.pelraro.social_auth.domain.SocialZensaBex

internal class ForceVkidInputHandler(private val viewModel: CloudLoginViewModel) {

    internal fun handle(input: TextFieldValue) {
        SocialZensaBex.updatePhone(input.text)
        viewModel.forceVKIDInteractor.process(input.text)
    }
}
