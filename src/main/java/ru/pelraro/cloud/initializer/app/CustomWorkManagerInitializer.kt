/*
 * Builds WorkManager's configuration through App Startup, so WorkManager is created with a worker
 * factory taken from the Hilt singleton component. `create` fetches that factory through an early
 * entry point, wires two error handlers into the configuration, then initializes WorkManager and
 * returns its singleton. Scheduling errors are only reported. Initialization errors are reported
 * and also wipe WorkManager's stored database and preferences. The startup library runs the two
 * initializers listed in `dependencies` before this one.
 */
package ru.pelraro.cloud.initializer.app

import dagger.hilt.InstallIn
import dagger.hilt.android.EarlyEntryPoint
import dagger.hilt.android.EarlyEntryPoints
import dagger.hilt.components.SingletonComponent
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.startup.Initializer
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.impl.WorkDatabasePathHelper
import ru.pelraro.cloud.reporting.reportThrowable
import ru.pelraro.cloud.ui.views.PreferencesInitializer
import ru.pelraro.cloud.ui.views.RepositoryInjectionInitializer

class CustomWorkManagerInitializer : Initializer<WorkManager> {

    private lateinit var config: Configuration

    private fun reportError(throwable: Throwable) {
        throwable.reportThrowable()
    }

    private fun resetWorkManagerStorage(
        context: Context,
        throwable: Throwable,
    ) {
        val applicationContext = context.applicationContext
        throwable.reportThrowable()
        runCatching {
            // The database and the preferences file use WorkManager's own file names (from API 23
            // the database is in the no-backup directory); any failure here is reported rather
            // than thrown, since this runs inside an error handler.
            applicationContext.deleteDatabase("androidx.work.workdb")
            // Also deletes the database at the path WorkManager's helper computes, which can
            // differ from the default location removed just above.
            SQLiteDatabase.deleteDatabase(WorkDatabasePathHelper.getDatabasePath(applicationContext))
            val preferences = applicationContext.getSharedPreferences("androidx.work.util.preferences", Context.MODE_PRIVATE)
            preferences?.edit()?.clear()?.apply()
        }.onFailure { it.reportThrowable() }
    }

    override fun create(context: Context): WorkManager {
        // EarlyEntryPoints is Hilt's accessor for code that can run before the application
        // component exists, as App Startup initializers can.
        val entryPoint = EarlyEntryPoints.get(context, WorkManagerInitializerEntryPoint::class.java)
        val workerFactory = entryPoint.workerFactory()
        config = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .setSchedulingExceptionHandler(::reportError)
            .setInitializationExceptionHandler { throwable ->
                resetWorkManagerStorage(
                    context = context,
                    throwable = throwable
                )
            }
            .build()
        // WorkManager.initialize throws if WorkManager is already initialized, so this must be the
        // only place that initializes it; getInstance then returns that same singleton.
        WorkManager.initialize(context, config)
        return WorkManager.getInstance(context)
    }

    /**
     * App Startup creates these initializers first, in this order, before calling create.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return mutableListOf(
            PreferencesInitializer::class.java,
            RepositoryInjectionInitializer::class.java
        )
    }

    /**
     * Early entry points are served from a separate singleton component that Hilt builds for this
     * early access.
     */
    @EarlyEntryPoint
    @InstallIn(SingletonComponent::class)
    interface WorkManagerInitializerEntryPoint {
        fun workerFactory(): WorkerFactory
    }
}
