/*
 * Builds the authorization feature's objects from dependencies the caller passes in, and keeps no
 * state of its own, so reuse and scoping are up to whoever calls it. Several methods form chains
 * that must be called in order: the signed OkHttpClient feeds provideRetrofit, which feeds
 * providePushAuthApi, then the remote source, the repository and finally GetPushAuthInfoUseCase;
 * the network-state use case feeds OfflineStateProvider, and the libverify helper feeds the
 * phone-check factory. AuthConfig and CommonConfig settings decide which optional collaborators
 * are wired in. A local no-op token source stands in when no external token exchanger is
 * registered.
 */
package ru.pelraro.authorizationsdk.di.modules.feature

import accountmode.AccountModeProvider
import login.suggestions.AccountInfoProvider
import android.accounts.AccountManager
import android.content.Context
import android.content.SharedPreferences
import auth.config2.AuthConfig
import app.autologin.AutologinResolver
import app.cloud.config.CloudAuthConfig
import com.vk.auth.main.VkClientAuthLib
import app.config2.CommonConfig
import email.domain.DomainUtils
import email.DefaultEmailCompleter
import email.EmailCompleter
import app.email.services.EmailServicesProvider
import http.OkhttpClientFactory
import kotlinx.coroutines.CoroutineDispatcher
import app.auth.login.LoginConfig
import auth.validation.Validatable as NetworkStateRepository
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import auth.requirements.AuthRequirementsFactory
import retrofit2.Converter
import retrofit2.Retrofit
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.android_utils.xmlparser.XmlParser
import ru.pelraro.authorizationsdk.di.AuthSdkDi
import ru.pelraro.authorizationsdk.external.config.PushAuthInfoConfig
import ru.pelraro.authorizationsdk.feature.login.data.phone.CheckPhoneRepository
import ru.pelraro.authorizationsdk.feature.login.data.phone.model.libverify.LibverifyHelperImpl
import ru.pelraro.authorizationsdk.feature.login.data.pushauth.PushAuthApi
import ru.pelraro.authorizationsdk.feature.login.data.pushauth.PushAuthInfoRepository
import ru.pelraro.authorizationsdk.feature.login.data.pushauth.PushAuthInfoRepositoryImpl
import ru.pelraro.authorizationsdk.feature.login.data.pushauth.PushAuthRemoteSource
import ru.pelraro.authorizationsdk.feature.login.domain.NetworkStateUseCase
import ru.pelraro.authorizationsdk.feature.login.domain.autologin.AutologinUseCase
import ru.pelraro.authorizationsdk.feature.login.domain.autologin.StartAutologinUseCaseImpl
import ru.pelraro.authorizationsdk.feature.login.domain.autologin.process.ProcessAutologinUseCase
import ru.pelraro.authorizationsdk.feature.login.domain.phone.CheckPhoneUseCaseFactory
import ru.pelraro.authorizationsdk.feature.login.domain.phone.LibverifyPhoneApi
import ru.pelraro.authorizationsdk.feature.login.domain.pushauth.GetPushAuthInfoUseCase
import ru.pelraro.authorizationsdk.feature.login.presentation.common.LongClickLogoDelegate
import ru.pelraro.authorizationsdk.feature.login.presentation.common.LongClickLogoDelegateImpl
import ru.pelraro.authorizationsdk.feature.login.presentation.common.OfflineStateProvider
import ru.pelraro.authorizationsdk.feature.restorevkpassword.presentation.helper.RestoreVkDelegate
import ru.pelraro.authorizationsdk.feature.socialauth.analytics.SocialAuthAnalytics
import ru.pelraro.authorizationsdk.feature.socialauth.domain.RegEventProvider
import ru.pelraro.authorizationsdk.feature.socialauth.domain.SocialAuthFacade
import ru.pelraro.network.utils.sign.SignInterceptor
import ru.pelraro.social.auth.presentation.SocialAuthPresenter
import ru.pelraro.social_auth.domain.autologin.AutologinCallback
import ru.pelraro.social_auth.domain.autologin.ExchangeTokenResult
import ru.pelraro.social_auth.domain.autologin.ExternalTokenExchangeUseCase
import ru.pelraro.social_auth.domain.autologin.ExternalTokenExchanger
import ru.pelraro.social_auth.domain.autologin.RestoreEmailHandler
import ru.pelraro.util.log.InternalLogger
import sdkstate.HiddenServicesFilter
import auth.config.SocialAuthConfig
import socialrepository.SocialAuthRepository
import common.urls.UrlsResolver
import app.auth.check.VerifyConfig
import callbacks.Action
import webview.WebViewHelper

@Suppress("TooManyFunctions")
internal class AuthFeatureModule {

