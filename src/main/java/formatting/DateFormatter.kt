package formatting

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats a time in milliseconds as a day, in the tree's day format (dd.MM.yyyy).
 */
object DateFormatter {

    fun format(value: Long): CharSequence = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(Date(value))
}
