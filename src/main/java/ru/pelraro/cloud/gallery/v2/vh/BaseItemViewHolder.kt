/*
 * Defines the contract every gallery holder follows: bind fills the views from an element for a
 * given layer, reset clears them, and two optional hooks react to enabled and checked state. The
 * companion holds formatters and a calendar that all holders share. Their locale is fixed when the
 * class loads. SimpleDateFormat and Calendar are mutable and not thread-safe, so these helpers
 * belong on the thread that binds views.
 */
package ru.pelraro.cloud.gallery.v2.vh

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import ru.pelraro.cloud.lmdb.GalleryElement
import ru.pelraro.cloud.lmdb.GalleryLayer
import ru.pelraro.cloud.utils.FileUtils

abstract class BaseItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun reset()
    abstract fun bind(item: GalleryElement, layer: GalleryLayer)
    open fun onEnabledChanged(isEnabled: Boolean) {}
    open fun onCheckedChanged(isChecked: Boolean) {}

    companion object {

        private val dayMonthYearFormat = SimpleDateFormat("d MMMM yyyy", Locale.getDefault())
        private val dayMonthFormat = SimpleDateFormat("d MMMM", Locale.getDefault())
        /**
         * Aliases: the range helpers use the same instances as formatDate.
         */
        private val fullRangeFormat = dayMonthYearFormat
        private val dayMonthRangeFormat = dayMonthFormat
        private val monthFormat = SimpleDateFormat("LLLL", Locale.getDefault())
        private val yearFormat = SimpleDateFormat("yyyy", Locale.getDefault())
        /**
         * The ru_RU locale makes weeks start on Monday, which formatRange relies on when it moves
         * the end date to Sunday.
         */
        private val calendar = Calendar.getInstance(TimeZone.getDefault(), Locale("ru", "RU"))
        private val fileSizeInfo = FileUtils.FileSizeFormatter()

        fun formatDate(ts: Long): String = dayMonthYearFormat.format(ts)

        fun formatMonth(ts: Long): String = monthFormat.format(ts)

        fun getFileSizeInfo(): FileUtils.FileSizeFormatter = fileSizeInfo

        fun formatYear(ts: Long): String = yearFormat.format(ts)

        fun formatYearRange(from: Long, to: Long): String =
            "${yearFormat.format(from)} - ${yearFormat.format(to)}"

        /**
         * Example in an English locale: a start of 3 March and an end on Wednesday 12 March, with
         * that Sunday the 16th, give "3 - 16 March". The year is appended only when it differs
         * from the current year. Moving to Sunday can push the end into the next month or year,
         * which then selects the longer formats.
         */
        fun formatRange(from: Long, to: Long): String {
            // The current year is read first because the shared calendar is overwritten just
            // after.
            calendar.timeInMillis = System.currentTimeMillis()
            val currentYear = calendar.get(Calendar.YEAR)
            calendar.timeInMillis = from
            val fromDay = calendar.get(Calendar.DAY_OF_MONTH)
            val fromMonth = calendar.get(Calendar.MONTH)
            val fromYear = calendar.get(Calendar.YEAR)
            calendar.timeInMillis = to
            // Moves the end date to the Sunday of its week
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
            val toMonth = calendar.get(Calendar.MONTH)
            val toYear = calendar.get(Calendar.YEAR)
            val res = StringBuilder()
            if (fromYear != toYear) {
                res.append(fullRangeFormat.format(from))
                    .append(" - ")
                    .append(fullRangeFormat.format(calendar.timeInMillis))
                return res.toString()
            }
            if (fromMonth != toMonth) {
                res.append(dayMonthRangeFormat.format(from))
            } else {
                res.append(fromDay)
            }
            res
                .append(" - ")
                .append(dayMonthRangeFormat.format(calendar.timeInMillis))
            if (toYear != currentYear) {
                res.append(' ').append(toYear)
            }
            return res.toString()
        }
    }
}
