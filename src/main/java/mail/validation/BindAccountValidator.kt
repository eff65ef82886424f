/*
 * Provides a validation use case factory for binding an account, typed to MailLoginResult. It
 * wires the module's bind repository, a new ErrorMapper and a logger tagged
 * BindLoginValidateAccount together.
 */
package mail.validation

import errormapping.ErrorMapper
import app.di.ServiceScope
import app.di.SingletonHolder
import app.logging8.Logger2
import app.mail.login.MailLoginResult
import com.vk.mail.auth.impl.core.domain.validation.usecase.MailValidateAccountUseCase
import com.vk.mail.auth.impl.core.domain.validation.usecase.impl.bind.BindLoginValidateAccountUseCase

class BindAccountValidator(
    holder: SingletonHolder,
    validationModule: ValidationModule,
    baseLogger: Logger2
) : ServiceScope(holder) {

    /**
     * The lambda captures the constructor parameters, so they stay available whenever the
     * singleton delegate builds the factory.
     */
    val validateAccountUseCaseFactory: MailValidateAccountUseCase.Factory<MailLoginResult> by singleton {
        createBindUseCaseFactory(validationModule, baseLogger)
    }

    private fun createBindUseCaseFactory(
        validationModule: ValidationModule,
        baseLogger: Logger2
    ): BindLoginValidateAccountUseCase.BindUseCaseFactory {
        return BindLoginValidateAccountUseCase.BindUseCaseFactory(
            validationModule.bindValidateAccountRepository,
            ErrorMapper(),
            baseLogger.createLogger("BindLoginValidateAccount")
        )
    }
}
