/*
 * Holds process-wide debug switches: plain in-memory flags for dialogs, promos and family quota
 * polling, two flags persisted through Preferences, and a coroutine loop that floods the logger.
 * The in-memory flags reset to their defaults on each process start. The log job lives in a
 * private field, so a start call does nothing while a loop is running and a stop call cancels and
 * clears it.
 */
package ru.pelraro.cloud.debug

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.pelraro.cloud.utils.Preferences
import vk.team.cloud.logger.facade.CloudLogger

object DebugOptions {

    // Принудительное отображение диалогов оценки приложения
    var forceRateUsDialog = false

    // Показывать промо диалоги
    var popupEnabled: Boolean = true

    // Показывать диалоги с установкой пинкода
    var pinDialogEnabled = true

    // Промо диалоги через PromoManager
    var promoManagerEnabled = true

    // Показывать промо диалоги
    var pelsaTecEnabled = true

    // Показывать онбординг автозагрузки
    var autoUploadOnBoardingEnabled = true

    // Показывать экран пробного периода
    var trialScreenEnabled = true

    // Отключить опрос семейной квоты
    var familyQuotaDisabled = false

    fun isFamilyQuotaDisabled() = familyQuotaDisabled


    /**
     * Each get and set goes straight to Preferences, so the value survives restarts, and it reads
     * false until first written.
     */
    var debugPreferenceEnabled: Boolean
        get() = Preferences.getInstance().getBoolean("b5b192fa-3f7e-4102-b198-09907ce62bc4", false)
        set(value) {
            Preferences.getInstance().putBoolean("b5b192fa-3f7e-4102-b198-09907ce62bc4", value)
        }

    var debugPreferenceActive: Boolean
        get() = Preferences.getInstance().getBoolean("a1f6d3f0-9c1a-4c2e-9b8b-4e6f2a7c9d3e", false)
        set(value) {
            Preferences.getInstance().putBoolean("a1f6d3f0-9c1a-4c2e-9b8b-4e6f2a7c9d3e", value)
        }


    /**
     * Null before the first start and after a stop; a job that has completed or been cancelled
     * also counts as not running.
     */
    private var infiniteLogJob: Job? = null

    val isInfiniteLogRunning: Boolean
        get() = infiniteLogJob?.isActive == true

    fun startInfiniteLogCollection(scope: CoroutineScope) {
        // Keeps a second call from launching a parallel loop while the first is still active.
        if (infiniteLogJob?.isActive == true) return

        infiniteLogJob = scope.launch {
            var counter = 0
            // Ends when this job or the given scope is cancelled, so the scope's lifetime also
            // bounds the loop.
            while (isActive) { // Эмуляция бесконечного цикла
                CloudLogger.logDebug("INFINITE_LOG", className = true) {
                    "Infinite log message with ID = ${counter++}"
                }
                // The delay is a cancellation point too; at 50 ms the loop writes about 20
                // messages a second.
                delay(50)
            }
        }
    }

    fun stopInfiniteLogCollection() {
        infiniteLogJob?.cancel()
        // Clearing the field lets isInfiniteLogRunning report false and lets a later start launch
        // a fresh loop.
        infiniteLogJob = null
    }
}
