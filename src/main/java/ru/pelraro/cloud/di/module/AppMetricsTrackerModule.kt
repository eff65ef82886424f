/*
 * Supplies the app metrics tracker and its collaborators through three provider methods, holding
 * no state of its own. The event tracker from provideEventTracker is passed into
 * provideAppMetricsTracker. That method builds a config for ANR, startup, tagged traffic and
 * logging, registers a speed event creator with a custom thumb loading entry and creates the
 * tracker. provideTaggedTrafficMonitor then reads a monitor from that tracker, so it needs the
 * tracker first.
 */
package ru.pelraro.cloud.di.module

import android.app.Application
import android.content.Context
import ga.SpeedEventsFactory
import ga.ThumbLoadingCreator
import i9.EventCreatorRegistry
import ru.pelraro.appmetricstracker.api.sender.EventTracker
import i9.TrackerConfig
import r9.EventTrackerImpl
import ru.pelraro.appmetricstracker.api.AppMetricsTracker
import ru.pelraro.appmetricstracker.api.AppMetricsTrackerFactory
import ru.pelraro.appmetricstracker.api.config.LoggingListener
import ru.pelraro.appmetricstracker.internal.sender.event.creators.SpeedEventsCreator
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTrafficMonitor
import ru.pelraro.cloud.library.utils.isRunningTest
import ru.pelraro.cloud.ui.auth.MainAuthActivity
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.anr.AnrJustDetectedListener
import logging.Logger

class AppMetricsTrackerModule {

    companion object {
    }

    fun provideEventTracker(): EventTracker {
        return EventTrackerImpl()
    }

    fun provideAppMetricsTracker(
        context: Context,
        eventTracker: EventTracker,
        anrJustDetectedListener: AnrJustDetectedListener
    ): AppMetricsTracker {
        val config = AppMetricsTrackerFactory.metricsTrackerConfig {
            disableMonitorAll(false)
            //anr
            anr {
                // ANR monitoring is switched off whenever isRunningTest returns true.
                enable(isRunningTest().not())
                collectLogcat(2000L)
                // Each detected ANR is forwarded to the injected listener.
                onAnrJustDetected(anrJustDetectedListener::onAnrJustDetected)
            }
            //startup
            startup {
                // Startup is measured for both the main and the auth activity.
                observedActivity(MainActivity::class, MainAuthActivity::class)
            }
            //traffic
            taggedTraffic {
                clearEventsOnClose(false)
            }
            //logger
            logging {
                enable(false)
                setLoggingListener(object : LoggingListener {
                    override fun onLog(tag: String, message: String) {
                        Logger.log(tag, message)
                    }

                    override fun onError(error: Throwable, details: String?) {
                        // The details argument is dropped; only the error is logged, under the
                        // fixed tag AppMetricsLogger.
                        Logger.logError("AppMetricsLogger", error)
                    }
                })
            }
        }

        // Maps the event name thumb_loading to its creator, which is handed to SpeedEventsCreator
        // alongside a SpeedEventsFactory.
        val customSpeedEventMap = mapOf(
            "thumb_loading" to ThumbLoadingCreator()
        )

        // The cast throws ClassCastException if the given context is not the Application instance.
        return AppMetricsTrackerFactory.create(
            context as Application,
            TrackerConfig(
                EventCreatorRegistry()
                    .register(SpeedEventsCreator::class.java,
                        SpeedEventsCreator(
                            speedEventsFactory = SpeedEventsFactory(),
                            customSpeedEventMap = customSpeedEventMap
                        )
                    )
                    .build(),
                eventTracker,
                false,
                "MyTracker"
            ),
            config
        )
    }

    fun provideTaggedTrafficMonitor(tracker: AppMetricsTracker) : TaggedTrafficMonitor {
        return tracker.getMonitor(TaggedTrafficMonitor::class)
    }
}