    fun provideStartAutologinUseCase(
        socialAuthRepository: SocialAuthRepository,
        config: AuthConfig
    ): AutologinUseCase {
        // Only the VK part of the social config reaches the use case; the rest of AuthConfig is
        // not passed on.
        return StartAutologinUseCaseImpl(socialAuthRepository, config.socialAuthConfig.vkConfig)
    }

    fun provideEventReporter(): EmailCompleter {
        // Each call builds a new DefaultEmailCompleter, exposed through the EmailCompleter
        // interface.
        return DefaultEmailCompleter()
    }

    fun provideFinishAutologinDelegate(
        config: AuthConfig,
        log: InternalLogger
    ): AutologinResolver {
        // The resolver gets its own tagged logger and the isSocialAccountEnabled flag as read at
        // build time, so a later change to the config does not reach this instance.
        return AutologinResolver(
            log.createLogger("FinishAutologinDelegate"),
            config.socialAuthConfig.isSocialAccountEnabled
        )
    }

    fun provideGetPushAuthInfoUseCase(
        repository: PushAuthInfoRepository,
        authRequirementsRepository: AuthRequirementsFactory,
        domainUtils: DomainUtils,
        networkRepository: NetworkStateRepository,
        pushAuthInfoConfig: PushAuthInfoConfig
    ): GetPushAuthInfoUseCase {
        return GetPushAuthInfoUseCase(
            repository,
            authRequirementsRepository,
            domainUtils,
            networkRepository,
            pushAuthInfoConfig
        )
    }

    /**
     * NetworkStateRepository here is the import alias for auth.validation.Validatable, so any
     * Validatable can be passed in.
     */
    fun provideHasInternetConnectionUseCase(
        networkRepository: NetworkStateRepository
    ): NetworkStateUseCase = NetworkStateUseCase(networkRepository)

    fun provideServicesRepository(
        services: List<String>,
        xmlParser: XmlParser
    ): HiddenServicesFilter {
        return HiddenServicesFilter(services, xmlParser)
    }

    fun provideFinishAutologinProcess(
        baseLogger: InternalLogger,
        analytics: SocialAuthAnalytics
    ): ProcessAutologinUseCase {
        // VkClientAuthLib is passed as the object itself, while a new SocialAuthPresenter is
        // created on every call.
        return ProcessAutologinUseCase(
            baseLogger,
            VkClientAuthLib,
            analytics,
            SocialAuthPresenter()
        )
    }

    fun provideLongClickLogoDelegate(baseLogger: InternalLogger): LongClickLogoDelegate {
        // The tag goes through baseLogger.logger rather than baseLogger directly, unlike
        // provideFinishAutologinDelegate.
        return LongClickLogoDelegateImpl(baseLogger.logger.createLogger("LongClickLogoDelegate"))
    }

    fun provideInternetConnectionDelegate(
        hasInternetConnectionUseCase: NetworkStateUseCase,
        resources: Resources
    ): OfflineStateProvider {
        return OfflineStateProvider(hasInternetConnectionUseCase, resources)
    }

    fun providePushAuthApi(retrofit: Retrofit): PushAuthApi {
        // The Retrofit passed in sets the base URL and JSON converter the push-auth endpoints
        // resolve against, normally the one from provideRetrofit.
        return retrofit.create(PushAuthApi::class.java)
    }

    fun provideAuthOkHttpClient(
        logger: InternalLogger,
        baseOkHttpClient: OkHttpClient,
        logInterceptor: HttpLoggingInterceptor,
        retryInterceptor: Interceptor
    ): OkHttpClient {
        // Three application interceptors are handed over in the order logging, retry, signing,
        // with an empty network interceptor list; SignInterceptor is created here rather than
        // injected.
        return OkhttpClientFactory(logger).createClient(
            baseOkHttpClient = baseOkHttpClient,
            interceptors = listOf(
                logInterceptor,
                retryInterceptor,
                SignInterceptor()
            ),
            netInterceptors = listOf()
        )
    }

    fun providePushAuthRemoteSource(
        api: PushAuthApi,
        authCsrfHeader: String
    ): PushAuthRemoteSource {
        // The CSRF header value is fixed at construction, so every push-auth request from this
        // source uses the same value.
        return PushAuthRemoteSource(authCsrfHeader, api)
    }

    fun providePushAuthInfoRepository(pushAuthInfoRemoteSource: PushAuthRemoteSource): PushAuthInfoRepository {
        return PushAuthInfoRepositoryImpl(pushAuthInfoRemoteSource)
    }

    fun provideRetrofit(
        jsonConverter: Converter.Factory,
        okHttpClient: OkHttpClient,
        urlsResolver: UrlsResolver
    ): Retrofit {
        // The base URL comes from urlsResolver.baseUrl(); Retrofit's builder throws
        // IllegalArgumentException if that URL cannot be parsed or has a path not ending in a
        // slash.
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(urlsResolver.baseUrl())
            .addConverterFactory(jsonConverter)
            .build()
    }

