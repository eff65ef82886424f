/*
 * Builds the authorization interactor and the matching auth request from injected dependencies,
 * and both read the same local IMAP flag from ImapConfig. The local IMAP interactor is passed on
 * still wrapped in Lazy, so building the auth interactor does not create it. The Google cloud
 * repository may be null and is passed through as is.
 */
package app.di.factory

import auth.config2.ImapConfig
import dagger.Lazy
import auth.login.AuthService2
import ru.pelraro.authorizationsdk.data.common.CommonAuthorizationRepository
import ru.pelraro.authorizationsdk.data.externalaccount.ExternalAccMailAuthorizationRepository
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivityCallback
import ru.pelraro.authorizationsdk.feature.authactivity.data.request.AuthRequest
import ru.pelraro.authorizationsdk.feature.authactivity.domain.interactor.AuthInteractor
import ru.pelraro.authorizationsdk.feature.google.common.data.cloud.CloudGoogleMailAuthRepository
import ru.pelraro.authorizationsdk.feature.lorrelia.domain.login.interactor.LocalImapInteractor
import ru.pelraro.util.log.InternalLogger

class AuthInteractorModule {

    /**
     * The value of imapConfig.isEnabled is read when this method runs, and that value becomes
     * isLocalImapEnabled. localImapInteractor is handed over unresolved, so the interactor decides
     * whether and when to create it.
     */
    fun authInteractor(
        localImapInteractor: Lazy<LocalImapInteractor>,
        secondStepUseCase: AuthService2,
        commonAuthorizationRepository: CommonAuthorizationRepository,
        externalAccMailAuthorizationRepository: ExternalAccMailAuthorizationRepository,
        googleCloudMailAuthRepository: CloudGoogleMailAuthRepository?,
        baseLogger: InternalLogger,
        imapConfig: ImapConfig,
    ): AuthInteractor {
        return AuthInteractor(
            secondStepUseCase = secondStepUseCase,
            commonAuthorizationRepository = commonAuthorizationRepository,
            externalAccMailAuthorizationRepository = externalAccMailAuthorizationRepository,
            googleCloudMailAuthRepository = googleCloudMailAuthRepository,
            isLocalImapEnabled = imapConfig.isEnabled,
            lazyImapInteractor = localImapInteractor,
            baseLogger = baseLogger,
        )
    }

    /**
     * Passes the same IMAP flag as the first positional argument, so the request and the
     * interactor agree whenever both come from one config instance.
     */
    fun authRequest(
        config: ImapConfig,
        analytics: AuthActivityCallback,
    ): AuthRequest {
        return AuthRequest(
            config.isEnabled,
            analytics
        )
    }
}
