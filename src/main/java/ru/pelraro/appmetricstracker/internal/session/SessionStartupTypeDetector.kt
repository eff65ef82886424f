/*
 * Works out whether the current session started in the foreground or the background and records
 * the answer in the session store. detect registers a creation callback on the app state tracker,
 * then posts a task to the main looper. If the callback fired before that task runs, the session
 * counts as foreground. The store is updated in a coroutine launched on the metrics storage scope.
 */
package ru.pelraro.appmetricstracker.internal.session

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.launch
import ru.pelraro.appmetricstracker.api.AppMetricsTracker

class SessionStartupTypeDetector(
    private val appMetricsTracker: AppMetricsTracker,
    private val sessionStore: SessionStore
) {
    /**
     * Определяет тип запуска сессии и обновляет его в [sessionStore]
     */
    fun detect() {
        val appStateTracker = appMetricsTracker.getAppStateTracker()
        // Both lambdas capture this flag, and it stays false unless the callback runs before the
        // posted task.
        var isForeground = false
        appStateTracker.setOnCreated { _, _ ->
            isForeground = true
            // Only the first creation matters, so the tracker is unregistered after it.
            appStateTracker.unregister()
        }
        // Если до следующей итерации главного потока была создана Activity, запуск считается foreground
        Handler(Looper.getMainLooper()).post {
            updateSessionStartupType(isForeground)
        }
    }

    private fun updateSessionStartupType(isForeground: Boolean) {
        // The store update is launched as a coroutine instead of running inside the posted task.
        appMetricsTracker.metricsStorage.launch {
            sessionStore.updateCurrentSessionStartupType(
                if (isForeground) SessionStartupType.FOREGROUND else SessionStartupType.BACKGROUND
            )
        }
    }
}
