/*
 * Builds and holds, once per process, the cloud SDK's object graph: key-value storage,
 * repositories, token use cases and the network sender. Each dependency is a lazy property whose
 * factory in the companion reads other properties of the same component, so the graph is wired on
 * first access in whatever order callers touch it. The network sender pulls in the error
 * interceptor, which pulls in the token-expired interactor and the token-saving use case. Those
 * share one Room database from getDatabase, a process-wide singleton separate from the component
 * obtained through getInstance.
 */
package app.cloudsdk

import android.content.Context
import androidx.room.Room
import app.cloudsdk.upload.UploadSessionStore
import autoupload.repository.AutoUploadSettingsRepository
import domain.AppTokenInterceptor
import domain.FolderSource
import domain.UserRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import team.vk.cloud.core.db.CloudSdkDb
import team.vk.cloud.core.domain.AddUserTokenSyncUseCase
import team.vk.cloud.core.domain.AppTokenExpiredInteractor
import team.vk.cloud.core.domain.SaveUserAccessTokenAsyncUseCase
import team.vk.cloud.core.sdksettings.data.AutoUploadInternalParametersRepositoryImpl
import team.vk.cloud.core.services.kvstorage.DataStoreKeyValueStorage
import team.vk.cloud.core.services.kvstorage.KeyValueStorage
import team.vk.cloud.core.services.network.CloudSDKNetworkService
import team.vk.cloud.core.services.network.ErrorResponseInterceptor
import team.vk.cloud.core.services.network.RequestPlaceholderInterceptorImpl
import team.vk.cloud.core.services.network.RequestSender
import team.vk.cloud.core.user.data.AutoUploadSettingsRepositoryImpl
import team.vk.cloud.core.user.data.UserPreferences
import team.vk.cloud.core.user.data.UserPreferencesHolder
import team.vk.cloud.core.user.data.UserPreferencesStore
import team.vk.cloud.core.user.data.UserRepositoryImpl

/**
 * The constructor is private, so getInstance is the only way to get a component; the prefix feeds
 * the user agent and the updater feeds the token-expired interactor.
 */
