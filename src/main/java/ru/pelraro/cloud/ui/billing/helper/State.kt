/*
 * Models a display lifecycle as immutable states, each holding at most one predecessor plus the
 * timestamps and counters that gate its next move. A caller asks the current state's needTransfer
 * with a ShowConfig for the class to move to, or null to stay, then builds that state through the
 * matching companion's nextState. All timing is compared against
 * DateFormatUtils.currentTimeMillisSupplier(), so the same state can answer differently as the
 * clock advances. Shown can lead to NotInteracted, while Closed and NotInteracted only ever lead
 * back to Shown, once their counters and periods allow it.
 */
package ru.pelraro.cloud.ui.billing.helper

import appearance.DateFormatUtils
import config.Configurable

sealed class State : Configurable {

    /**
     * Predecessor recorded by the factory that built this state; StateCodec keeps only this one
     * level.
     */
    abstract val previousState: State?
    abstract fun needTransfer(showConfig: ShowConfig): Class<out State>?

    data class Shown(
        override val previousState: State?,
        val whenever: Long,
        val lastShown: Long
    ) : State() {

        // Staying is reported as Shown rather than null, and a negative shownLength turns the
        // timeout off. Example: whenever 1000 and shownLength 500 give NotInteracted once now
        // passes 1500, but Shown at 1400.
        override fun needTransfer(showConfig: ShowConfig): Class<out State>? {
            return if (showConfig.shownLength < 0) Shown::class.java
            else if ((whenever + showConfig.shownLength) < DateFormatUtils.currentTimeMillisSupplier())
                NotInteracted::class.java
            else
                Shown::class.java
        }

        override fun toString() =
            "state: Shown " +
                    "previous: $previousState; " +
                    "whenever: ${DateFormatUtils.formatDate(whenever)}; " +
                    "lastshown: ${DateFormatUtils.formatDate(lastShown)}"

        companion object ShownFactory {

            /**
             * Re-showing while already Shown refreshes only lastShown and keeps whenever, so
             * needTransfer's timeout still counts from the first show; from any other state it
             * starts a fresh Shown with currentState as predecessor.
             */
            fun nextState(previousState: State?, currentState: State, showConfig: ShowConfig): State {
                return if (currentState is Shown)
                    currentState.copy(lastShown = DateFormatUtils.currentTimeMillisSupplier())
                else
                    Shown(
                        previousState = currentState,
                        whenever = DateFormatUtils.currentTimeMillisSupplier(),
                        lastShown = DateFormatUtils.currentTimeMillisSupplier()
                    )
            }
        }
    }

    data class Closed(
        override val previousState: State?,
        val closedCountInPeriod: Int = 0,
        val firstClosedInPeriod: Long,
        val lastClosedInPeriod: Long
    ) : State() {

        override fun needTransfer(showConfig: ShowConfig): Class<out State>? {

            // Order matters: a cooldown since the last close blocks everything, then an expired
            // close period allows Shown whatever the count, and only then is the count checked.
            // Example: last 1000, periodBetweenShow 200, now 1100 gives null; at 1300 with first
            // 500 and closePeriod 1000 the period is still live, so count 2 against max 3 gives
            // Shown and count 3 gives null.
            return when {
                (lastClosedInPeriod + showConfig.periodBetweenShow) > DateFormatUtils.currentTimeMillisSupplier() ->
                    null

                (firstClosedInPeriod + showConfig.closePeriod) < DateFormatUtils.currentTimeMillisSupplier() ->
                    Shown::class.java

                closedCountInPeriod < showConfig.maxCloseCountInPeriod ->
                    Shown::class.java

                else -> null
            }
        }

        override fun toString() =
            "state: Closed " +
                    "previous: $previousState; " +
                    "closedCountInPeriod: $closedCountInPeriod; " +
                    "firstClosedInPeriod: ${DateFormatUtils.formatDate(firstClosedInPeriod)}; " +
                    "lastClosedInPeriod: ${DateFormatUtils.formatDate(lastClosedInPeriod)}"

        companion object ClosedFactory {

            /**
             * Whether a counting run continues is decided by the previousState argument, not
             * currentState: only a Closed predecessor extends it.
             */
            fun nextState(previousState: State?, currentState: State, showConfig: ShowConfig): State {
                // Unlike the other branches, this records previousState rather than currentState
                // as the predecessor.
                return if (previousState !is Closed) {
                    Closed(
                        previousState = previousState,
                        closedCountInPeriod = 1,
                        firstClosedInPeriod = DateFormatUtils.currentTimeMillisSupplier(),
                        lastClosedInPeriod = DateFormatUtils.currentTimeMillisSupplier()
                    )
                } else {
                    // Past the close period the run restarts at count 1; otherwise the count grows
                    // and the first stamp is kept, so the window stays anchored. Example: first
                    // 500, closePeriod 1000, now 1200 with count 2 gives count 3 and first 500; at
                    // 1600 it gives count 1 and first 1600.
                    when {
                        (previousState.firstClosedInPeriod + showConfig.closePeriod) < DateFormatUtils.currentTimeMillisSupplier() ->
                            Closed(
                                previousState = currentState,
                                closedCountInPeriod = 1,
                                firstClosedInPeriod = DateFormatUtils.currentTimeMillisSupplier(),
                                lastClosedInPeriod = DateFormatUtils.currentTimeMillisSupplier()
                            )
                        else ->
                            Closed(
                                previousState = currentState,
                                closedCountInPeriod = previousState.closedCountInPeriod + 1,
                                firstClosedInPeriod = previousState.firstClosedInPeriod,
                                lastClosedInPeriod = DateFormatUtils.currentTimeMillisSupplier()
                            )
                    }
                }
            }
        }

    }

