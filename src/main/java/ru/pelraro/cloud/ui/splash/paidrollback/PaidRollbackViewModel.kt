/*
 * Counts down to a deadline kept in preferences and exposes the remaining hours, minutes and
 * seconds as observable screen state. On creation it reads the end time and, if positive, runs a
 * per-second flow in the view model scope, which a private collector turns into state updates.
 * Once the time has run out, the state is zeroed and flagged to finish the activity. setData
 * merges screen data into the same state.
 */
package ru.pelraro.cloud.ui.splash.paidrollback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.pelraro.cloud.utils.Preferences
import javax.inject.Inject

class PaidRollbackViewModel @Inject constructor(
    private val preferences: Preferences
) : ViewModel() {

    private val mutableState = MutableStateFlow(ViewState())
    val state: StateFlow<ViewState> = mutableState.asStateFlow()

    init {
        val endTime = preferences.getPaidRollbackEndTime()
        // An end time of zero or less starts no timer, so the state keeps its defaults and
        // finishActivity stays false.
        if (endTime > 0) {
            viewModelScope.launch {
                // If the deadline has already passed, the loop is skipped and 0 is emitted at
                // once, which finishes the activity.
                var remainingTime = endTime - System.currentTimeMillis()
                // Emits the remaining time once a second until the deadline passes, then 0
                val timer = flow {
                    while (remainingTime > 0) {
                        emit(remainingTime)
                        delay(TimeUnit.SECONDS.toMillis(1))
                        remainingTime = endTime - System.currentTimeMillis()
                    }
                    emit(0L)
                }
                // Collection suspends here until the flow completes or the scope is cancelled when
                // the view model is cleared.
                timer.collect(TimerCollector(this@PaidRollbackViewModel))
            }
        }
    }

    private class TimerCollector(
        private val model: PaidRollbackViewModel
    ) : FlowCollector<Long> {

        override suspend fun emit(value: Long) {
            updateRemainingTime(value)
        }

        private suspend fun updateRemainingTime(remainingTime: Long) {
            if (remainingTime > 0) {
                // For example, 3,725,500 ms gives 1 hour, then 2 minutes from 125,500 ms, then 5
                // seconds from 5,500 ms, truncated; hours are not capped at 24.
                val hours = TimeUnit.MILLISECONDS.toHours(remainingTime)
                val minutes = TimeUnit.MILLISECONDS.toMinutes(remainingTime - TimeUnit.HOURS.toMillis(hours))
                val seconds = TimeUnit.MILLISECONDS.toSeconds(remainingTime - TimeUnit.HOURS.toMillis(hours) - TimeUnit.MINUTES.toMillis(minutes))
                // Each update copies the current state, so the data set by setData is kept.
                model.mutableState.update {
                    it.copy(
                        hours = hours.toInt(),
                        minutes = minutes.toInt(),
                        seconds = seconds.toInt()
                    )
                }
            } else {
                model.mutableState.update {
                    it.copy(
                        hours = 0,
                        minutes = 0,
                        seconds = 0,
                        finishActivity = true
                    )
                }
            }
        }
    }

    fun setData(data: PaidRollbackData) {
        viewModelScope.launch {
            mutableState.update { it.copy(data = data) }
        }
    }

    data class ViewState(
        val hours: Int = 0,
        val minutes: Int = 0,
        val seconds: Int = 0,
        val data: PaidRollbackData = PaidRollbackData(),
        val finishActivity: Boolean = false
    )
}
