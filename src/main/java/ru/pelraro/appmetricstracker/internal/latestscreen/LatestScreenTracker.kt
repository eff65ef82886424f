/*
 * Tracks the activity name last reported through lifecycle callbacks, which are registered on the
 * Application as soon as the tracker is constructed.
 */
package ru.pelraro.appmetricstracker.internal.latestscreen

import android.app.Application

internal class LatestScreenTracker(app: Application) {

    val currentInfo: LatestScreenInfo
        get() {
            return _currentInfo
        }

    /**
     * Placeholder name that currentInfo returns until the first callback arrives.
     */
    private var _currentInfo = LatestScreenInfo(ACTIVITY_IN_CREATION)

    init {
        app.registerActivityLifecycleCallbacks(ActivityLifecycleForwarder(::onActivityChanged))
    }

    private fun onActivityChanged(screenName: String) {
        _currentInfo = _currentInfo.copy(activityName = screenName)
    }
}

private const val ACTIVITY_IN_CREATION = "activity_has_not_been_started"
