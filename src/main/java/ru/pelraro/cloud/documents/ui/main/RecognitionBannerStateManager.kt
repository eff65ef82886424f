package ru.pelraro.cloud.documents.ui.main

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit
import ru.pelraro.cloud.documents.domain.DocumentsProcessor
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider

/**
 * Класс для управления отображением ленточки распознавания документов.
 */
class RecognitionBannerStateManager(
    private val preferences: Provider<Preferences>,
    private val documentsProcessor: DocumentsProcessor
) {

    /**
     * Сбрасывает состояние ленточки на [activated].
     */
    fun resetBannerState() {
        preferences().putString(PREFS_RECOGNITION_KEY, DocumentEvent.ActivatedEvent.name)
    }

    /**
     * Сохраняет состояние закрытия ленточки с текущим временем.
     */
    fun markBannerShown() {
        val current = Date().time
        val event = DocumentEvent.ClosedEvent(current)
        preferences().putString(PREFS_RECOGNITION_KEY, event.name)
    }

    /**
     * Процесс определения отображать или нет ленту рекогнишена.
     * 1. Не показывать, если обработка документов включена.
     * 2. Если сохранено состояние [ShownEvent], то показывать в тот же час суток,
     * что и последний показ, или в другой день.
     * 3. Если сохранено состояние [closedEvent], то отображается раз в неделю с даты
     * последнего закрытия.
     * 4. [activatedEvent] состояние означает, что ленточка будет отображаться всегда.
     */
    fun shouldShowBanner(): Boolean {
        if (documentsProcessor.enabled) return false
        val event = readBannerState()
        return when (event) {
            is DocumentEvent.ShownEvent -> {
                // Hour and day are read in the device's default time zone, so a zone change shifts
                // the result.
                val lastHour = event.time.toCalendar().getHourOfDay()
                val nowHour = newCalendar().getHourOfDay()
                // Shows again in the same clock hour as the last display, or on any other day of
                // the year; e.g. shown at 14:20, it shows again from 14:00 to 14:59 that day.
                return lastHour == nowHour || event.time.toCalendar()
                    .getDayOfYear() != newCalendar().getDayOfYear()
            }
            is DocumentEvent.ClosedEvent -> {
                // Strict comparison: the banner stays hidden for seven days plus one millisecond
                // after closing.
                event.time + getWeekInMillis() < Date().time
            }
            is DocumentEvent.ActivatedEvent -> {
                true
            }
        }
    }

    /**
     * Stores ShownEvent, not ClosedEvent, so after dismissal the hourly/daily rule applies instead
     * of the weekly one.
     */
    fun markBannerDismissed() {
        val current = Date().time
        preferences().putString(
            PREFS_RECOGNITION_KEY,
            DocumentEvent.ShownEvent(current).name
        )
    }

    private fun Long.toCalendar(): GregorianCalendar {
        val cal = newCalendar()
        cal.time = Date(this)
        return cal
    }

    private fun newCalendar(): GregorianCalendar {
        return GregorianCalendar()
    }

    private fun GregorianCalendar.getHourOfDay(): Int {
        return get(Calendar.HOUR_OF_DAY)
    }

    private fun GregorianCalendar.getDayOfYear(): Int {
        return get(Calendar.DAY_OF_YEAR)
    }

    private fun readBannerState(): DocumentEvent {
        val data = preferences().getString(
            PREFS_RECOGNITION_KEY, null
        )
        return if (data != null) {
            // Each parser runs twice on the first match: once to test, once to produce the value.
            // Unparseable data falls back to defaultEvent.
            DocumentEvent.parsers.firstOrNull { function -> function(data) != null }?.invoke(data)
                ?: DocumentEvent.defaultEvent
        } else {
            DocumentEvent.defaultEvent
        }
    }
    private fun getWeekInMillis(): Long {
        return TimeUnit.DAYS.toMillis(7)
    }

    companion object {
        /**
         * Fixed key; changing it drops every stored banner state back to the default.
         */
        private const val PREFS_RECOGNITION_KEY = "45fdfd50-78a2-4b90-8fea-822ea64b3ba2"
    }

}