    data class NotInteracted(
        override val previousState: State?,
        val closedCountInPeriod: Int,
        val firstNotInteractedInPeriod: Long,
        val lastNotInteractedInPeriod: Long
    ) : State() {
        override fun needTransfer(showConfig: ShowConfig): Class<out State>? {
            // Same ordering as Closed.needTransfer, using notInteractedPeriod and
            // maxNotInteractedInPeriod; closedCountInPeriod here counts NotInteracted entries
            // within the period.
            return when {
                (lastNotInteractedInPeriod + showConfig.periodBetweenShow) > DateFormatUtils.currentTimeMillisSupplier() ->
                    null

                (firstNotInteractedInPeriod + showConfig.notInteractedPeriod) < DateFormatUtils.currentTimeMillisSupplier() ->
                    Shown::class.java

                closedCountInPeriod < showConfig.maxNotInteractedInPeriod ->
                    Shown::class.java

                else -> null
            }
        }

        override fun toString() =
            "state: NotInteracted " +
                    "previous: $previousState; " +
                    "closedCountInPeriod: $closedCountInPeriod; " +
                    "firstNotInteractedInPeriod: ${DateFormatUtils.formatDate(firstNotInteractedInPeriod)}; " +
                    "lastNotInteractedInPeriod: ${DateFormatUtils.formatDate(lastNotInteractedInPeriod)}"

        companion object NotInteractedFactory {

            /**
             * A Shown origin is stamped with its last display time rather than now, so the
             * cooldown counts from that display.
             */
            private fun lastShownOrNow(currentState: State): Long {
                return if (currentState is Shown)
                    currentState.lastShown
                else
                    DateFormatUtils.currentTimeMillisSupplier()
            }

            fun nextState(previousState: State?, currentState: State, showConfig: ShowConfig): State {
                return if (previousState !is NotInteracted) {
                    NotInteracted(
                        previousState = currentState,
                        closedCountInPeriod = 1,
                        firstNotInteractedInPeriod = lastShownOrNow(currentState),
                        lastNotInteractedInPeriod = lastShownOrNow(currentState)
                    )
                } else {
                    // Expiry is judged against now, but the new stamps come from lastShownOrNow,
                    // so a restarted run can start before now.
                    when {
                        (previousState.firstNotInteractedInPeriod + showConfig.notInteractedPeriod) < DateFormatUtils.currentTimeMillisSupplier() ->
                            NotInteracted(
                                previousState = currentState,
                                closedCountInPeriod = 1,
                                firstNotInteractedInPeriod = lastShownOrNow(currentState),
                                lastNotInteractedInPeriod = lastShownOrNow(currentState)
                            )
                        else ->
                            NotInteracted(
                                previousState = currentState,
                                closedCountInPeriod = previousState.closedCountInPeriod + 1,
                                firstNotInteractedInPeriod = previousState.firstNotInteractedInPeriod,
                                lastNotInteractedInPeriod = lastShownOrNow(currentState)
                            )
                    }
                }
            }
        }
    }
}