class CloudSdkComponent private constructor(
    private val appContext: Context,
    private val userAgentPrefix: String,
    private val accessTokenUpdaterInterface: AccessTokenUpdater,
) {

    /**
     * Scope handed to the token-saving use case, so the work it launches runs on the IO
     * dispatcher.
     */
    val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Kotlin's lazy is synchronized by default, so each factory runs at most once even when
     * threads race on first access, and runs again only if it threw. Six factories read
     * keyValueStorage, so it is usually the first thing built.
     */
    private val keyValueStorageLazy = lazy {
        createKeyValueStorage(this)
    }
    val keyValueStorage: KeyValueStorage by keyValueStorageLazy
    private val userSettingsRepositoryLazy = lazy {
        createUserSettingsRepository(this)
    }
    private val userSettingsRepository by userSettingsRepositoryLazy
    private val saveUserAccessTokenAsyncUseCaseLazy =
        lazy { createSaveUserAccessTokenAsyncUseCase(this) }
    private val saveUserAccessTokenAsyncUseCase by saveUserAccessTokenAsyncUseCaseLazy
    private val addUserTokenSyncUseCaseLazy =
        lazy { createAddUserTokenSyncUseCase(this) }
    val addUserTokenSyncUseCase by addUserTokenSyncUseCaseLazy
    private val appTokenExpiredInteractorLazy =
        lazy { createAppTokenExpiredInteractor(this) }
    val appTokenExpiredInteractor by appTokenExpiredInteractorLazy
    private val errorResponseInterceptorLazy =
        lazy { createErrorResponseInterceptor(this) }
    private val errorResponseInterceptor by errorResponseInterceptorLazy
    private val networkServiceLazy =
        lazy { createNetworkService(this) }
    /**
     * First access also builds the user repository and the whole token-expiry chain, since the
     * placeholder and error interceptors need them.
     */
    val networkService: RequestSender by networkServiceLazy
    private val autoUploadInternalParametersRepositoryLazy = lazy {
        createAutoUploadInternalParametersRepository(this)
    }
    val autoUploadInternalParametersRepository: UploadSessionStore
        by autoUploadInternalParametersRepositoryLazy
    private val userRepositoryLazy = lazy {
        createUserRepository(this)
    }
    val userRepository: UserRepository by userRepositoryLazy
    private val autoUploadSettingsRepositoryLazy = lazy {
        createAutoUploadSettingsRepository(this)
    }
    val autoUploadSettingsRepository: AutoUploadSettingsRepository by autoUploadSettingsRepositoryLazy
    private val userTokenRepositoryLazy = lazy {
        createUserTokenRepository(this)
    }
    val userTokenRepository: FolderSource by userTokenRepositoryLazy
    private val autoUploadRepositoryLazy = lazy {
        createAutoUploadRepository(this)
    }
    val autoUploadRepository: AppTokenInterceptor by autoUploadRepositoryLazy

    companion object {
        /**
         * Volatile makes the write done inside the lock visible to the unlocked fast-path read in
         * other threads.
         */
        @Volatile
        private var instance: CloudSdkComponent? = null

        @Volatile
        private var database: CloudSdkDb? = null

        /**
         * Double-checked locking on the companion object: the first check skips the lock once
         * built, the second stops two threads that both saw null from building two databases. The
         * application context is passed so the database never holds an activity.
         */
        fun getDatabase(context: Context): CloudSdkDb {
            return database ?: synchronized(this) {
                // The three migrations run as a chain where they bridge the stored and current
                // versions; an upgrade they can't bridge makes Room drop and recreate the tables,
                // losing the stored data.
                database ?: Room.databaseBuilder(
                    context.applicationContext,
                    CloudSdkDb::class.java,
                    "cloud-upload-sdk.db"
                )
                    .addMigrations(CloudSdkDb.migration1To2, CloudSdkDb.migration5To6, CloudSdkDb.migration6To7)
                    .fallbackToDestructiveMigration().build().also { database = it }
            }
        }

        fun getInstance(
            appContext: Context,
            userAgentPrefix: String,
            accessTokenUpdaterInterface: AccessTokenUpdater,
        ): CloudSdkComponent {
            // Same double-checked pattern, but locked on the class object rather than the
            // companion, so it doesn't contend with getDatabase. Once an instance exists, later
            // arguments are ignored: a second call with a different prefix still gets the first
            // component and its user agent.
            return instance ?: synchronized(CloudSdkComponent::class.java) {
                instance ?: CloudSdkComponent(
                    appContext,
                    userAgentPrefix,
                    accessTokenUpdaterInterface
                ).also {
                    instance = it
                }
            }
        }

        private fun createKeyValueStorage(component: CloudSdkComponent) =
            DataStoreKeyValueStorage.Companion.create(component.appContext)

        private fun createUserSettingsRepository(component: CloudSdkComponent) =
            UserPreferences(component.keyValueStorage)

        private fun createNetworkService(component: CloudSdkComponent): RequestSender =
            CloudSDKNetworkService.Companion.create(
                requestPlaceholderInterceptor = RequestPlaceholderInterceptorImpl(
                    userAgent = component.userAgentPrefix + "-cloudsdk",
                    cloudSdkDb = getDatabase(component.appContext),
                    userRepository = component.userRepository,
                ),
                errorResponseInterceptor = component.errorResponseInterceptor,
            )

        private fun createUserTokenRepository(component: CloudSdkComponent) =
            UserPreferencesStore(component.keyValueStorage)

        /**
         * Both createAddUserTokenSyncUseCase and createAppTokenExpiredInteractor get this one
         * instance through the lazy property, so they save tokens through the same scope and DAO.
         */
        private fun createSaveUserAccessTokenAsyncUseCase(component: CloudSdkComponent) =
            SaveUserAccessTokenAsyncUseCase(
                component.scope,
                getDatabase(component.appContext).sessionDao
            )

        private fun createAutoUploadRepository(component: CloudSdkComponent) =
            UserPreferencesHolder(component.keyValueStorage)

        private fun createUserRepository(component: CloudSdkComponent) =
            UserRepositoryImpl(component.keyValueStorage)

        private fun createAddUserTokenSyncUseCase(component: CloudSdkComponent) =
            AddUserTokenSyncUseCase(
                getDatabase(component.appContext).sessionDao,
                component.saveUserAccessTokenAsyncUseCase
            )

        private fun createAppTokenExpiredInteractor(component: CloudSdkComponent) =
            AppTokenExpiredInteractor(
                component.accessTokenUpdaterInterface,
                component.saveUserAccessTokenAsyncUseCase,
                getDatabase(component.appContext).sessionDao,
            )

        private fun createAutoUploadInternalParametersRepository(component: CloudSdkComponent) =
            AutoUploadInternalParametersRepositoryImpl(component.keyValueStorage)

        private fun createAutoUploadSettingsRepository(component: CloudSdkComponent) =
            AutoUploadSettingsRepositoryImpl(component.keyValueStorage)

        /**
         * Ties error responses to the token-expired interactor, which uses the supplied
         * AccessTokenUpdater.
         */
        private fun createErrorResponseInterceptor(component: CloudSdkComponent) =
            ErrorResponseInterceptor(component.appTokenExpiredInteractor)
    }

}
