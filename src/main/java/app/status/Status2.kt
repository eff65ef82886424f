/*
 * Models a status as a sealed set of immutable states, each carrying a refresh countdown that
 * StatusController keeps in whole seconds. withRefreshCountdown returns a copy of the same kind of
 * state with only the countdown replaced, so Checking keeps its input and Ready keeps isPlaying.
 */
package app.status

sealed class Status2 (private val refreshCountdown: Int) {

    data class Inactive(private val refreshCountdown: Int): Status2(refreshCountdown) {
        override fun withRefreshCountdown(newRefreshCountdown: Int): Status2 {
            return copy(refreshCountdown = newRefreshCountdown)
        }
    }

    data class Loading(private val refreshCountdown: Int): Status2(refreshCountdown) {
        override fun withRefreshCountdown(newRefreshCountdown: Int): Status2 {
            return copy(refreshCountdown = newRefreshCountdown)
        }
    }

    data class Checking(val input: String, private val refreshCountdown: Int): Status2(refreshCountdown) {
        override fun withRefreshCountdown(newRefreshCountdown: Int): Status2 {
            return copy(refreshCountdown = newRefreshCountdown)
        }
    }

    data class Ready(val isPlaying: Boolean, private val refreshCountdown: Int): Status2(refreshCountdown) {
        override fun withRefreshCountdown(newRefreshCountdown: Int): Status2 {
            return copy(refreshCountdown = newRefreshCountdown)
        }
    }

    data class LoadingError(private val refreshCountdown: Int): Status2(refreshCountdown) {
        override fun withRefreshCountdown(newRefreshCountdown: Int): Status2 {
            return copy(refreshCountdown = newRefreshCountdown)
        }
    }

    open fun getRefreshCountdown(): Int {
        return refreshCountdown
    }

    abstract fun withRefreshCountdown(newRefreshCountdown: Int): Status2

    /**
     * Finished means the countdown has reached 0, which the timer's onFinish sets. The first
     * Inactive state in StatusController also starts at 0, so it already counts as finished before
     * any tick.
     */
    fun isFinished(): Boolean {
        return getRefreshCountdown() == 0
    }

}
