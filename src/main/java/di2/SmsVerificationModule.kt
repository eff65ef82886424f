/*
 * Builds the phone-code objects: a PhoneCodeRepository backed by SmsVerificationRepositoryImpl,
 * plus request and verify use cases that each wrap a repository passed in. The phone-check flag
 * reaches the repository as a lambda, so the config is read again each time the repository calls
 * it rather than once at construction.
 */
package di2

import app.cloud.config.CloudAuthConfig
import app.entercode.RequestCodeUseCase
import app.entercode.VerifyCodeUseCase
import auth.config2.AuthConfig
import phonecode.PhoneCodeRepository
import ru.pelraro.authorizationsdk.feature.login.data.phone.CheckPhoneRepository
import ru.pelraro.authorizationsdk.feature.login.domain.phone.LibverifyPhoneApi
import ru.pelraro.authorizationsdk.feature.phone.entercode.data.repository.SmsVerificationRepositoryImpl

class SmsVerificationModule {

    /**
     * Returns true only for a CloudConfig whose libverify config has an isGdpr function returning
     * true; any other config type or a null in the chain gives false.
     */
    private fun isPhoneCheckEnabled(config: AuthConfig): Boolean {
        return (config.cloudAuthConfig as? CloudAuthConfig.CloudConfig)
            ?.libverifyConfig?.isGdpr?.invoke() == true
    }

    fun provideCodeInputController(repository: PhoneCodeRepository): RequestCodeUseCase =
        RequestCodeUseCase(repository)

    fun provideSmsVerificationRepository(
        phoneRepository: CheckPhoneRepository,
        libverifyHelper: LibverifyPhoneApi,
        config: AuthConfig
    ): PhoneCodeRepository = SmsVerificationRepositoryImpl(
        phoneRepository,
        libverifyHelper,
        { isPhoneCheckEnabled(config) }
    )

    fun provideCodeResendController(repository: PhoneCodeRepository): VerifyCodeUseCase =
        VerifyCodeUseCase(repository)
}
