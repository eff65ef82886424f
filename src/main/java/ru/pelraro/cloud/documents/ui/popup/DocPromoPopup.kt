/*
 * Decides whether the documents promo popup may appear in the tab bar, and records how the user
 * dealt with it. A sealed State hierarchy is written to one preference string and read back by
 * regex. StateManager, a lazy singleton, stores each transition in moveTo, replays it through a
 * ReplaySubject, and rules on display in needToShow. Of the PromoSource methods, checkPromoStatus
 * calls needToShow both before and after a status request, and waitUntilEnabled listens for new
 * states.
 */
package ru.pelraro.cloud.documents.ui.popup

import com.google.common.base.Optional
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.ReplaySubject
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.documents.domain.DocumentsInteractor
import ru.pelraro.cloud.documents.domain.DocumentsProcessor
import ru.pelraro.cloud.ui.promo.tabbar_popup.TabBarPromoManager
import ru.pelraro.cloud.utils.CloudSettings
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

class DocPromoPopup(
    private val documentsInteractor: DocumentsInteractor,
    private val documentsProcessor: DocumentsProcessor = DocumentsProcessor.getInstance()
) : TabBarPromoManager.PromoSource<Unit> {

    /**
     * Each subclass's save lambda must produce exactly the text its factory pattern below matches,
     * so saving and parsing have to change together.
     */
    sealed class State(
        val save: State.() -> String
    ) {
        companion object {
            private fun MatchResult.parseGroup(group: Int): Long {
                return this.groups[group]?.value?.toLong()!!
            }

            /**
             * mapOf keeps insertion order, and the patterns are searched for rather than anchored,
             * so the first entry whose pattern appears anywhere in the text wins.
             */
            private val factories: Map<Regex, (MatchResult) -> State> = mapOf(
                Regex("push_opened (\\d+)") to { match -> PushShown(match.parseGroup(1)) },
                Regex("closed (\\d+)") to { match -> Closed(match.parseGroup(1)) },
                Regex("activated (\\d+)") to { match -> Activated(match.parseGroup(1)) },
                Regex("notInteracted session: (\\d+) week: (\\d+) count: (\\d+)") to { match ->
                    ClosedWithoutInteraction(
                        match.parseGroup(1),
                        match.parseGroup(2),
                        match.parseGroup(3)
                    )
                }
            )

            /**
             * A time of zero is the epoch, so needToShow treats a missing or unreadable preference
             * as closed long ago and allows the popup.
             */
            private val defaultState = Closed(0)

            fun defaultClosed() = defaultState

            /**
             * For example, "closed 1700" gives Closed(1700). Null input gives null. Text that no
             * pattern matches also gives null, and so does a number too large for Long, whose
             * exception is swallowed by the catch.
             */
            fun parse(input: String?): State? {
                input ?: return null
                try {
                    return factories.entries
                        .firstOrNull { it.key.containsMatchIn(input) }
                        ?.let { entry -> entry.key.find(input)?.let { entry.value.invoke(it) } }
                } catch (e: Throwable) {
                }
                return null
            }

            data class PushShown(private val time: Long) : State({
                "push_opened $time"
            })

            data class Closed(val time: Long) : State({
                "closed $time"
            })

            data class Activated(private val time: Long) : State({
                "activated $time"
            })

            data class ClosedWithoutInteraction(
                val hourNumber: Long,
                val weekNum: Long,
                val countPerWeek: Long
            ) : State({
                "notInteracted session: $hourNumber week: $weekNum count: $countPerWeek"
            })
        }
    }

    class StateManager private constructor(
        private val preferences: CloudSettings = CloudSettings.getInstance()
    ) {
        companion object {
            private val instance = lazy { StateManager() }
            fun getInstance() = instance.value

            const val PREF_KEY = "a6693e85-15e8-4b66-a5a9-d1d568fec74c"
        }

        val states
            get() = stateSubject as Observable<State>

        /**
         * Each subscriber skips the values the subject already holds, so it sees only states saved
         * after it subscribes. Defer takes that count per subscription.
         */
        val newStates: Observable<State>
            get() = Observable.defer { stateSubject.skip(stateSubject.values.size.toLong()) }

        private val stateSubject = ReplaySubject.create<State>()

        /**
         * This must stay below the stateSubject declaration, because moveTo emits into the subject
         * while the instance is still being constructed.
         */
        init {
            // если документы уже включены, сразу переходим в Activated
            if (DocumentsProcessor.getInstance().enabled) {
                moveTo(State.Companion.Activated::class)
            }
        }

        private fun loadState(): State {
            return State.parse(preferences.getString(PREF_KEY, null))
                ?: State.defaultClosed()
        }

        private fun shouldShowAgain(state: State.Companion.ClosedWithoutInteraction): Boolean {
            val currentTime = GregorianCalendar()
            val (hourNumber, weekNumber) = currentTime.run {
                get(Calendar.HOUR_OF_DAY).toLong() to get(Calendar.WEEK_OF_YEAR).toLong()
            }
            // The popup returns only in a different hour of day from the stored one, and then only
            // in a different week or with a weekly count of 3 or less. For example, with hour 14,
            // week 20 and count 4 stored, hour 15 of week 20 gives false and hour 15 of week 21
            // gives true.
            return hourNumber != state.hourNumber && (weekNumber != state.weekNum || state.countPerWeek <= 3)
        }

        /**
         * The value is persisted before it is emitted, so a subscriber that calls loadState on
         * emission reads the new value.
         */
        private fun saveState(state: State) {
            preferences[PREF_KEY] = state.save(state)
            stateSubject.onNext(state)
        }

        /**
         * The first three classes store the current time. A class matching no branch, such as
         * State itself, saves nothing.
         */
        fun moveTo(stateClazz: KClass<out State>) {
            AppLogger.getInstance().log("moved to ${stateClazz.simpleName} when ${Date().time}")
            when (stateClazz) {
                State.Companion.PushShown::class -> {
                    saveState(State.Companion.PushShown(Date().time))
                }
                State.Companion.Closed::class -> {
                    saveState(State.Companion.Closed(Date().time))
                }
                State.Companion.Activated::class -> {
                    saveState(State.Companion.Activated(Date().time))
                }
                State.Companion.ClosedWithoutInteraction::class -> {
                    val time = GregorianCalendar()
                    val weekNumber = time.get(Calendar.WEEK_OF_YEAR).toLong()
                    val hourNumber = time.get(Calendar.HOUR_OF_DAY).toLong()
                    // If the stored state is another kind, this is null and the weekly count
                    // starts at 1.
                    val state = loadState() as? State.Companion.ClosedWithoutInteraction
                    // Repeat calls in the same hour and week are ignored. With hour 9, week 12 and
                    // count 2 stored, a call at hour 9 changes nothing, a call at hour 10 saves
                    // count 3, and a call in week 13 saves count 1.
                    if (state?.weekNum == weekNumber && state?.hourNumber == hourNumber) {
                        return
                    }
                    saveState(
                        State.Companion.ClosedWithoutInteraction(
                            time.get(Calendar.HOUR_OF_DAY).toLong(),
                            weekNumber,
                            if (state?.weekNum == weekNumber) {
                                state.countPerWeek + 1
                            } else {
                                1
                            }
                        )
                    )
                }
            }
        }

        /**
         * PushShown and Activated never show. Closed shows once more than seven days (604,800,000
         * ms) have passed since its time.
         */
        fun needToShow(): Boolean {
            val currentState = loadState()
            AppLogger.getInstance().log("current state $currentState")
            return when (currentState) {
                is State.Companion.PushShown -> false
                is State.Companion.Closed -> Date().time - currentState.time > TimeUnit.DAYS.toMillis(7)
                is State.Companion.Activated -> false
                is State.Companion.ClosedWithoutInteraction -> shouldShowAgain(currentState)
            }.also {
                AppLogger.getInstance().log("need to show $it")
            }
        }
    }

    /**
     * Analytics is sent when this is called, not on subscription. The Completable errors if a new
     * state is saved before documents become enabled.
     */
    override fun waitUntilEnabled(): Completable {
        Analytics.getInstance().sendSource(Analytics.DocumentAnalytics.Source.POPUP)
        return documentsProcessor.onEnabled()
            .filter { it }
            .takeUntil(StateManager.getInstance().newStates.map { true })
            .firstOrError()
            .ignoreElement()
    }

    override fun checkPromoStatus(): Single<Optional<Unit>> {
        // The state is checked again after the status arrives, because it may change during the
        // wait of up to six seconds.
        return if (StateManager.getInstance().needToShow()) {
            // A timeout or a failure of getStatus is logged and becomes absent, so this Single
            // never errors.
            documentsInteractor.getStatus(false)
                .timeout(6L, TimeUnit.SECONDS)
                .flatMap { status ->
                    Single.just(
                        when {
                            status.isActive() -> Optional.absent()
                            status.isBlocked() -> Optional.absent()
                            StateManager.getInstance().needToShow() -> Optional.of(Unit)
                            else -> Optional.absent()
                        }
                    )
                }
                .doOnError(
                    AppLogger.getInstance().errorHandler("check status error")
                )
                .onErrorReturn { Optional.absent() }
        } else {
            Single.just(Optional.absent())
        }
    }

    /**
     * The data argument is ignored.
     */
    override fun createPromoView(data: Any?): DocPromoView = DocPromoView(documentsInteractor)
}
