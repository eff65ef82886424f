/*
 * Builds the session repositories from toggles, executor providers and a stats consumer. When the
 * feature toggle is off, it returns a no-op repository. Otherwise it wires key storage, an
 * encrypted-preferences initializer, encrypted and unencrypted preference stores and a data
 * cleaner into one SessionDataSourceImpl. Every collaborator is created anew on each call to
 * createSessionManager. Executors and toggles arrive as lambdas, so their values are read when
 * they are used rather than when the factory is built.
 */
package session.management

import android.content.Context
import android.content.SharedPreferences
import app.secure.prefs.EncryptedPrefsInitializer
import app.secure.prefs.SafeEncryptedPreferences
import app.session2.SessionRepositories
import com.vk.log.Logger2
import com.vk.superapp.sessionmanagment.impl.data.source.SessionDataSourceImpl
import params.ParamsConsumer
import session.repository.NoOpSessionRepository
import session.repository.SessionDataSourceRepository
import session.storage.AddToUserAlbumEffect
import session.storage.AddToUserAlbumState
import session.storage.EncryptedSessionStorage
import session.storage.KeyStorageDbHelper
import session.storage.SessionDataCleaner
import session.storage.SessionKeyProvider
import session.storage.SessionsRepository
import session.storage.SessionsStore
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

class SessionDataSourceFactory {

    /**
     * isEnabled is read once per createSessionManager call, while isEncryptionEnabled is forwarded
     * as a function so the data source can read it again later.
     */
    class SessionToggles(
        val isEnabled: () -> Boolean,
        val isEncryptionEnabled: () -> Boolean,
    )

    /**
     * Only encryptionExecutorProvider is invoked while the graph is built; the other two providers
     * are handed to SessionDataSourceImpl uninvoked, leaving it to decide when those executors are
     * obtained.
     */
    class SessionExecutors(
        val initExecutorProvider: () -> Executor,
        val dataSourceExecutorProvider: () -> Executor,
        val encryptionExecutorProvider: () -> ExecutorService,
    )

    fun createSessionManager(
        context: Context,
        executors: SessionExecutors,
        toggles: SessionToggles,
        statInteractor: ParamsConsumer,
    ) = if (!toggles.isEnabled()) {
        /**
         * The same instance fills both slots of SessionRepositories, just as the enabled branch
         * passes its one SessionDataSourceRepository twice.
         */
        NoOpSessionRepository().let { SessionRepositories(it, it) }
    } else {
        createSessionDataSource(context, executors, statInteractor, toggles)
            .let(::SessionDataSourceRepository)
            .let { SessionRepositories(it, it) }
    }

    private fun createSessionDataSource(
        context: Context,
        executors: SessionExecutors,
        statInteractor: ParamsConsumer,
        toggles: SessionToggles,
    ): SessionDataSourceImpl {
        val keyStorage = SessionKeyProvider(context)
        val oldKeyStorage = KeyStorageDbHelper(context)
        val effect = AddToUserAlbumEffect(oldKeyStorage, statInteractor)
        // The encryption executor is obtained immediately here, the effect built above runs as the
        // master-key-created callback, and any exception goes to logEncryptionError.
        val encryptedPrefsInitializer = EncryptedPrefsInitializer(
            context = context,
            executor = executors.encryptionExecutorProvider(),
            onError = ::logEncryptionError,
            onMasterKeyCreated = effect,
            onMasterKeyAccessed = ::logMasterKeyCreated,
        )
        val sessionState = AddToUserAlbumState(
            preferences = SafeEncryptedPreferences(context, "session_management"),
            statInteractor = statInteractor
        )
        // The unencrypted preferences are fetched through a lambda, so getSharedPreferences runs
        // only when the store invokes it, not while the factory wires things up.
        val sessionsStore = SessionsStore(
            preferencesProvider = { getUnencryptedPreferences(context) },
            statInteractor = statInteractor,
        )
        val sessionStorage = EncryptedSessionStorage(
            preferences = keyStorage,
            encryptedPrefsInitializer = encryptedPrefsInitializer,
            statInteractor = statInteractor,
        )
        val sessionsRepository = SessionsRepository(sessionState)
        // The two executor providers are passed as function references rather than executors, and
        // the key-backed storage, the preference-backed repository and the unencrypted store all
        // meet only here.
        return SessionDataSourceImpl(
            initExecutor = executors.initExecutorProvider,
            diskExecutor = executors.dataSourceExecutorProvider,
            sessionStorage = sessionStorage,
            dataCleaner = SessionDataCleaner(context),
            statInteractor = statInteractor,
            sessionsStore = sessionsStore,
            sessionsRepository = sessionsRepository,
            isEncryptionEnabled = toggles.isEncryptionEnabled,
        )
    }

    /**
     * This private-mode file is separate from the "session_management" file that
     * SafeEncryptedPreferences uses above, so the two stores keep their keys apart.
     */
    private fun getUnencryptedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences("session_management_unencrypted", Context.MODE_PRIVATE)
    }

    private fun logMasterKeyCreated() {
        Logger2.logMessage("Master key for session was created")
    }

    private fun logEncryptionError(exception: Exception) {
        Logger2.logError(exception)
    }
}
