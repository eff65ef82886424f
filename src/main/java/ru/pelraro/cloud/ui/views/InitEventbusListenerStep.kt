/*
 * Builds an event bus listener during startup from the application, its coroutine scope and the
 * dependencies supplied by the early entry point.
 */
package ru.pelraro.cloud.ui.views

import ru.pelraro.cloud.service.EventbusListener

/**
 * Creates [EventbusListener]. The instance itself is not retained here.
 */
internal suspend fun initEventbusListenerStep(
    application: CloudBaseApplication,
    point: CloudBaseApplication.ApplicationEarlyEntryPoint,
) {
    // Nothing holds the reference, so only the work the constructor itself does has any effect.
    EventbusListener(
        application,
        point.userAgentProvider(),
        application.applicationScope,
        pushTokenUpdatePlanner = point.pushTokenUpdatePlanner(),
        autoUploadSettingsRepository = point.autoUploadSettingsRepository(),
    )
}
