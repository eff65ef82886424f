/*
 * Asks the push token update planner to plan an update as a startup step.
 */
package ru.pelraro.cloud.ui.views

internal suspend fun initAsynchronouslyLegacyStep51(point: CloudBaseApplication.ApplicationEarlyEntryPoint) {
    point.pushTokenUpdatePlanner().planUpdate()
}
