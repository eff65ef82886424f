package app.auth4

import android.app.Application
import ru.pelraro.id.core.MailId
import ru.pelraro.id.data.api.AuthService
import ru.pelraro.id.data.api.ImageService
import ru.pelraro.id.data.api.RegistrationService
import ru.pelraro.id.interactor.AuthInfoInteractor
import ru.pelraro.id.interactor.oauth.OAuthInteractor
import ru.pelraro.id.interactor.registration.RegistrationInteractor

/**
 * Builds the interactors of the sign-in screens with their services.
 */
internal object InteractorFactory {

    /** Captcha images are kept in the app's cache directory. */
    fun createOAuthInteractor(application: Application): OAuthInteractor =
        OAuthInteractor(AuthService(), ImageService(application.cacheDir)) { MailId.config.gdprCheckValue() }

    fun createRegistrationInteractor(): RegistrationInteractor = RegistrationInteractor(RegistrationService())

    fun createAuthInfoInteractor(): AuthInfoInteractor = AuthInfoInteractor(AuthService())
}
