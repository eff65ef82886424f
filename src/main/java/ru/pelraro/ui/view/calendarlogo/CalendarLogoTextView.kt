/*
 * Shows either the day of month or a short month name from a held calendar, with the kind chosen
 * by an XML attribute. Attributes are read in init before the first text update, so the text
 * matches the attribute from construction. setDate replaces the calendar time and rebuilds the
 * text. textHeightPercent is only stored here, and a parent reads it to size the text.
 */
package ru.pelraro.ui.view.calendarlogo

import DatePickerResources.ChartStyleable
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import ru.pelraro.util.log.Log

/**
 * View, containing date or month text for use in two vertical [CalendarLogoTextView].
 * Constructor properties are similar to [AppCompatTextView]
 * @see AppCompatTextView
 */
class CalendarLogoTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
): AppCompatTextView(context, attrs, defStyleAttr) {

    private enum class DateType {
        DATE,
        MONTH
    }

    companion object {
        /**
         * Created on the first warning, not when the class loads.
         */
        private val logger = lazy { Log.getLog("CalendarLogoTextView") }
    }

    private var dateType: DateType? = null
    /**
     * Declared above init because updateText reads it there; it defaults to now, so the first text
     * shows today's day or month.
     */
    var calendar: Calendar = Calendar.getInstance()
    /**
     * Set what percent of View height text should take
     */
    var textHeightPercent = 0.2F

    init {
        readAttributes(attrs)
        updateText()
    }

    private fun readAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, ChartStyleable.CalendarLogoTextView, 0, 0)
            try {
                // The attribute is an index into the enum, so 0 is DATE and 1 is MONTH; when
                // absent it defaults to DATE, and an out-of-range value throws.
                dateType = DateType.entries[array.getInt(ChartStyleable.dateType, 0)]
                textHeightPercent = array.getFloat(ChartStyleable.textHeightPercent, 0.2F)
            } finally {
                array.recycle()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateText() {
        val newText = when (dateType) {
            DateType.DATE -> getDateText()
            DateType.MONTH -> getMonthText()
            // Reached only when no attributes were passed, such as when the view is built from
            // code.
            null -> getFallbackText()
        }
        text = newText
    }

    private fun getDateText(): String = calendar.get(Calendar.DAY_OF_MONTH).toString()

    private fun getMonthText(): String {
        // Short month name in the device locale; any longer abbreviation is cut to three
        // characters.
        val dateFormat: DateFormat = SimpleDateFormat("MMM", Locale.getDefault())
        return try {
            dateFormat.format(calendar.time)
                    .take(3)
        } catch (exception: IllegalArgumentException) {
            // A format failure yields empty text instead of propagating the exception.
            logger.value.w("On format date error")
            ""
        }
    }

    private fun getFallbackText(): String {
        logger.value.w("Attr \"type\" not set")
        return ""
    }

    /**
     * Update date
     */
    fun setDate(date: Date) {
        calendar.time = date
        updateText()
    }
}