    fun provideSocialAuthDomainUseCase(
        baseLogger: InternalLogger
    ): RegEventProvider {
        return RegEventProvider(baseLogger)
    }

    fun provideSocialAuthInteractor(
        context: Context,
        viewModelDispatcher: CoroutineDispatcher,
        ioDispatcher: CoroutineDispatcher,
        repository: SocialAuthRepository,
        socialAuthConfig: SocialAuthConfig,
        commonConfig: CommonConfig,
        finishAutologinControllerUseCase: AutologinCallback,
        finishRestoreControllerUseCase: RestoreEmailHandler,
        finishVkIdControllerUseCase: Action
    ): SocialAuthFacade {
        // The three finish callbacks are optional and each is gated by its own CommonConfig flag:
        // when a flag is off the facade gets null even though a handler was supplied. For example,
        // with isNewRestoreLogicEnabled false and the other two flags true, only the autologin and
        // VK ID callbacks are passed.
        return SocialAuthFacade(
            context = context,
            viewModelDispatcher = viewModelDispatcher,
            ioDispatcher = ioDispatcher,
            repository = repository,
            socialAuthConfig = socialAuthConfig,
            finishAutologinControllerUseCase = when {
                !commonConfig.isNewAutologinLogicEnabled -> null
                else -> finishAutologinControllerUseCase
            },
            finishRestoreControllerUseCase = when {
                !commonConfig.isNewRestoreLogicEnabled -> null
                else -> finishRestoreControllerUseCase
            },
            finishVkIdControllerUseCase = when {
                !commonConfig.isVkIdComposeLogicEnabled -> null
                else -> finishVkIdControllerUseCase
            }
        )
    }

    fun provideDrDelegate(): WebViewHelper {
        return WebViewHelper()
    }

    fun provideCheckPhoneUseCase(
        phoneRepository: CheckPhoneRepository,
        libverifyHelper: LibverifyPhoneApi,
        config: AuthConfig,
        log: InternalLogger,
    ): CheckPhoneUseCaseFactory = CheckPhoneUseCaseFactory(
        libverifyHelper = libverifyHelper,
        isGdpr = {
            (config.cloudAuthConfig as? CloudAuthConfig.CloudConfig)
                ?.libverifyConfig
                ?.isGdpr
                ?.invoke()
                ?: false
        },
        phoneRepository = phoneRepository,
        log = log,
    )

    fun provideLibverifyHelper(
        applicationContext: Context,
        log: InternalLogger,
        resources: Resources,
        config: AuthConfig,
    ): LibverifyPhoneApi = LibverifyHelperImpl.getOrCreate(
        applicationContext = applicationContext,
        resources = resources,
        log = log,
        libverifyConfig = (config.cloudAuthConfig as? CloudAuthConfig.CloudConfig)?.libverifyConfig ?: VerifyConfig(),
    )

    fun provideAccountRepository(
        accountManager: AccountManager,
        baseLogger: InternalLogger,
        resources: Resources,
        config: AuthConfig,
        preferences: SharedPreferences,
        xmlParser: XmlParser,
        context: Context,
    ): AccountInfoProvider = AccountInfoProvider(
        context = context,
        baseLogger = baseLogger,
        accountManager = accountManager,
        resources = resources,
        domainSuggestionsConfig = config.commonConfig.domainSuggestionsConfig,
        preferences = preferences,
        xmlParser = xmlParser,
    )

    fun provideLoginSettings(
        resources: Resources,
        repository: HiddenServicesFilter,
        loginConfig: LoginConfig,
    ): EmailServicesProvider = EmailServicesProvider(
        resources,
        repository,
        loginConfig.loginServiceGmail
    )

    fun provideAuthRequirementsRepository(
        config: AuthConfig,
        provider: AccountModeProvider
    ) = AuthRequirementsFactory(
        isForceEsiaAuthEnabled = config.commonConfig.isForceEsiaAuthEnabled,
        accountModeProvider = provider
    )

    fun provideRestoreVkDelegate(
        config: AuthConfig,
        baseLogger: InternalLogger,
    ): RestoreVkDelegate = RestoreVkDelegate(
        config = config.socialAuthConfig.vkConfig,
        externalTokenExchanger = AuthSdkDi.exchangerProvider()?.exchanger
            ?: ExternalTokenExchanger(externalTokenExchangerUseCase = NoOpAutologinTokenSource()),
        baseLogger = baseLogger,
    )

    /**
     * Fallback token source that ignores its arguments and returns a fixed ExchangeTokenResult
     * without any network call.
     */
    class NoOpAutologinTokenSource : ExternalTokenExchangeUseCase {
        override suspend fun exchangeToken(
            silentToken: String,
            uuid: String,
        ): ExchangeTokenResult {
            return ExchangeTokenResult(
                vkIdAccessToken = "",
                userId = 0L,
            )
        }
    }
}
