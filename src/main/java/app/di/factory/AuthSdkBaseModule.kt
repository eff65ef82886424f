/*
 * Wires the auth SDK's shared objects: the auth HTTP client and Retrofit, logging and errors,
 * coroutine dispatchers, storage, device values and the finish-flow use cases. provideOAuthApi
 * turns a Retrofit into an AccessTokenApi, which then passes through UpdateAccessTokenRemoteSource
 * and UpdateAccessTokenRepositoryImpl into CredentialsHolder. Each finish use case is built by a
 * create method and handed out under two interfaces by provide methods that return their argument,
 * so when the graph passes one instance, both views share its state. The class holds no state of
 * its own.
 */
package app.di.factory

import android.accounts.AccountManager
import android.content.Context
import android.content.SharedPreferences
import accounts3.LoginChecker as AccountLoginChecker
import accounts3.AccountManagerDelegate
import accounts3.DeviceAccountRepository as AccountManagerDelegateImpl
import accounts3.AccountEmailChecker as EmailRepositoryImpl
import auth.login.AuthService2
import auth.login.AuthServiceImpl
import app.vkid.store.VkidResultStore
import callbacks.Action
import coil.request.ImageRequest
import commonauth.CommonAuthUseCase
import component.holder.ComponentsProvider
import auth.validation.Validatable
import auth.cookie.TsaCookieRepository
import device.info.DeviceInfo
import email.domain.DomainUtils
import app.auth.email.EmailCheckUseCase
import app.auth.email.EmailRepository
import errors.ErrorDelegateOwner
import errors.ErrorListener
import errors.ErrorMediator
import http.OkhttpClientFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import app.loading.LoadingHolder
import app.loading.LoadingHolderImpl
import app.loading.LoadingState
import app.loading.LoadingStateImpl
import network.NetworkUtils as DiscoveryDependency
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import network.interceptor.AuthRequestInterceptor
import mail.callback.PopupCounter
import sdkstate.SharedPrefsPopupCounter
import vkid.exchange.ExchangeResultHolder
import retrofit2.Converter
import retrofit2.Retrofit
import ru.pelraro.android_utils.serialization.SerializationUtils
import ru.pelraro.android_utils.wrapper.ContextResources
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.android_utils.xmlparser.XmlParser
import ru.pelraro.authorizationsdk.data.common.CommonAuthorizationRepository
import ru.pelraro.authorizationsdk.data.common.ConnectionStateChecker
import ru.pelraro.authorizationsdk.feature.lorrelia.data.db.RoomAuthSdkDB
import ru.pelraro.authorizationsdk.feature.login.domain.VkAvatarLoaderUseCase
import ru.pelraro.authorizationsdk.feature.login.domain.autologin.finish.FinishAutologinUseCase
import ru.pelraro.authorizationsdk.feature.login.domain.autologin.finish.FinishAutologinUseCaseImpl
import ru.pelraro.authorizationsdk.feature.login.domain.vkid.FinishVkIdState
import ru.pelraro.authorizationsdk.feature.login.domain.vkid.FinishVkIdUseCaseImpl
import ru.pelraro.authorizationsdk.feature.login.presentation.common.delegate.fastloginpromo.ShouldShowInstantSignInPopupDelegate
import ru.pelraro.authorizationsdk.feature.restorevkpassword.presentation.helper.FinishRestoreUseCase
import ru.pelraro.authorizationsdk.feature.restorevkpassword.presentation.helper.FinishRestoreUseCaseImpl
import ru.pelraro.network.utils.sign.SignInterceptor
import ru.pelraro.social_auth.domain.autologin.AutologinCallback
import ru.pelraro.social_auth.domain.autologin.RestoreEmailHandler
import ru.pelraro.util.log.InternalLogger
import ru.pelraro.util.log.LogFilter
import ru.pelraro.util.log.Logger
import ui.systembars.SystemBarsHelper
import app.credentials.holder.CredentialsHolder
import app.credentials.holder.UpdateAccessTokenRepository
import token.update.AccessTokenApi
import token.update.UpdateAccessTokenRemoteSource
import token.update.UpdateAccessTokenRepositoryImpl
import common.urls.UrlsResolver
import vkid.ExchangeVkidRepository

class AuthSdkBaseModule {
    fun provideUpdateAccessTokenRemoteSource(
        api: AccessTokenApi
    ): UpdateAccessTokenRemoteSource {
        return UpdateAccessTokenRemoteSource(api)
    }

    fun provideUpdateAccessTokenRepository(
        updateAccessTokenRemoteSource: UpdateAccessTokenRemoteSource
    ): UpdateAccessTokenRepository {
        return UpdateAccessTokenRepositoryImpl(updateAccessTokenRemoteSource)
    }
    /**
     * Ends the chain AccessTokenApi, remote source, repository: the CredentialsHolder gets the
     * update repository and nothing else from this module.
     */
    fun provideUpdateAccessTokenInteractor(
        repository: UpdateAccessTokenRepository
    ): CredentialsHolder {
        return CredentialsHolder(repository)
    }

