package timepicker

import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ActionListener2
import ui.actions.ActionHolder
import java.util.Calendar
import java.util.Date

/**
 * First page of the link-expiry picker: hour and minute of the chosen date. A change sends the
 * date with the new time to the action listener; the day stays as bound.
 */
class TimePickerHolder(itemView: View, action: ActionListener2?) : ActionHolder<Date>(itemView, action) {
    private val picker = TimePicker(itemView.context).apply { setIs24HourView(true) }
    private val calendar = Calendar.getInstance()
    private var binding = false

    init {
        (itemView as ViewGroup).addView(picker)
        picker.setOnTimeChangedListener { _, hour, minute ->
            if (!binding) {
                calendar.set(Calendar.HOUR_OF_DAY, hour)
                calendar.set(Calendar.MINUTE, minute)
                this.action?.onItemAction(0, 0, calendar.time)
            }
        }
    }

    override fun bind(item: Date) {
        binding = true
        calendar.time = item
        picker.hour = calendar.get(Calendar.HOUR_OF_DAY)
        picker.minute = calendar.get(Calendar.MINUTE)
        binding = false
    }

    override fun reset() {}
}
