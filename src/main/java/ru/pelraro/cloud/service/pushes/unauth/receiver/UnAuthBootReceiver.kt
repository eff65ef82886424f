/*
 * After a device reboot, restores the reminder pushes whose alarms the reboot cleared. It reads
 * the stored trigger times and counts how many have passed. It then shows the latest missed push
 * if it was never shown, and registers alarms again for the times still ahead, each carrying its
 * step number. The last shown step lives in preferences and is also written by UnAuthReceiver.
 */
package ru.pelraro.cloud.service.pushes.unauth.receiver

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.hilt.entry.EarlyEntryPoints
import ru.pelraro.cloud.service.pushes.unauth.UnAuthPusherHelper
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider

/**
 * Запуск алармов уведомлений для UnAuth после перезапуска телефона
 */
class UnAuthBootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // Other broadcasts and a null intent are ignored.
        if (intent?.action != Intent.ACTION_BOOT_COMPLETED) return

        // The entry point is read from the application context because this receiver has no
        // injected fields.
        val dependencies = EarlyEntryPoints.get(context.applicationContext, BootReceiverEntryPoint::class.java)
        val preferencesProvider = dependencies.preferencesProvider()
        val unAuthPusherHelper = dependencies.unAuthPusherHelper()

        // When the pushes are turned off, the helper's disableBootReceiver is called and nothing
        // is scheduled.
        if (preferencesProvider().isUnAuthPushDisabled()) {
            unAuthPusherHelper.disableBootReceiver(context)
            return
        }
        // A missing preference defaults to "[]". A null or empty parse result skips all the work
        // below.
        val triggerTimeList = unAuthPusherHelper.parseTriggerTimes(
            preferencesProvider().getString(
                "PREF_UNAUTH_PUSH_TRIGGER_TIME_ARRAY",
                "[]", false
            )
        )
        if (!triggerTimeList.isNullOrEmpty()) {
            // Example: with times [t1, t2, t3] and now between t1 and t2, one time has passed, so
            // newPushStep is 2.
            val newPushStep = triggerTimeList.countPassedTriggers()
            syncPushStep(
                context,
                newPushStep,
                preferencesProvider.nextPushStep(),
                preferencesProvider,
                dependencies,
                unAuthPusherHelper
            )

            // Выключаем ресивер, если мы уже прошли все триггеры
            if (newPushStep > triggerTimeList.size) {
                unAuthPusherHelper.disableBootReceiver(context)
            }

            // With the example above, t2 and t3 remain. Their indices 0 and 1 plus newPushStep 2
            // give alarms for steps 2 and 3.
            val alarmManager = dependencies.alarmManager()

            // Запускаем аларм-менеджер повторно для уведомлений, которые еще не были показаны
            triggerTimeList
                .filter { it >= System.currentTimeMillis() }
                .forEachIndexed { index, triggerTime ->
                    alarmManager.setAndAllowWhileIdle(
                        AlarmManager.RTC,
                        triggerTime,
                        unAuthPusherHelper.createAlarmIntent(context, index + newPushStep)
                    )
                }
        }
    }

    /**
     * Returns the step after the last one shown. A stored 0 means no push has been shown yet,
     * which gives 1.
     */
    private fun Provider<Preferences>.nextPushStep(): Int =
            invoke().getInt("PREF_LAST_NOTIFIED_UNAUTH_PUSH_STEP", 0, false) + 1

    /**
     * Counts the passed times plus one, which is the step of the first trigger still ahead. The
     * count relies on ascending order, because takeWhile stops at the first future time.
     */
    private fun List<Long>.countPassedTriggers() = takeWhile { System.currentTimeMillis() >= it }.size + 1

    /**
     * Показываем последний пропущенный пуш, если после перезагрузки остались непоказанные пуши, и сохраняем его шаг.
     */
    private fun syncPushStep(
        context: Context,
        newPushStep: Int,
        nextPushStep: Int,
        preferencesProvider: Provider<Preferences>,
        dependencies: BootReceiverEntryPoint,
        unAuthPusherHelper: UnAuthPusherHelper
    ) {
        // Nothing was missed if the newest passed step is at or below the expected one. For
        // example, newPushStep 2 with nextPushStep 2 means step 1 was already shown.
        if (newPushStep <= nextPushStep) return
        // Only the newest passed step is shown. Older missed steps are never displayed but count
        // as done once this step is stored.
        val stepToShow = newPushStep - 1
        unAuthPusherHelper.showNotification(
            context,
            stepToShow,
            unAuthPusherHelper.detectVariant(dependencies.remoteParamsProvider())
        )
        preferencesProvider().setLastNotifiedPushStep(stepToShow)
    }

    companion object
}
