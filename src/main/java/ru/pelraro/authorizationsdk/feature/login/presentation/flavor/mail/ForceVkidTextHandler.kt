package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.mail

import androidx.compose.ui.text.input.TextFieldValue
import ru.pelraro.social_auth.domain.SocialZensaBex

/**
 * Propagates edited Force VKID text into login collaborators.
 *
 * @property viewModel owner of force VKID interactor.
 */
class ForceVkidTextHandler(private val viewModel: LoginViewModel) {

    /**
     * Passes the current field text to SocialZensaBex and to the force VKID interactor.
     *
     * @param value current field value.
     */
    fun handle(value: TextFieldValue) {
        // Both receive the same raw text, with selection and composition from the field value
        // ignored.
        SocialZensaBex.onInputChanged(value.text)
        viewModel.forceVkIdInteractor.updateInput(value.text)
    }
}
