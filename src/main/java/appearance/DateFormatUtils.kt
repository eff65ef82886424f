package appearance

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Utility for date formatting.
 */
object DateFormatUtils {

    /**
     * Supplier for the current time in milliseconds.
     */
    var currentTimeMillisSupplier: () -> Long = { Date().time }

    /**
     * Formats timestamp as date string using a shared default SimpleDateFormat instance.
     * Warning: SimpleDateFormat is not thread-safe.
     */
    fun formatDate(timestamp: Long): String {
        // The one shared formatter is created on first use; since SimpleDateFormat is not
        // thread-safe, calls should stay on one thread.
        return formatDateInternal(timestamp, dateFormat.value)
    }

    private val dateFormat: Lazy<SimpleDateFormat> = lazy {
        // The no-argument constructor uses the default pattern and locale at the moment of first
        // use, so later locale changes are not applied.
        SimpleDateFormat()
    }

    private fun formatDateInternal(timestamp: Long, formatter: SimpleDateFormat): String {
        return formatter.format(Date(timestamp))
    }
}
