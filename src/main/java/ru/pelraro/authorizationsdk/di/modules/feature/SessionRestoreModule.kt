/*
 * Wires session restore around one private SharedPreferences file. That file backs both
 * ReturnParamsStore and SessionRestoreHelper. The helper also gets a WorkScheduler backed by
 * WorkManager, and the same helper is handed to the restore condition, the restore delegate and
 * the notification helper. This makes it the shared state those three read and change. The build
 * order follows from the parameters: prefs, then store, then helper, then condition and then
 * delegate.
 */
package ru.pelraro.authorizationsdk.di.modules.feature

import android.content.Context
import android.content.SharedPreferences
import androidx.work.NetworkType
import androidx.work.WorkManager
import notification.NotificationHelper
import restorenotification.RestoreSessionNotificationProvider
import app.session.SessionRestoreConfig
import app.session.SessionRestoreListener
import accounts3.AccountManagerDelegate
import auth.config2.AuthConfig
import auth.sessionrestore.DefaultSessionRestoreCondition
import auth.sessionrestore.SessionRestoreCondition
import ru.pelraro.android_utils.serialization.SerializationUtils
import ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.ReturnParamsStore
import ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.SessionRestoreDelegate
import ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.SessionRestoreHelper
import ru.pelraro.march.internal.work.WorkRequestScheduler
import ru.pelraro.util.log.InternalLogger
import work.params.WorkScheduler

internal class SessionRestoreModule {

    fun provideSessionRestoreController(
        accountManagerDelegate: AccountManagerDelegate,
        sessionRestoreHelper: SessionRestoreHelper,
        sessionRestoreScheduler: SessionRestoreCondition,
        logger: InternalLogger,
    ): SessionRestoreDelegate {
        // The arguments are positional, so their order must match the SessionRestoreDelegate
        // constructor.
        return SessionRestoreDelegate(accountManagerDelegate, sessionRestoreHelper, sessionRestoreScheduler, logger)
    }

    fun provideSessionRestoreNotifier(
        sessionRestoreAnalytics: SessionRestoreListener,
        sessionRestoreHelper: SessionRestoreHelper,
        restoreSessionNotificationProvider: RestoreSessionNotificationProvider?,
    ): NotificationHelper {
        // The notification provider may be null, and it is passed on as is.
        return NotificationHelper(
            sessionRestoreAnalytics,
            sessionRestoreHelper,
            restoreSessionNotificationProvider
        )
    }

    fun provideSessionPrefs(
        context: Context,
    ): SharedPreferences {
        // The preferences file is named by RETURN_PARAMS_PREFS in MODE_PRIVATE. Renaming the
        // constant points to a new, empty file, and data already in the old one is no longer read.
        return context.getSharedPreferences(RETURN_PARAMS_PREFS, Context.MODE_PRIVATE)
    }

    fun provideSessionRestoreStore(
        prefs: SharedPreferences,
        serializationUtils: SerializationUtils
    ): ReturnParamsStore {
        return ReturnParamsStore(prefs, serializationUtils)
    }

    fun provideSessionRestoreHelper(
        sessionConfig: SessionRestoreConfig,
        prefs: SharedPreferences,
        analytics: SessionRestoreListener,
        store: ReturnParamsStore,
        workScheduler: WorkScheduler,
        logger: InternalLogger,
    ): SessionRestoreHelper {
        // The arguments are positional, and workScheduler comes before store here although the
        // parameters list them the other way round. The order must follow the SessionRestoreHelper
        // constructor.
        return SessionRestoreHelper(sessionConfig, prefs, analytics, workScheduler, store, logger)
    }

    fun provideSessionRestoreScheduler(
        sessionRestoreHelper: SessionRestoreHelper,
        authorizationSdkConfig: AuthConfig,
    ): SessionRestoreCondition {

        // The condition reads the same helper that the delegate and the notification helper use,
        // together with the SDK config.
        return DefaultSessionRestoreCondition(
            sessionRestoreHelper = sessionRestoreHelper,
            authorizationSdkConfig = authorizationSdkConfig,
        )
    }

    fun provideWorkScheduler(
        context: Context,
        networkType: NetworkType?
    ): WorkScheduler {
        // A non-null networkType builds WorkRequestScheduler with an extra lambda argument. A null
        // one builds it with the WorkManager instance alone. Both branches call
        // WorkManager.getInstance with the given context.
        return networkType?.let {
            WorkRequestScheduler(WorkManager.getInstance(context)) { it.also { return@WorkRequestScheduler it } }
        } ?: WorkRequestScheduler(WorkManager.getInstance(context))
    }

    companion object {
        /**
         * This value is the on-disk file name for the stored return params, so it has to stay
         * stable for earlier data to be read.
         */
        private const val RETURN_PARAMS_PREFS = "auth_sdk_return_params_prefs_name"
    }
}
