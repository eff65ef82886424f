/*
 * Formats and parses dates as dd.MM.yyyy with one lazily built default-locale formatter, and
 * compares times with the current moment.
 */
package registration2

import ru.pelraro.authorizationsdk.feature.registration.domain.model.Birthday
import ru.pelraro.util.log.InternalLogger
import util2.LazyFactory
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

internal object DateUtils2 {

    private val dateFormat by LazyFactory.create {
        SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
    }

    fun formatDate(date: Long): String {
        return dateFormat.format(Date(date))
    }

    fun parseBirthday(dateString: String, logger: InternalLogger?): Birthday? {
        val date = try {
            dateFormat.parse(dateString)
        } catch (e: Exception) {
            // Any parse failure is logged when a logger is given and makes the method return null.
            logger?.e("Error parsing birthday $dateString", e)
            return null
        }

        val cal = Calendar.getInstance()
        cal.time = date

        val day = cal[Calendar.DAY_OF_MONTH]
        // Calendar months count from 0, so adding 1 gives the range 1 to 12; for example, March
        // becomes 3.
        val month = cal[Calendar.MONTH] + 1
        val year = cal[Calendar.YEAR]

        return Birthday(day, month, year)
    }

    fun currentTimeMillis(): Long {
        return Calendar.getInstance().timeInMillis
    }

    fun isBeforeNow(timeMillis: Long): Boolean {
        val now = Calendar.getInstance()
        val date: Calendar = Calendar.getInstance()
        date.timeInMillis = timeMillis

        return date.before(now)
    }

    fun isYearBeforeNow(year: Int): Boolean {
        val now = Calendar.getInstance()
        val date: Calendar = Calendar.getInstance()
        date[Calendar.YEAR] = year
        date[Calendar.MONTH] = 0
        // Day 0 rolls back to the last day of the previous month, so year 2000 gives 31 December
        // 1999 at the current time of day.
        date[Calendar.DAY_OF_MONTH] = 0

        return date.before(now)
    }
}
