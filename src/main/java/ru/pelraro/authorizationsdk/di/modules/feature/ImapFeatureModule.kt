/*
 * Builds the IMAP settings and login domain objects from supplied collaborators.
 * createProviderParser combines the resolver, config and Json. createImapSettingsRepository pairs
 * that parser with the Room DAO, app assets, a temp folder path and preferences.
 * createImapSettingsProcessor and createProviderInfoUseCase each take the parser and the
 * repository. createLocalImapInteractor then combines the processor with the login,
 * credential-check, domain-check and analytics collaborators. No method caches its result, so
 * whether the parser or repository is shared between consumers depends on what the caller passes
 * in.
 */
package ru.pelraro.authorizationsdk.di.modules.feature

import android.content.Context
import android.content.SharedPreferences
import auth6.DomainChecker
import analytics.ImapAnalytics
import auth.config2.ImapConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.json.Json
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivityCallback
import ru.pelraro.authorizationsdk.feature.lorrelia.data.ProviderParserAuthSdk
import ru.pelraro.authorizationsdk.feature.lorrelia.data.ProviderParserResolver
import ru.pelraro.authorizationsdk.feature.lorrelia.data.checkcredentials.CheckCredentialsRepositoryImpl
import ru.pelraro.authorizationsdk.feature.lorrelia.data.db.DbImapSettingsRepository
import ru.pelraro.authorizationsdk.feature.lorrelia.data.db.RoomAuthSdkDB
import ru.pelraro.authorizationsdk.feature.lorrelia.domain.ImapSettingsProcessorAuthSdk
import ru.pelraro.authorizationsdk.feature.lorrelia.domain.ImapSettingsRepository
import ru.pelraro.authorizationsdk.feature.lorrelia.domain.login.LoginExecutor
import ru.pelraro.authorizationsdk.feature.lorrelia.domain.login.interactor.LocalImapInteractor
import ru.pelraro.authorizationsdk.feature.lorrelia.domain.providerInfo.ProviderInfoUseCase
import ru.pelraro.util.log.InternalLogger

internal class ImapFeatureModule {
    /**
     * Arguments are passed positionally in a different order from this method's parameters:
     * analytics first, then the parser, the repository and the logger. Any change here must follow
     * the constructor's own order, not the parameter list.
     */
    fun createImapSettingsProcessor(
        providerParserAuthSdk: ProviderParserAuthSdk,
        imapSettingsRepository: ImapSettingsRepository,
        baseLogger: InternalLogger,
        analytics: ImapAnalytics,
    ): ImapSettingsProcessorAuthSdk = ImapSettingsProcessorAuthSdk(
        analytics,
        providerParserAuthSdk,
        imapSettingsRepository,
        baseLogger
    )

    fun createImapSettingsRepository(
        db: RoomAuthSdkDB,
        providerParserResolver: ProviderParserResolver,
        context: Context,
        providerParserAuthSdk: ProviderParserAuthSdk,
        tempPath: String,
        prefs: SharedPreferences,
        baseLogger: InternalLogger,
    ): ImapSettingsRepository {
        // The DAO and the AssetManager are pulled out here, so the repository receives the assets
        // and the temp folder path instead of the Context.
        val daoImapSettingsDao = db.imapSettingsDao()
        val assetManager = context.assets

        return DbImapSettingsRepository(
            providerParserResolver = providerParserResolver,
            parser = providerParserAuthSdk,
            dao = daoImapSettingsDao,
            tempFolderAbsolutePath = tempPath,
            assets = assetManager,
            prefs = prefs,
            logger = baseLogger
        )
    }

    /**
     * The named arguments fix some easily confused mappings. The AuthActivityCallback goes in as
     * analytics and ImapAnalytics as imapAnalytics. The DomainChecker goes in as
     * imapOAuthStateUseCase and the LoginExecutor as repository.
     */
    fun createLocalImapInteractor(
        defaultDispatcher: CoroutineDispatcher,
        providerParserAuthSdk: ProviderParserAuthSdk,
        imapSettingsProcessorAuthSdk: ImapSettingsProcessorAuthSdk,
        imapOAuthStateUseCase: DomainChecker,
        providerInfoUseCase: ProviderInfoUseCase,
        credentialsRepositoryImpl: CheckCredentialsRepositoryImpl,
        imapLoginRepository: LoginExecutor,
        analytics: AuthActivityCallback,
        imapAnalytics: ImapAnalytics,
        baseLogger: InternalLogger,
    ): LocalImapInteractor = LocalImapInteractor(
        providerParser = providerParserAuthSdk,
        imapOAuthStateUseCase = imapOAuthStateUseCase,
        providerInfoUseCase = providerInfoUseCase,
        credentialsRepositoryImpl = credentialsRepositoryImpl,
        repository = imapLoginRepository,
        analytics = analytics,
        imapAnalytics = imapAnalytics,
        imapSettingsProcessor = imapSettingsProcessorAuthSdk,
        defaultDispatcher = defaultDispatcher,
        baseLogger = baseLogger
    )

    fun createProviderInfoUseCase(
        providerParser: ProviderParserAuthSdk,
        repository: ImapSettingsRepository,
        baseLogger: InternalLogger,
    ): ProviderInfoUseCase = ProviderInfoUseCase(
        providerParser = providerParser,
        repository = repository,
        baseLogger = baseLogger
    )

    /**
     * Whatever configuration the supplied Json carries applies to everything the parser decodes
     * through jsonParser.
     */
    fun createProviderParser(
        providerParserResolver: ProviderParserResolver,
        baseLogger: InternalLogger,
        config: ImapConfig,
        json: Json,

        ): ProviderParserAuthSdk = ProviderParserAuthSdk(
        providerParserResolver = providerParserResolver,
        config = config,
        jsonParser = json,
        baseLogger = baseLogger
    )
}
