/*
 * Supplies a login validation use case factory whose result type T is chosen by the caller. It
 * gathers the validation module's login and phone repositories, the BrivaZo repository, the flow
 * from passkeyComponent.m(), the analytics object and two Boolean providers into one
 * LoginValidateAccountUseCase.ValidateAccountFactory.
 */
package mail.validation

import errormapping.ErrorMapper
import app.di.ServiceScope
import app.di.SingletonHolder
import app.logging8.Logger2
import com.vk.mail.auth.impl.core.domain.validation.usecase.MailValidateAccountUseCase
import com.vk.mail.auth.impl.core.domain.validation.usecase.impl.login.LoginValidateAccountUseCase
import com.vk.passkey.api.di.PasskeyComponent
import com.vk.superapp.analytics.mail.e_2
import brivazo.BrivaZoHolder

class LoginAccountValidator<T>(
    holder: SingletonHolder,
    validationModule: ValidationModule,
    brivaZoModule: BrivaZoHolder,
    passkeyComponent: PasskeyComponent,
    brivaZoAnalytics: e_2,
    isMailLoginFlowProvider: () -> Boolean,
    checkBrivaZoEnabledProvider: () -> Boolean,
    logger: Logger2
) : ServiceScope(holder) {

    /**
     * The lambda captures all constructor parameters, so none of them has to be stored as a field
     * of this scope.
     */
    val validateAccountUseCaseFactory: MailValidateAccountUseCase.Factory<T> by singleton {
        createLoginUseCaseFactory(
            validationModule,
            brivaZoModule,
            passkeyComponent,
            brivaZoAnalytics,
            isMailLoginFlowProvider,
            checkBrivaZoEnabledProvider,
            logger
        )
    }

    /**
     * Both Boolean providers are handed over uncalled, so the factory reads their values itself
     * rather than receiving values fixed here. Each call builds its own ErrorMapper.
     */
    private fun createLoginUseCaseFactory(
        validationModule: ValidationModule,
        brivaZoModule: BrivaZoHolder,
        passkeyComponent: PasskeyComponent,
        brivaZoAnalytics: e_2,
        isMailLoginFlowProvider: () -> Boolean,
        checkBrivaZoEnabledProvider: () -> Boolean,
        logger: Logger2
    ): LoginValidateAccountUseCase.ValidateAccountFactory<T> {
        // T comes only from the caller's type argument; nothing here checks it against what the
        // use case actually produces.
        return LoginValidateAccountUseCase.ValidateAccountFactory<T>(
            loginValidateAccountRepository = validationModule.loginValidateAccountRepository,
            validatePhoneRepository = validationModule.validatePhoneRepository,
            brivaZoRepository = brivaZoModule.getBrivaZoRepository(),
            passkeyAuthFlowUseCase = passkeyComponent.m(),
            brivaZoAnalytics = brivaZoAnalytics,
            isMailLoginFlowProvider = isMailLoginFlowProvider,
            checkBrivaZoEnabledProvider = checkBrivaZoEnabledProvider,
            errorMapper = ErrorMapper(),
            logger = logger
        )
    }
}
