/*
 * Tracks whether the current account's used storage exceeds its total and, with a clean plan read
 * from remote config, decides whether to block operations or show quota screens. Usage flags go
 * into quotaExceededSubject and plans into cleanPlanSubject. combineLatest pairs the latest of
 * each into stateSubject, which every query and observable reads. Time checks use a server-time
 * estimate: a base server time plus the realtime elapsed since it was set, refreshed by
 * ServerDateTracker. Markers in Preferences, keyed by plannedAt, keep a prompt from repeating for
 * the same plan.
 */
package ru.pelraro.cloud.overquota

import android.content.Context
import android.os.SystemClock
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.ReplaySubject
import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.remoteconfig.RemoteConfig
import ru.pelraro.cloud.remoteconfig.net.ServerDateTracker
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.UInteger64
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/**
 * The companion's instance builds this lazily from Preferences.getInstance() and OverQuotaDays.
 */
class OverQuotaWatcher(
    private val preferences: Preferences,
    private val disturbingStrategy: OverQuotaDays
) {

    /**
     * Guards the computing and emitting of the over-quota flag from initForToken and updateUsage,
     * so those emissions do not interleave.
     */
    private val syncLock = Any()
    private val shownKey = SHOWN_KEY
    /**
     * Read once at construction, so later remote changes are not seen. When false, isOverQuotaNow,
     * consumeCleanPrompt and applyCleanPlan return false.
     */
    private val featureEnabled: Boolean = RemoteParams.getInstance().v3()

    /**
     * Replay subjects keep every emission, so the combineLatest set up later in init still
     * receives values emitted by initForToken.
     */
    private val quotaExceededSubject: ReplaySubject<Boolean> = ReplaySubject.create()
    private val cleanPlanSubject: ReplaySubject<OverQuotaPeriod> = ReplaySubject.create()
    private val combiner: BiFunction<Boolean, OverQuotaPeriod, Pair<Boolean, OverQuotaPeriod>> =
        BiFunction { flag, plan -> combineFlagAndPlan(flag, plan) }
    /**
     * Its value stays null until both sources have emitted. The null checks in the queries cover
     * that case, but the getters using !! would throw.
     */
    private val stateSubject: BehaviorSubject<Pair<Boolean, OverQuotaPeriod>> = BehaviorSubject.create()
    /**
     * The estimate is baseServerTime + (elapsedRealtime now − baseElapsedTime). For example, base
     * 1,000,000 set at elapsed 5,000 and read at elapsed 8,000 gives 1,003,000. Until the tracker
     * reports, the base is the device clock.
     */
    private var baseServerTime: Long = Date().time
    private var baseElapsedTime: Long = SystemClock.elapsedRealtime()
    private val timeLock: Lock = ReentrantLock()

    init {
        val token = preferences.getCurrentAccount()
        // The token is captured once here. onTokenChanged reapplies the plan only when the emitted
        // value equals this captured account.
        RemoteConfig.getInstance().observeChanges().subscribe { onTokenChanged(token, this, it) }
        val tracker = ServerDateTracker
        val self = this
        val handler: (Date) -> Unit = { onServerTime(self, it) }
        tracker.addListener(self, handler)
        // Seeds both subjects before combineLatest subscribes; the replay delivers these values to
        // it.
        initForToken(token)
        // A PDD account is never treated as over quota, because the flag is ANDed with
        // !isPddAccount before combining.
        val negative: (Boolean) -> Boolean = { filterNonPdd(this, it) }
        Observable.combineLatest(
            quotaExceededSubject.map(negative),
            cleanPlanSubject,
            combiner
        )
            .doOnNext { persistShownFlag(this, it) }
            .subscribe(stateSubject)
    }

    fun clearShownFlag() {
        preferences.putBoolean(shownKey, false)
    }

    private fun getCurrentServerTime(): Long {
        if (isSpecialShown) return Date().time

        // The lock keeps the base pair consistent while onServerTimeUpdated replaces it.
        timeLock.lock()
        return try {
            (baseServerTime + SystemClock.elapsedRealtime()) - baseElapsedTime
        } finally {
            timeLock.unlock()
        }
    }

    private fun getCleanPeriodDays(): Long {
        val configured = RemoteParams.getInstance().x3()
        // A configured value of zero or less falls back to 2. The value is in days and is
        // converted to milliseconds.
        val effective = if (configured > 0) configured else 2L
        // For example, a configured 0 gives 2 days, or 172,800,000 ms.
        return TimeUnit.DAYS.toMillis(effective)
    }

    fun getRequestCode(): Int {
        return REQUEST_FLOW_SHOWN
    }

    fun initForToken(token: String?) {
        // Nothing is emitted unless both usage values are stored and token is still the current
        // account.
        val shouldInit = preferences.totalSpace != null &&
            preferences.usedSpace != null &&
            preferences.getCurrentAccount() == token

        if (shouldInit) {
            // Remote values are in seconds; the defaults -1 and -2 become -1000 and -2000 ms.
            val clearTime = RemoteConfig.getInstance().getOverquotaClearTime(-1L) * 1000L
            val clearStarted = RemoteConfig.getInstance().getOverquotaClearStarted(-2L) * 1000L
            val plan = OverQuotaPeriod(clearTime, clearStarted)
            setCleanPlan(plan)
            synchronized(syncLock) {
                val used = preferences.usedSpace
                val total = preferences.totalSpace
                quotaExceededSubject.onNext(isOverQuota(used, total))
            }
        }
    }

    fun isOverQuotaNow(): Boolean {
        // Reads the PDD-filtered flag, which is false until a state exists.
        return (stateSubject.value?.first ?: false) && featureEnabled
    }

    fun needBlockOperations(): Boolean {
        // True only when applyCleanPlan accepts the current state and isOverQuotaActive holds for
        // plannedAt and the server-time estimate.
        return matchesDayCheck(stateSubject.value, disturbingStrategy::isOverQuotaActive)
    }

    /**
     * Each call subscribes a new BehaviorSubject to stateSubject. It emits (days left, matched) on
     * every state change and replays the last pair to new subscribers.
     */
    fun needShowOverQuotaScreen(): BehaviorSubject<Pair<Int, Boolean>> {
        return toSubject(
            observeDayCheck(disturbingStrategy::isDialogVisible)
        )
    }

    fun needShowSpecialNavigation(): BehaviorSubject<Pair<Int, Boolean>> {
        return toSubject(
            observeDayCheck(disturbingStrategy::isWarningPeriod)
        )
    }

    fun needShowSpecialTariffView(): BehaviorSubject<Pair<Int, Boolean>> {
        return toSubject(
            observeDayCheck(disturbingStrategy::isInGracePeriod)
        )
    }

    fun consumeCleanPrompt(): Boolean {
        val state = stateSubject.value ?: return false
        // Reads the raw usage flag, not the PDD-filtered one held in the state.
        val over = quotaExceededSubject.value
        // True only when usage is not over quota, the plan time has passed, the plan is not the
        // stored current plan, the buying key holds this plannedAt and the shown key does not.
        val triggered =
            over == false &&
            state.second.plannedAt <= getCurrentServerTime() &&
            !isPlanStored(state.second) &&
            preferences.getLong(BUYING_IN_PROGRESS_ORDER_ID, Long.MIN_VALUE) == state.second.plannedAt &&
            preferences.getLong(CLEAN_EVENT_SHOWN_ORDER_ID, Long.MIN_VALUE) != state.second.plannedAt

        if (triggered) {
            // Written before featureEnabled is checked, so with the feature off the prompt is
            // still used up for this plan.
            preferences.putLong(CLEAN_EVENT_SHOWN_ORDER_ID, state.second.plannedAt)
        }
        return triggered && featureEnabled
    }

    fun getOverQuotaState(): Int {
        // Throws if both subjects have not yet emitted.
        val current = stateSubject.value!!
        return disturbingStrategy.getTitleRes(current.second.plannedAt, getCurrentServerTime())
    }

    fun getCleanState(): Int {
        val current = stateSubject.value!!
        return disturbingStrategy.getDescriptionRes(current.second.plannedAt, getCurrentServerTime())
    }

    fun getWarningState(): Int {
        val current = stateSubject.value!!
        return disturbingStrategy.getMessageRes(current.second.plannedAt, getCurrentServerTime())
    }

    /**
     * @param operation reported via [Analytics.getOverquotaNotifier]
     */
    fun openOverQuotaIfNeeded(activity: Context, operation: String): Boolean {
        // The operation is tracked and the activity start attempted only when blocking applies.
        if (needBlockOperations()) {
            Analytics.getOverquotaNotifier().trackAction(operation)
            return OverQuotaActivity.startIfNeededWith(activity, null)
        }
        return false
    }

    fun onServerTimeUpdated(time: Long?) {
        timeLock.lock()
        try {
            // A null time resets the base to the device clock.
            baseServerTime = time ?: Date().time
            baseElapsedTime = SystemClock.elapsedRealtime()
            val previous = cleanPlanSubject.value
            if (previous != null) {
                // Re-emitting the same plan pushes a new combined state, so day checks are
                // recomputed against the new time. Downstream getCurrentServerTime runs
                // synchronously on this thread and relocks the reentrant lock.
                cleanPlanSubject.onNext(previous)
            }
        } finally {
            timeLock.unlock()
        }
    }

    fun setCleanPlan(cleanPlan: OverQuotaPeriod, @Suppress("UNUSED_PARAMETER") date: Long = Date().time) {
        // The date argument is ignored. Every call emits, even for an unchanged plan.
        cleanPlanSubject.onNext(cleanPlan)
    }

    fun updateUsage(used: UInteger64, total: UInteger64) {
        synchronized(syncLock) {
            // Usage is compared by toLong of each value.
            quotaExceededSubject.onNext(isOverQuota(used, total))
        }
    }

    private fun toSubject(
        source: Observable<Pair<Int, Boolean>>
    ): BehaviorSubject<Pair<Int, Boolean>> {
        val subject = BehaviorSubject.create<Pair<Int, Boolean>>()
        source.subscribe(subject)
        return subject
    }

    private fun observeDayCheck(
        predicate: (Long, Long) -> Boolean
    ): Observable<Pair<Int, Boolean>> {
        return stateSubject.map { mapStateToDayCheck(this, predicate, it) }
    }

    private fun matchesDayCheck(
        stampedPeriod: Pair<Boolean, OverQuotaPeriod>?,
        predicate: (Long, Long) -> Boolean
    ): Boolean {
        if (stampedPeriod == null) return false
        if (applyCleanPlan(stampedPeriod.first, stampedPeriod.second)) {
            val cleanAt = stampedPeriod.second.plannedAt
            val currentTime = getCurrentServerTime()
            return predicate(cleanAt, currentTime)
        }
        return false
    }

    private fun applyCleanPlan(
        overQuota: Boolean,
        cleanPlan: OverQuotaPeriod
    ): Boolean {
        // Accepted when over quota and either the strategy's day is within quota, or now lies in
        // [plannedAt, startedAt + clean period). For example, with startedAt 0, a 2-day period and
        // plannedAt at day 1, it is accepted from day 1 until just before day 2.
        val accepted = isCleanAllowed(overQuota, cleanPlan.plannedAt) ||
            isWithinCleanWindow(overQuota, cleanPlan)

        if (accepted) {
            // This key string equals BUYING_IN_PROGRESS_ORDER_ID.
            preferences.putLong("6e4a76e4-0b7b-4ba8-91fd-247962ba3377", cleanPlan.plannedAt)
        } else if (getCurrentServerTime() < cleanPlan.plannedAt &&
            preferences.getLong("6e4a76e4-0b7b-4ba8-91fd-247962ba3377", -3L) == cleanPlan.plannedAt
        ) {
            // This marks the plan as the stored current plan. isPlanStored then turns true, which
            // suppresses acceptance and the clean prompt for this plannedAt.
            preferences.putLong(CURRENT_CLEAN_ORDER_ID, cleanPlan.plannedAt)
        }

        // Query paths reach this method, so reading state can write these preference keys.
        return featureEnabled && accepted && !isPlanStored(cleanPlan)
    }

    private fun isWithinCleanWindow(
        overQuota: Boolean,
        cleanPlan: OverQuotaPeriod
    ): Boolean {
        val within = overQuota &&
            cleanPlan.plannedAt <= this.getCurrentServerTime() &&
            cleanPlan.startedAt + getCleanPeriodDays() > getCurrentServerTime()
        return within
    }

    private fun isCleanAllowed(
        overQuota: Boolean,
        cleanAt: Long
    ): Boolean {
        // The day index comes from calculateDay(plannedAt, now); isWithinQuota judges it.
        return overQuota && disturbingStrategy.isWithinQuota(
            disturbingStrategy.calculateDay(cleanAt, getCurrentServerTime())
        )
    }

    private fun isPlanStored(cleanPlan: OverQuotaPeriod): Boolean {
        // Reads the same key that CURRENT_CLEAN_ORDER_ID names and clearStoredPlan removes.
        val stored = preferences.getLong("b209a3bf-0ab7-48c2-a32a-9987cb5954ac", -3L)
        return cleanPlan.plannedAt == stored
    }

    private fun isOverQuota(used: UInteger64, total: UInteger64): Boolean =
        used.toLong() > total.toLong()

    companion object {
        // Kotlin's default lazy is synchronized, so concurrent first accesses build one instance.
        @JvmStatic
        val instance: OverQuotaWatcher
            get() = instanceHolder.value

        /** Debug switches of the overquota flow. */
        @JvmField
        val debugSettings = DebugSettings()

        // The stored flag is read, but the result is always false
        val isOverQuotaShown: Boolean
            get() {
                Preferences.getInstance().getBoolean("83e87a3c-e23a-4ff4-8ecd-989bc5823d11", false)
                return false
            }

        // The stored flag is read, but the result is always false
        val isSpecialShown: Boolean
            get() {
                Preferences.getInstance().getBoolean("b4214b42-b853-4667-b672-1dcbfcaeb18e", false)
                return false
            }

        fun setOverQuotaShown(shown: Boolean) {
            // The isOverQuotaShown getter does not use what is written here.
            Preferences.getInstance().putBoolean("83e87a3c-e23a-4ff4-8ecd-989bc5823d11", shown)
        }

        fun setSpecialShown(shown: Boolean) {
            Preferences.getInstance().putBoolean("b4214b42-b853-4667-b672-1dcbfcaeb18e", shown)
        }

        fun clearCleanPlanFlag() {
            // Lets consumeCleanPrompt fire again for a plan it already reported.
            Preferences.getInstance().remove(CLEAN_EVENT_SHOWN_ORDER_ID)
        }

        fun clearStoredPlan() {
            Preferences.getInstance().remove(CURRENT_CLEAN_ORDER_ID)
        }

        private const val BUYING_IN_PROGRESS_ORDER_ID = "6e4a76e4-0b7b-4ba8-91fd-247962ba3377"
        private const val CLEAN_EVENT_SHOWN_ORDER_ID = "555dab62-dd06-4814-8fbf-cffb6fcd9322"
        private const val CURRENT_CLEAN_ORDER_ID = "b209a3bf-0ab7-48c2-a32a-9987cb5954ac"
        private const val SHOWN_KEY = "44d8f5e0-fd1d-4163-bc8a-7e77d149e2b6"

        private const val REQUEST_FLOW_SHOWN = 107

        private val instanceHolder: Lazy<OverQuotaWatcher> = lazy { createInstance() }

        private fun createInstance(): OverQuotaWatcher {
            return OverQuotaWatcher(Preferences.getInstance(), OverQuotaDays)
        }

        private fun combineFlagAndPlan(
            flag: Boolean,
            plan: OverQuotaPeriod
        ): Pair<Boolean, OverQuotaPeriod> {
            return flag to plan
        }

        private fun onTokenChanged(token: String?, watcher: OverQuotaWatcher, currentToken: String?) {
            // Ignores changes for any account other than the one captured at construction.
            if (token != currentToken) return
            val cleanTime = RemoteConfig.getInstance().getOverquotaClearTime(-1L) * 1000L
            val startTime = RemoteConfig.getInstance().getOverquotaClearStarted(-2L) * 1000L
            watcher.setCleanPlan(OverQuotaPeriod(cleanTime, startTime))
        }

        private fun onServerTime(watcher: OverQuotaWatcher, date: Date) {
            watcher.onServerTimeUpdated(date.time)
        }

        private fun filterNonPdd(watcher: OverQuotaWatcher, state: Boolean): Boolean {
            // A PDD account turns every usage flag into false.
            return state && !watcher.preferences.isPddAccount
        }

        private fun persistShownFlag(
            watcher: OverQuotaWatcher,
            combined: Pair<Boolean, OverQuotaPeriod>
        ) {
            if (combined.first) {
                watcher.preferences.putBoolean(watcher.shownKey, true)
            }
        }

        private fun mapStateToDayCheck(
            watcher: OverQuotaWatcher,
            predicate: (Long, Long) -> Boolean,
            state: Pair<Boolean, OverQuotaPeriod>
        ): Pair<Int, Boolean> {
            // Pairs the days left from getDaysLeft with the same check as needBlockOperations.
            // Each emission therefore also runs the preference writes in applyCleanPlan.
            val dayIndex = watcher.disturbingStrategy.getDaysLeft(
                state.second.plannedAt,
                watcher.getCurrentServerTime()
            )
            val matched = watcher.matchesDayCheck(state, predicate)
            return dayIndex to matched
        }
    }

    class DebugSettings {
        /** No debug switch for a fake overquota is stored, so it is always off. */
        fun isFakeOverquotaEnabled(): Boolean = false
    }
}
