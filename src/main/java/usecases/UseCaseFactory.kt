/*
 * Builds the email-code use cases from their dependencies. It keeps no state, so each call returns
 * a new instance wrapping the given repository or helper.
 */
package usecases

import ru.pelraro.authorizationsdk.feature.login.data.phone.CheckPhoneRepository
import ru.pelraro.authorizationsdk.feature.login.domain.phone.LibverifyPhoneApi
import ru.pelraro.authorizationsdk.feature.phone.enteremailcode.domain.usecase.ResendEmailCodeUseCase
import ru.pelraro.authorizationsdk.feature.phone.enteremailcode.domain.usecase.SwitchToSmsUseCase
import ru.pelraro.authorizationsdk.feature.phone.enteremailcode.domain.usecase.VerifyEmailCodeUseCase

class UseCaseFactory {

    fun createEmailCodeUseCase(
        repository: CheckPhoneRepository
    ): VerifyEmailCodeUseCase {
        return VerifyEmailCodeUseCase(repository)
    }

    /**
     * Unlike the other two use cases, the switch-to-SMS case depends on LibverifyPhoneApi rather
     * than CheckPhoneRepository.
     */
    fun createSwitchToSmsUseCase(
        libverifyHelper: LibverifyPhoneApi
    ): SwitchToSmsUseCase {
        return SwitchToSmsUseCase(libverifyHelper)
    }

    fun createResendEmailCodeUseCase(
        repository: CheckPhoneRepository
    ): ResendEmailCodeUseCase {
        return ResendEmailCodeUseCase(repository)
    }
}
