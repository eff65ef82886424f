/*
 * Schedules periodic story push pulling and the delayed showing of a pulled story. initialize
 * reads remote flags and either enqueues a two-hour periodic PushStoryPullWork or cancels all
 * pull, show and alarm work. scheduleShowPush then enqueues a one-shot PushStoryPulledShowWork
 * whose delay comes from PullDelayCalculator, fed by the remote window and a clock counting
 * seconds since local midnight. The shared workManager field is set only by initialize with the
 * feature on, so cancel and enqueue calls do nothing before that. setSuppressed(true) blocks
 * initialize until it is cleared.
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
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import app.work.NetworkTypeProvider

import java.util.Calendar
import java.util.concurrent.TimeUnit

import kotlin.random.Random

import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.stories.data.network.models.StoryPushResponse
import ru.pelraro.cloud.utils.Preferences

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

import vk.team.cloud.logger.facade.CloudLogger

object PushPullerService {
    /**
     * Null until initialize runs with the feature on, and reset to null when it runs with the
     * feature off; every ?. call below is skipped while it is null.
     */
    private var workManager: WorkManager? = null
    /**
     * Written only by setEnabled and read only by isEnabled; nothing in this object branches on
     * it.
     */
    private var enabled = false
    /** Set at logout so that no later initialize restarts the puller; see setSuppressed. */
    @Volatile
    private var suppressed = false
    private val preferences = Preferences.getInstance()
    /**
     * The clock passed here is getCurrentTimeSec, so the window bounds are compared against
     * seconds elapsed since local midnight.
     */
    private val pullDelayCalculator = PullDelayCalculator(
        random = Random.Default,
        currentTimeSec = { getCurrentTimeSec() }
    )

    fun cancelPull() {
        workManager?.cancelUniqueWork("[PushStoryPullWork]")
    }

    /**
     * With clearCachedId the stored pulled story id is overwritten too, so a later
     * cancelShowIfSameStory for the old story no longer matches.
     */
    fun cancelShow(clearCachedId: Boolean = false) {
        workManager?.cancelUniqueWork("[PushStoryPulledShowWork]")

        if (clearCachedId) {
            preferences.setPulledStoryPushId("")
        }
    }

    /**
     * Stops the puller: cancels both the pull work and a pending show work (the stored story id is
     * kept, as cancelShow does by default).
     */
    fun stop() {
        cancelPull()
        cancelShow()
    }

    /**
     * Compares against the id that scheduleShowPush stores before enqueuing, so a show is
     * cancelled only when it belongs to this story.
     */
    fun cancelShowIfSameStory(storyId: String) {
        if (storyId == preferences.getPulledStoryPushId()) {
            cancelShow()
        }
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    /**
     * Supplies the remote show-in-next-window flag that computeDelay receives as showInNextWindow,
     * not the puller on/off flag read in initialize.
     */
    private fun isFeatureEnabled(): Boolean {
        return RemoteParams.getInstance().isStoryPushShowInNextWindow()
    }

    private fun getWindowEnd(): Long {
        return RemoteParams.getInstance().getStoryPushWindowEnd()
    }

    private fun getWindowStart(): Long {
        return RemoteParams.getInstance().getStoryPushWindowStart()
    }

    /**
     * Unless no AlarmManager is available, first cancels the existing alarm; with cancel it
     * reports and stops there, otherwise it reports and sets an inexact RTC_WAKEUP alarm repeating
     * every two hours that broadcasts to AlarmPullerReceiver.
     */
    fun scheduleAlarm(applicationContext: Context, cancel: Boolean = false) {
        fun pullCancelledLogMessage() =
            "STORY_PUSH_TAG story_push_puller_schedule_pull_cancelled"
        fun schedulePullLogMessage() =
            "STORY_PUSH_TAG story_push_puller_schedule_schedule_pull"

        val repeatTime = Calendar.getInstance()
        // Calendar.HOUR is the 12-hour field, so the current AM/PM, minutes and seconds are kept:
        // at 15:20 the first trigger is 16:20, and at 17:20 it is also 16:20, already in the past.
        repeatTime.set(Calendar.HOUR, 4)

        // Request code 0 with the same explicit Intent gives every call an equal PendingIntent,
        // which lets the cancel below clear an alarm set by an earlier call.
        val alarmIntent = Intent(applicationContext, AlarmPullerReceiver::class.java).let { intent ->
            PendingIntent.getBroadcast(applicationContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }

        val alarmManager = ContextCompat.getSystemService(applicationContext, AlarmManager::class.java)
        // An inexact repeating alarm needs no exact alarm permission, so this returns early only
        // when there is no AlarmManager to set or cancel with.
        if (alarmManager == null) {
            return
        }

        alarmManager?.cancel(alarmIntent)

        if (cancel) {
            reportPacket(
                ReportDsl.namedWithParams("story_push_puller_schedule_pull_cancelled")
            )
            CloudLogger.cLogD(clazz = PushPullerService::class.java, useSecondTag = true,
                msg = ::pullCancelledLogMessage)
            return
        }

        reportPacket(
            ReportDsl.namedWithParams("story_push_puller_schedule_schedule_pull")
        )
        CloudLogger.cLogD(clazz = PushPullerService::class.java, useSecondTag = true,
            msg = ::schedulePullLogMessage)

        /*
        Set the alarm here.
         */
        alarmManager?.setInexactRepeating(
            AlarmManager.RTC_WAKEUP,
            repeatTime.timeInMillis,
            AlarmManager.INTERVAL_HOUR * 2,
            alarmIntent
        )
    }

    /**
     * Does nothing while suppressed; otherwise reports the remote puller flag, then either tears
     * everything down or enqueues the periodic pull.
     */
    fun initialize(applicationContext: Context) {
        if (suppressed) return
        fun initLogMessage(feature: Boolean) = "STORY_PUSH_TAG story_push_puller_init feature = $feature, windowStart = ${getWindowStart()}, windowEnd = ${getWindowEnd()}"
        val isFeatureEnabled = RemoteParams.getInstance().isStoryPushPullerEnabled()
        reportPacket(
            ReportDsl.namedWithParams(
                "story_push_puller_init",
                params = PushResultReasons.featureParams(isFeatureEnabled)
            )
        )
        CloudLogger.cLog(clazz = PushPullerService::class.java, useSecondTag = true,
            msg = { initLogMessage(isFeatureEnabled) })

        if (!isFeatureEnabled) {
            // workManager is set only briefly so the ?. cancels reach WorkManager, then cleared
            // again so hasWorkManager returns false and scheduleShowPush enqueues nothing.
            workManager = WorkManager.getInstance(applicationContext)
            cancelPull()
            cancelShow(true)
            // Removes the repeating alarm as well; the enabled branch below does not set one.
            scheduleAlarm(applicationContext = applicationContext, cancel = true)
            workManager = null
            return
        }
        workManager = WorkManager.getInstance(applicationContext)

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkTypeProvider.defaultNetworkType)
            .build()

        // KEEP leaves an already enqueued pull work and its period untouched, so repeated
        // initialize calls do not restart the two-hour cycle; each run waits for the network
        // constraint above.
        workManager?.enqueueUniquePeriodicWork(
            "[PushStoryPullWork]",
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequest.Builder(
                PushStoryPullWork::class.java,
                2L, TimeUnit.HOURS,
            )
                .setConstraints(constraints)
                .build()
        )
    }

    fun hasWorkManager(): Boolean = workManager != null

    private fun getCurrentTimeSec(): Long {
        val currentTime = Calendar.getInstance()
        val result = TimeUnit.MILLISECONDS.toSeconds(currentTime.timeInMillis)

        // Setting noon and then subtracting 12 hours lands on today's local midnight with the
        // current milliseconds left in place, so the result is seconds since then: 14:30:00 gives
        // 52200.
        val yesterdayTime = Calendar.getInstance()
        yesterdayTime.set(Calendar.HOUR_OF_DAY, 12)
        yesterdayTime.set(Calendar.MINUTE, 0)
        yesterdayTime.set(Calendar.SECOND, 0)
        yesterdayTime.set(Calendar.MINUTE, 0)
        yesterdayTime.add(Calendar.HOUR, -12)

        return result - TimeUnit.MILLISECONDS.toSeconds(yesterdayTime.timeInMillis)
    }

    @Suppress("DEPRECATION")
    fun scheduleShowPush(push: StoryPushResponse, channel: String, priority: Int?) {
        fun scheduleShowLogMessage(delay: Long) =
            "STORY_PUSH_TAG story_push_puller_schedule_show with delay in sec $delay"

        val inputData = Data.Builder()
            .putString("push_id", push.id)
            .putString("push_type", push.storyType)
            .putString("push_title", push.title)
            .putString("push_subtitle", push.subtitle)
            .putString("push_channel", channel)
            .apply {
                // push_priority is put into the input data only when priority is non-null.
                priority?.let {
                    putInt("push_priority", priority)
                }
            }
            .build()
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkTypeProvider.defaultNetworkType)
            .build()

        // Example: window 36000..43200 and now 50000 (13:53:20), past the window, so the flag is
        // ignored and the delay is 86400 - 50000 plus a value in [36000, 43200), between 72400 and
        // 79599 seconds.
        val delay = pullDelayCalculator.computeDelay(getWindowStart(), getWindowEnd(), isFeatureEnabled())

        reportPacket(
            ReportDsl.namedWithParams(
                "story_push_puller_schedule_show",
                params = PushResultReasons.delayParams(delay)
            )
        )
        CloudLogger.cLog(clazz = PushPullerService::class.java, useSecondTag = true,
            msg = { scheduleShowLogMessage(delay) })

        preferences.setPulledStoryPushId(push.id)

        workManager?.enqueueUniqueWork(
            "[PushStoryPulledShowWork]",
            ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequest.Builder(PushStoryPulledShowWork::class.java)
                .setInputData(inputData)
                .setInitialDelay(delay, TimeUnit.SECONDS)
                .setConstraints(constraints)
                .build()
        )
    }

    /**
     * Only stores the flag for isEnabled; it neither starts nor stops any work.
     */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * While suppressed, initialize does nothing, so a later trigger cannot restart a puller that
     * stop() has stopped.
     */
    fun setSuppressed(suppressed: Boolean) {
        // Volatile so a change made on one thread is seen by initialize running on another.
        this.suppressed = suppressed
    }
}