    /**
     * Adds a new SignInterceptor to the injected interceptors and passes no network interceptors.
     * The list goes log, retry, platform, sign; OkHttp runs application interceptors in the order
     * they are added, so if the factory keeps this order, signing sees the request after the
     * platform interceptor has changed it.
     */
    fun provideAuthOkHttpClient(
        logger: InternalLogger,
        baseOkHttpClient: OkHttpClient,
        logInterceptor: HttpLoggingInterceptor,
        platformInterceptor: AuthRequestInterceptor,
        retryInterceptor: Interceptor,
    ): OkHttpClient = OkhttpClientFactory(logger)
        .createClient(
            baseOkHttpClient = baseOkHttpClient,
            interceptors = listOf(
                logInterceptor,
                retryInterceptor,
                platformInterceptor,
                SignInterceptor()
            ),
            netInterceptors = emptyList()
        )

    /**
     * Retrofit needs a valid base URL, and if the URL has a path it must end in '/', otherwise
     * build throws IllegalArgumentException; a path of /api fails while /api/ works. No call
     * adapter factory is added, so service methods use Retrofit's built-in adapters.
     */
    fun provideAuthRetrofit(
        jsonConverter: Converter.Factory,
        okHttpClient: OkHttpClient,
        urlsResolver: UrlsResolver,
    ): Retrofit {
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(urlsResolver.authUrl)
            .addConverterFactory(jsonConverter)
            .build()
    }

    fun provideBackoffPolicy(): DomainUtils = DomainUtils()

    /**
     * This method and the next both return their argument unchanged, so one ErrorMediator from
     * createErrorMediator can serve as both ErrorListener and ErrorDelegateOwner.
     */
    fun provideErrorMediatorAsA(errorMediator: ErrorMediator): ErrorListener = errorMediator

    fun provideErrorMediatorAsB(errorMediator: ErrorMediator): ErrorDelegateOwner = errorMediator

    fun createErrorMediator(baseLogger: InternalLogger): ErrorMediator = ErrorMediator(baseLogger)

    fun provideInternalLogger(externalLogger: Logger, logFilter: LogFilter): InternalLogger {
        return InternalLogger.createLogger(baseLogger = externalLogger, logFilter = logFilter)
    }

    /**
     * Default and computation work both go to the shared Dispatchers.Default pool and compete for
     * its threads; Dispatchers.IO below shares threads with Default but lets more of them block.
     */
    fun provideDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    fun provideComputationDispatcher(): CoroutineDispatcher = Dispatchers.Default

    fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    /**
     * Each call returns a new LoadingStateImpl, so consumers share one state only if the graph
     * calls this once; provideSmsCodeUseCase does the same with LoadingHolderImpl.
     */
    fun provideSmsCodeRepository(): LoadingState {
        return LoadingStateImpl()
    }

    fun provideCommonAuthUseCase(
        repository: CommonAuthorizationRepository,
    ): CommonAuthUseCase {
        return CommonAuthUseCase(repository)
    }

    fun provideSmsCodeUseCase(): LoadingHolder {
        return LoadingHolderImpl()
    }

    fun provideXmlParser(resources: Resources): XmlParser {
        return XmlParser(resources)
    }

    fun provideNetworkUtilsRepository(
        networkUtils: DiscoveryDependency
    ): Validatable {
        return ConnectionStateChecker(networkUtils)
    }

    /**
     * The two methods below return this object as FinishAutologinUseCase and as AutologinCallback,
     * so both act on one object's state when the graph shares the instance.
     */
    fun createFinishAutologinUseCaseImpl(
        baseLogger: InternalLogger,
        repository: VkidResultStore
    ): FinishAutologinUseCaseImpl = FinishAutologinUseCaseImpl(
        baseLogger,
        repository
    )

    fun provideFinishAutologinUseCase(repository: FinishAutologinUseCaseImpl): FinishAutologinUseCase {
        return repository
    }

    fun provideSocialAutologinUseCase(repository: FinishAutologinUseCaseImpl): AutologinCallback {
        return repository
    }

    /**
     * The restore implementation follows the same pairing, exposed as FinishRestoreUseCase and
     * RestoreEmailHandler; the VK ID one below is exposed as FinishVkIdState and as an Action.
     */
    fun createFinishRestoreUseCaseImpl(
        baseLogger: InternalLogger,
        repository: ExchangeResultHolder
    ): FinishRestoreUseCaseImpl = FinishRestoreUseCaseImpl(
        baseLogger,
        repository
    )

    fun provideFinishRestoreUseCase(repository: FinishRestoreUseCaseImpl): FinishRestoreUseCase {
        return repository
    }

    fun provideSocialRestoreUseCase(repository: FinishRestoreUseCaseImpl): RestoreEmailHandler {
        return repository
    }

