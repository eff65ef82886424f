/*
 * Runs a periodic background pull of story pushes through WorkManager and a one-off, delayed show
 * of a pulled push, with remote config turning the feature on or off. init must run first: it sets
 * workManager, and until then cancelPull, cancelShow and scheduleShow make no WorkManager calls,
 * which isStarted reports. With the feature off, init cancels both unique works, clears the stored
 * pulled push id and cancels the alarm, then leaves workManager null. scheduleShow stores the
 * queued push id in settings, and a push event carrying that same id cancels the pending show.
 */
package ru.pelraro.cloud.service.pushpuller

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import ru.pelraro.cloud.stories.data.network.models.StoryPushResponse
import ru.pelraro.cloud.utils.CloudSettings
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams as AppRemoteConfig
import runtime.PushRuntime
import stats.StatsReporter
import logging.Logger
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.random.Random

object PushStoryPuller {

    private var workManager: WorkManager? = null
    private val settings: CloudSettings = CloudSettings.getInstance()

    /**
     * The clock passed to the scheduler gives seconds elapsed since the reference point computed
     * below, which is zeroed noon of the current day shifted back 12 hours.
     */
    private val scheduler = PushTimeScheduler(Random.Default, {
        // Current wall-clock time in epoch seconds.
        val cur = TimeUnit.MILLISECONDS.toSeconds(Calendar.getInstance().timeInMillis)
        // Sets today's noon with minutes and seconds zeroed; milliseconds keep their current
        // value.
        val nil = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 12)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MINUTE, 0)
            // Going back 12 hours from noon gives the start of today, so at 09:30 the clock
            // returns about 34200.
            add(Calendar.HOUR, -12)
        }
        cur - TimeUnit.MILLISECONDS.toSeconds(nil.timeInMillis)
    })

    private val isWindowOpen: Boolean
        get() = AppRemoteConfig.getInstance().isStoryPushWindowEnabled()

    private val windowStart
        get() = AppRemoteConfig.getInstance().getStoryPushWindowStart()

    private val windowEnd
        get() = AppRemoteConfig.getInstance().getStoryPushWindowEnd()

    fun init(applicationContext: Context) {
        val current = AppRemoteConfig.getInstance().isStoryPushPullerEnabled()
        StatsReporter.sendEventWithParams(
            "story_push_puller_init",
            PushPullerEventParams.initParams(current)
        )

        Logger.debug(this, "STORY_PUSH_TAG story_push_puller_init feature = $current, windowStart = $windowStart, windowEnd = $windowEnd")
        if (!current) {
            // A WorkManager instance is taken only so the cancel calls below can act, then dropped
            // at the end so isStarted stays false.
            workManager = WorkManager.getInstance(applicationContext)
            cancelPull()
            cancelShow(true)
            scheduleAlarm(applicationContext, true)
            workManager = null
        } else {
            workManager = WorkManager.getInstance(applicationContext)
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // A matching id cancels only the queued show work and keeps the stored id, since hard
            // is false.
            PushRuntime.component().pushEvents().addPushListener {
                if (it == settings.loadPulledStoryPushId()) {
                    cancelShow(false)
                }
            }

            // KEEP leaves an existing periodic pull untouched, so calling init again does not
            // restart the 2-hour period.
            workManager?.enqueueUniquePeriodicWork(
                "[PushStoryPullWork]",
                ExistingPeriodicWorkPolicy.KEEP,
                PeriodicWorkRequest.Builder(
                    PushStoryPullWork::class.java,
                    2L,
                    TimeUnit.HOURS
                )
                    .setConstraints(constraints)
                    .build()
            )
        }
    }

    fun cancelPull() {
        workManager?.run {
            cancelUniqueWork("[PushStoryPullWork]")
        }
    }

    fun cancelShow(hard: Boolean = false) {
        workManager?.run {
            cancelUniqueWork("[PushStoryPulledShowWork]")
        }
        // Clearing the stored id also stops the push listener from matching the old push.
        if (hard) {
            settings.savePulledStoryPushId("")
        }
    }

    fun scheduleAlarm(applicationContext: Context, hard: Boolean = false) {
        // HOUR is the 12-hour field, so this gives 4 AM or 4 PM in the current half-day, keeping
        // the current minutes.
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR, 4)
        }
        // Request code 0 and the same receiver intent give the same PendingIntent identity each
        // call, so the cancel below removes any earlier alarm.
        val pendingIntent = PendingIntent.getBroadcast(
            applicationContext,
            0,
            Intent(applicationContext, AlarmPullerReceiver::class.java),
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = ContextCompat.getSystemService(applicationContext, AlarmManager::class.java)
        alarmManager?.cancel(pendingIntent)
        // The hard path only reports the cancellation and schedules nothing new.
        if (hard) {
            StatsReporter.sendEvent("story_push_puller_schedule_pull_cancelled")
        } else {
            StatsReporter.sendEvent("story_push_puller_schedule_schedule_pull")
            // Inexact repeat every 2 hours, first firing at the computed time.
            alarmManager?.setInexactRepeating(
                AlarmManager.RTC_WAKEUP,
                calendar.timeInMillis,
                TimeUnit.HOURS.toMillis(2),
                pendingIntent
            )
        }
    }

    val isStarted: Boolean
        get() = workManager != null

    fun scheduleShow(push: StoryPushResponse, channel: String, priority: Int?) {
        val data = Data.Builder()
            .putString("push_id", push.id)
            .putString("push_type", push.storyType)
            .putString("push_title", push.title)
            .putString("push_subtitle", push.subtitle)
            .putString("push_channel", channel)
            .apply {
                // The priority key is left out of the input data when no priority is given.
                if (priority != null) {
                    putInt("push_priority", priority)
                }
            }
            .build()

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // The delay is in seconds, because it is applied with TimeUnit.SECONDS when the work is
        // enqueued below.
        val delay = scheduler.calculateDelay(windowStart, windowEnd, isWindowOpen)
        StatsReporter.sendEventWithParams("story_push_puller_schedule_show", PushPullerEventParams.scheduleShowParams(delay))
        Logger.debug(this, "STORY_PUSH_TAG story_push_puller_schedule_show with delay in sec $delay")
        // The id is saved before enqueueing, so a matching push event can cancel this show work.
        settings.savePulledStoryPushId(push.id)

        // REPLACE drops any show still pending, so only the latest pulled push is ever queued.
        workManager?.enqueueUniqueWork(
            "[PushStoryPulledShowWork]",
            ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequest.Builder(
                PushStoryPulledShowWork::class.java
            )
                .setInputData(data)
                .setInitialDelay(delay, TimeUnit.SECONDS)
                .setConstraints(constraints)
                .build()
        )
    }
}
