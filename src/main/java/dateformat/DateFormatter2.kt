package dateformat

import java.text.DateFormat
import java.util.Date

/** Formats dates and times for display in the device locale. */
object DateFormatter2 {

    @JvmField
    val dateFormat: DateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)

    private val timeFormat: DateFormat = DateFormat.getTimeInstance(DateFormat.SHORT)

    @JvmStatic
    fun format(date: Date): String = dateFormat.format(date)

    @JvmStatic
    fun formatDate(date: Date): String = dateFormat.format(date)

    @JvmStatic
    fun formatTime(date: Date): String = timeFormat.format(date)
}