    fun createFinishVkIdUseCaseImpl(
        baseLogger: InternalLogger,
        repository: ExchangeVkidRepository
    ): FinishVkIdUseCaseImpl = FinishVkIdUseCaseImpl(
        baseLogger,
        repository
    )

    fun provideFinishVkIdUseCase(finishVkIdUseCaseImpl: FinishVkIdUseCaseImpl): FinishVkIdState {
        return finishVkIdUseCaseImpl
    }

    fun provideJaldeVanUseCase(finishVkIdUseCaseImpl: FinishVkIdUseCaseImpl): Action {
        return finishVkIdUseCaseImpl
    }

    /**
     * Dispatchers.Main.immediate resumes a coroutine right away when it is already on the main
     * thread, instead of posting it again.
     */
    fun provideMainImmediateDispatcher(): CoroutineDispatcher = Dispatchers.Main.immediate

    /**
     * The database is opened with the application context, not the possibly short-lived context a
     * caller passes in.
     */
    fun provideAuthSdkDatabase(
        context: Context
    ): RoomAuthSdkDB = RoomAuthSdkDB.getDatabase(context.applicationContext)

    fun provideInstantSignInRepository(
        prefs: SharedPreferences
    ): PopupCounter = SharedPrefsPopupCounter(prefs)

    /**
     * This method, provideNetworkUtils and provideSerializationUtils return a shared object
     * directly rather than creating one, so all callers get the same reference.
     */
    fun provideGbStorage(): ComponentsProvider = ComponentsProvider

    fun provideNetworkUtils(): DiscoveryDependency = DiscoveryDependency

    /**
     * coil.Coil.imageLoader returns the app-wide singleton ImageLoader, so avatar loads share its
     * caches with other Coil loads; the lambda keeps the passed context and builds a new request
     * for each URL.
     */
    fun provideVkAvatarLoaderUseCase(
        context: Context
    ): VkAvatarLoaderUseCase {
        val imageLoader = coil.Coil.imageLoader(context)
        return VkAvatarLoaderUseCase(
            imageRequestBuilder = { url -> buildAvatarRequest(context, url) },
            imageLoader = imageLoader
        )
    }

    fun provideOAuthApi(
        retrofit: Retrofit
    ): AccessTokenApi {
        return retrofit.create(AccessTokenApi::class.java)
    }

    fun provideSecondStepRepository(
        secondStepRepository: TsaCookieRepository
    ): AuthService2 = AuthServiceImpl(secondStepRepository)

    /**
     * The implementation takes these arguments in a different order: context, login checker,
     * account manager, then account type. Its result feeds provideAccountLoginRepository, whose
     * result feeds provideAccountLoginUseCase.
     */
    fun provideAccountLoginChecker(
        context: Context,
        accountManager: AccountManager,
        accountType: String,
        accountLoginChecker: AccountLoginChecker,
    ): AccountManagerDelegate {
        return AccountManagerDelegateImpl(context, accountLoginChecker, accountManager, accountType)
    }

    fun provideAccountLoginRepository(
        delegate: AccountManagerDelegate
    ): EmailRepository = EmailRepositoryImpl(delegate)

    fun provideAccountLoginUseCase(
        repository: EmailRepository
    ): EmailCheckUseCase = EmailCheckUseCase(repository)

    fun provideSerializationUtils(): SerializationUtils = SerializationUtils

    /**
     * This method and provideDeviceNameFromInfo each hand out one DeviceInfo field as a String;
     * the device name value is deviceUdid.
     */
    fun providePlayServicesVersion(deviceInfo: DeviceInfo): String {
        return deviceInfo.playServicesVersion
    }

    fun provideDeviceNameFromInfo(deviceInfo: DeviceInfo): String {
        return deviceInfo.deviceUdid
    }

    /**
     * MODE_PRIVATE keeps the file private to this app, and Android returns the same
     * SharedPreferences object for the same name within a process, so repeated calls share one
     * cache.
     */
    fun provideAuthSdkPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences("auth_sdk_base_prefs_name", Context.MODE_PRIVATE)
    }

    fun provideShouldShowInstantSignInPopupDelegate(
        repository: PopupCounter
    ): ShouldShowInstantSignInPopupDelegate = ShouldShowInstantSignInPopupDelegate(repository)

    fun provideRemoteConfigStorage(): SystemBarsHelper = SystemBarsHelper()

    /**
     * Each avatar request is built for a single URL, with hardware bitmaps turned off.
     */
    private fun buildAvatarRequest(context: Context, url: String): ImageRequest {
        // With hardware bitmaps off, Coil decodes into software bitmaps, which can be drawn on a
        // software Canvas and have their pixels read.
        return ImageRequest.Builder(context)
            .data(url)
            .allowHardware(false)
            .build()
    }

    fun provideContextResources(context: Context): Resources = ContextResources(context)

    companion object
}
