/*
 * Finds the seconds from a given moment to the next configured hour slot that falls after that
 * moment plus the minimum delay, searching at most three consecutive days.
 */
package ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore

import app.session.SessionRestoreConfig
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import ru.pelraro.utils.CalendarUtils

/**
 * Класс для расчета задержек.
 */
internal class ReturnDelayCalculator(
    private val timeZone: TimeZone,
    private val flowConfig: SessionRestoreConfig,
) {
    fun getNow(): Calendar {
        return Calendar.getInstance(timeZone).apply {
            CalendarUtils.setStartOfDay(this)
        }
    }

    /**
     * Slots are tried in the list order of timePoints, not in sorted order, and firstOrNull
     * changes now while it tests each hour. The seconds are counted from date itself, not from
     * date plus minimumDelay. Example, if getNow leaves the minutes at zero: date 10:00,
     * minimumDelay 30 and timePoints [9, 12] reject 9:00, accept 12:00 and return 7200.
     */
    fun secondsUntilNextSlot(date: Date): Int? {
        val currentDate = Calendar.getInstance(timeZone).apply {
            time = date
            add(Calendar.MINUTE, flowConfig.minimumDelay) // минимальная задержка
        }
        var now = getNow()

        repeat(3) { _ ->
            val nextTimepoint = flowConfig.timePoints.firstOrNull {
                now.set(Calendar.HOUR_OF_DAY, it)
                now.after(currentDate)
            }
            nextTimepoint?.let {
                now.set(Calendar.HOUR_OF_DAY, it)
                return ((now.timeInMillis - date.time) / 1000).toInt()
            } ?: run {
                now.add(Calendar.DAY_OF_YEAR, 1)
            }
        }
        // Если за 3 дня не нашли подходящее время - возвращаем null
        return null
    }

    private companion object
}
