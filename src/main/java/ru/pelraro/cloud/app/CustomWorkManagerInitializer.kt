/*
 * Builds the app's WorkManager through AndroidX Startup so that workers are created by Hilt's
 * worker factory. When Startup calls create, the code gets the HiltWorkerFactory from the
 * singleton component through an entry point. It builds a Configuration with that factory,
 * initializes WorkManager with it and returns the instance.
 */
package ru.pelraro.cloud.app

import android.content.Context
import androidx.hilt.work.HiltWorkerFactory
import androidx.startup.Initializer
import androidx.work.Configuration
import androidx.work.WorkManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

class CustomWorkManagerInitializer : Initializer<WorkManager> {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface WorkerFactoryEntryPoint {
        fun getWorkerFactory(): HiltWorkerFactory
    }

    private fun getWorkerFactory(appContext: Context): HiltWorkerFactory {
        // An Initializer is created by Startup, not by Hilt, so the factory is pulled from the
        // application's component instead of being injected.
        val entryPoint = EntryPointAccessors.fromApplication(appContext, WorkerFactoryEntryPoint::class.java)
        return entryPoint.getWorkerFactory()
    }

    override fun create(context: Context): WorkManager {
        val appContext = context.applicationContext
        val workerFactory: HiltWorkerFactory = getWorkerFactory(appContext)

        val configuration = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()

        // initialize must come before getInstance, so that getInstance returns the instance built
        // with this configuration.
        WorkManager.initialize(context, configuration)
        return WorkManager.getInstance(context)
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        // The empty list means Startup runs this initializer with no other initializers before it.
        return mutableListOf<Class<out Initializer<*>>>()
    }
}
