/*
 * Keeps the Application instance this factory creates and, before each activity is instantiated,
 * fetches a UiInitializer through an early entry point on the application context and runs it. Any
 * failure there is reported and logged, and the activity is still created.
 */
package ru.pelraro.cloud.component

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.core.app.AppComponentFactory
import app.hilt.entry.EarlyEntryPoint
import app.hilt.entry.EarlyEntryPoints
import ru.pelraro.cloud.reporting.packets.withThrowable
import ru.pelraro.cloud.reporting.reportPacket
import team.vk.cloud.initializer.ui.UiInitializer
import vk.team.cloud.logger.facade.CloudLogger

open class CloudAppComponentFactory : AppComponentFactory() {
    /**
     * Set in instantiateApplicationCompat. If an activity were instantiated first, reading it
     * would throw, and the runCatching block would report that error.
     */
    private lateinit var application: Application

    override fun instantiateApplicationCompat(cl: ClassLoader, className: String): Application {
        application = super.instantiateApplicationCompat(cl, className)
        return application
    }

    override fun instantiateActivityCompat(cl: ClassLoader, className: String, intent: Intent?): Activity {
        // Initialize the UI early, before the activity is created
        runCatching {
            EarlyEntryPoints.get(
                application.applicationContext,
                DaggerEntryPoint::class.java
            )
                .uiInitializer().initialize()
        }.onFailure { error ->
            withThrowable(error).reportPacket()
            CloudLogger.cLogD { error.toString() }
        }
        // Runs whether or not UI initialization failed.
        return super.instantiateActivityCompat(cl, className, intent)
    }


    @EarlyEntryPoint
    interface DaggerEntryPoint {
        fun uiInitializer(): UiInitializer
    }
}
