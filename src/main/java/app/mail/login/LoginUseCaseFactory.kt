/*
 * Builds a mail-login LoginValidateAccountUseCase, creating new repositories, mappers and
 * providers on each createUseCase call. Only the constructor dependencies are shared across the
 * use cases it builds. The account-validation repository combines four parts: the standard data
 * source, a libverify flow handler, a composite result mapper and the injected mail data source.
 * The phone and BrivaZo repositories sit beside it. MailLoginResultMapper turns validation results
 * into MailLoginResult for the caller. Feature toggles and libverify support are read once per
 * call, so a use case keeps the values it was built with.
 */
package app.mail.login

import android.content.Context
import app.auth.validate.ValidateAccountFlowHandler
import ru.pelraro.util.log.Logger
import app.resources2.AppStringProvider
import com.vk.auth.AuthApiV1
import com.vk.auth.internal.AuthConfigHolder
import com.vk.auth.utils.ErrorMessageMapper
import com.vk.mail.auth.impl.core.data.brivazo.BrivaZoRepositoryImpl
import com.vk.mail.auth.impl.core.data.validation.account.ValidateAccountRepositoryImpl
import com.vk.mail.auth.impl.core.data.validation.account.datasource.ValidateAccountDataSource
import com.vk.mail.auth.impl.core.data.validation.phone.ValidatePhoneRepositoryImpl
import com.vk.mail.auth.impl.core.domain.validation.usecase.impl.login.LoginValidateAccountUseCase
import com.vk.mail.auth.validateaccount.MailValidateAccountApi
import com.vk.auth.passkey.PasskeyNativeAvailabilityResolver
import com.vk.superapp.analytics.di.SakAnalyticsComponent
import com.vk.superapp.api.generated.auth.AuthApiProvider
import com.vk.superapp.bridges.SuperappBridges
import com.vk.toggle.anonymous.SakFeatures
import com.vk.trustedhash.di.TrustedHashComponent
import mail.analytics.MailAuthAnalytics
import mappers.ErrorMapper
import mappers.WhiteVkidMapper
import converters.Converter
import converters.Interceptor
import unnamed.ValidateAccountResultMapper

class LoginUseCaseFactory(
    private val appContext: Context,
    private val trustedHashComponent: TrustedHashComponent,
    private val passkeyNativeAvailabilityResolver: PasskeyNativeAvailabilityResolver,
    private val analyticsComponent: SakAnalyticsComponent,
    private val mailValidateAccountDataProvider: MailValidateAccountApi
) {

    fun createUseCase(
        baseLogger: Logger,
        techAnalytics: MailAuthAnalytics,
    ): LoginValidateAccountUseCase<MailLoginResult> {
        // Feature toggles that fail to resolve count as disabled
        val backupSendingEnabled = try {
            SakFeatures.Type.VKC_BACKUP_SENDING.isEnabled()
        } catch (e: Throwable) {
            null
        } ?: false
        // The try/catch form turns a thrown exception into null and then into false. The value is
        // read once here and captured by checkBrivaZoEnabledProvider below, so later toggle
        // changes do not reach this use case.
        val brivaZoEnabled = try {
            SakFeatures.Type.VKC_PHONE_REUSE_AUTH.isEnabled()
        } catch (e: Throwable) {
            null
        } ?: false
        // Shared by the standard data source and the phone repository, so both see the same
        // libverify support for one use case.
        val libverifySupported = AuthConfigHolder.authModel.libverify.isSupported
        val standardDs = ValidateAccountDataSource(
            authApiType = AuthApiProvider.create(),
            trustedHashComponent = trustedHashComponent,
            isBackupSendingEnabled = backupSendingEnabled,
            isLibverifySupported = libverifySupported,
            nativePasskeyAvailabilityResolver = passkeyNativeAvailabilityResolver
        )
        // Wraps the global libverify controller held by AuthConfigHolder rather than an injected
        // one.
        val handler = ValidateAccountFlowHandler(AuthConfigHolder.libverifyController)
        // Chains Converter, Interceptor and ValidateAccountMapper, which turns raw responses into
        // ValidationEvent or null.
        val mapper = ValidateAccountResultMapper(Converter(), Interceptor(), ValidateAccountMapper())
        val validateAccountRepository = ValidateAccountRepositoryImpl(
            standardDataSource = standardDs,
            flowHandler = handler,
            resultMapper = mapper,
            mailDataSource = mailValidateAccountDataProvider
        )

        // Uses the AuthApiV1 object, while the standard data source gets a new
        // AuthApiProvider.create() instance.
        val validatePhoneRepository = ValidatePhoneRepositoryImpl(
            authApiType = AuthApiV1,
            isLibverifySupported = libverifySupported
        )

        val brivaZoRepository = BrivaZoRepositoryImpl(
            SuperappBridges.superappApi.authOtpContract
        )

        val mailEventListener = analyticsComponent.dialogAnalytics.mailEventListener
        // Constant true, so the use case always treats this as the mail login flow.
        val isMailLoginFlowProvider = { true }
        val checkBrivaZoEnabledProvider = {
            brivaZoEnabled
        }

        val mapper2 = MailLoginResultMapper(
            appContext,
            techAnalytics,
            WhiteVkidMapper(),
            AppStringProvider(appContext),
            ErrorMessageMapper
        )

        // Arguments are positional, so their order must match the LoginValidateAccountUseCase
        // constructor. The logger is a child tagged "LoginValidateAccount".
        return LoginValidateAccountUseCase(
            validateAccountRepository,
            validatePhoneRepository,
            brivaZoRepository,
            passkeyNativeAvailabilityResolver,
            mailEventListener,
            isMailLoginFlowProvider,
            checkBrivaZoEnabledProvider,
            mapper2,
            ErrorMapper(),
            baseLogger.createLogger("LoginValidateAccount")
        )
    }
}
