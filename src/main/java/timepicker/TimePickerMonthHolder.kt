package timepicker

import android.view.View
import android.view.ViewGroup
import android.widget.CalendarView
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ActionListener2
import ui.actions.ActionHolder
import java.util.Calendar
import java.util.Date

/**
 * Second page of the link-expiry picker: a month calendar for the day, from today on. A pick sends
 * the date with the new day to the action listener; the time of day stays as bound.
 */
class TimePickerMonthHolder(itemView: View, action: ActionListener2?) : ActionHolder<Date>(itemView, action) {
    private val calendarView = CalendarView(itemView.context).apply { minDate = System.currentTimeMillis() - 1000 }
    private val calendar = Calendar.getInstance()

    init {
        (itemView as ViewGroup).addView(calendarView)
        calendarView.setOnDateChangeListener { _, year, month, day ->
            calendar.set(year, month, day)
            this.action?.onItemAction(0, 1, calendar.time)
        }
    }

    override fun bind(item: Date) {
        calendar.time = item
        calendarView.date = item.time
    }

    override fun reset() {}
}
