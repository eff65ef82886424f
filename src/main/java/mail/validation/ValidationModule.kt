/*
 * Builds the repositories that account and phone validation need. A single
 * validateAccountDataSource feeds both the login and bind ValidateAccountRepositoryImpl, which
 * otherwise share the flow handler and data provider and differ only in their response mapper. The
 * data source is built from the auth service, the trusted hash component, libverify info and the
 * passkey flow. Some objects come from the scope's singleton delegate, and others come from
 * CachingLazy around registry.resolve, which is keyed by class and given a creation lambda.
 */
package mail.validation

import app.mail.login.ValidateAccountMapper
import app.lazy.CachingLazy as LazyDelegate
import app.di.ServiceScope
import app.di.SingletonHolder
import app.auth.validate.ValidateAccountFlowHandler
import app.mail.di.AuthServiceComponent
import auth.phone.ValidateAccountRepository
import auth.phone2.ValidatePhoneRepository
import auth.smartflow.ValidateAccountHelpers
import com.vk.auth.main.VkClientLibverifyInfo
import com.vk.mail.auth.impl.core.data.validation.account.ValidateAccountRepositoryImpl
import com.vk.mail.auth.impl.core.data.validation.account.datasource.ValidateAccountDataSource
import com.vk.mail.auth.impl.core.data.validation.phone.ValidatePhoneRepositoryImpl
import com.vk.passkey.api.di.PasskeyComponent
import com.vk.trustedhash.di.TrustedHashComponent
import mail.ValidateAccountDependencies
import unnamed.LoginValidateAccountResponseMapper

class ValidationModule(
    singletonHolder: SingletonHolder,
    flowHelperModule: ValidateAccountHelpers,
    serviceModule: AuthServiceComponent,
    trustedHashComponent: TrustedHashComponent,
    passkeyComponent: PasskeyComponent,
    libverifySessionAfterValidationDelegate: ValidateAccountFlowHandler,
    libverifyInfo: VkClientLibverifyInfo,
    isNewTrustedHashEnabledProvider: () -> Boolean,
    validateAccountDependencies: ValidateAccountDependencies
) : ServiceScope(singletonHolder) {

    /**
     * Resolved from the registry under the LoginValidateAccountResponseMapper class, with
     * createLoginResponseMapper as the creation lambda; only the login repository reads it.
     */
    private val loginValidateAccountResponseMapper by LazyDelegate {
        registry.resolve(LoginValidateAccountResponseMapper::class) {
            createLoginResponseMapper(flowHelperModule, validateAccountDependencies)
        }
    }

    /**
     * Both repositories use this data source, reaching it through the serviceScope parameter
     * rather than directly.
     */
    private val validateAccountDataSource by singleton {
        createValidateAccountDataSource(
            serviceModule,
            trustedHashComponent,
            isNewTrustedHashEnabledProvider,
            libverifyInfo,
            passkeyComponent
        )
    }

    /**
     * Passes this module in so the factory method can read the private data source and response
     * mapper properties.
     */
    val loginValidateAccountRepository: ValidateAccountRepository by singleton {
        createLoginValidateAccountRepository(
            this,
            libverifySessionAfterValidationDelegate,
            validateAccountDependencies
        )
    }

    /**
     * Uses the same data source, flow handler and data provider as the login repository, but maps
     * responses with a plain ValidateAccountMapper.
     */
    val bindValidateAccountRepository: ValidateAccountRepository by singleton {
        createBindValidateAccountRepository(
            this,
            libverifySessionAfterValidationDelegate,
            validateAccountDependencies
        )
    }

    /**
     * The registry key is the implementation class, not the ValidatePhoneRepository interface that
     * this property is typed as.
     */
    val validatePhoneRepository: ValidatePhoneRepository by LazyDelegate {
        registry.resolve(ValidatePhoneRepositoryImpl::class) {
            createValidatePhoneRepository(validateAccountDependencies, libverifyInfo)
        }
    }

    /**
     * The helpers are fetched from flowHelperModule when the mapper is built, so the mapper holds
     * whatever getSmartflowHelper and getPasskeyHelper return at that moment.
     */
    private fun createLoginResponseMapper(
        flowHelperModule: ValidateAccountHelpers,
        validateAccountDependencies: ValidateAccountDependencies
    ): LoginValidateAccountResponseMapper {
        return LoginValidateAccountResponseMapper(
            flowHelperModule.getSmartflowHelper(),
            flowHelperModule.getPasskeyHelper(),
            validateAccountDependencies.getCustomMapper()
        )
    }

    private fun createBindValidateAccountRepository(
        serviceScope: ValidationModule,
        libverifySessionAfterValidationDelegate: ValidateAccountFlowHandler,
        validateAccountDependencies: ValidateAccountDependencies
    ): ValidateAccountRepositoryImpl {
        return ValidateAccountRepositoryImpl(
            serviceScope.validateAccountDataSource,
            libverifySessionAfterValidationDelegate,
            ValidateAccountMapper(),
            validateAccountDependencies.getMailValidateAccountDataProvider()
        )
    }

    private fun createValidateAccountDataSource(
        authServiceComponent: AuthServiceComponent,
        trustedHashComponent: TrustedHashComponent,
        isNewTrustedHashEnabledProvider: () -> Boolean,
        libverifyInfo: VkClientLibverifyInfo,
        passkeyComponent: PasskeyComponent
    ): ValidateAccountDataSource {
        // isNewTrustedHashEnabledProvider is called right here, so the data source receives a
        // fixed Boolean, and a later change to the flag never reaches an instance that is already
        // built.
        return ValidateAccountDataSource(
            authService = authServiceComponent.getAuthService(),
            trustedHashComponent = trustedHashComponent,
            isNewTrustedHashEnabled = isNewTrustedHashEnabledProvider(),
            clientLibverifyInfo = libverifyInfo.g(),
            passkeyFlowUseCase = passkeyComponent.m()
        )
    }

    private fun createValidatePhoneRepository(
        validateAccountDependencies: ValidateAccountDependencies,
        libverifyInfo: VkClientLibverifyInfo
    ): ValidatePhoneRepositoryImpl {
        // Reads libverifyInfo.g() separately from the data source, which makes its own call to the
        // same method.
        return ValidatePhoneRepositoryImpl(
            validateAccountDependencies.getValidatePhoneHelper(),
            libverifyInfo.g()
        )
    }

    private fun createLoginValidateAccountRepository(
        serviceScope: ValidationModule,
        libverifySessionAfterValidationDelegate: ValidateAccountFlowHandler,
        validateAccountDependencies: ValidateAccountDependencies
    ): ValidateAccountRepositoryImpl {
        // Unlike the bind variant, this repository maps responses with the login mapper resolved
        // from the registry.
        return ValidateAccountRepositoryImpl(
            serviceScope.validateAccountDataSource,
            libverifySessionAfterValidationDelegate,
            serviceScope.loginValidateAccountResponseMapper,
            validateAccountDependencies.getMailValidateAccountDataProvider()
        )
    }
}
