package ru.pelraro.synolio.runtime.ui.picker

import android.content.Context
import android.view.View
import android.widget.DatePicker
import kotlinx.datetime.LocalDate
import java.util.WeakHashMap
import ru.pelraro.synolio.spec.calendarNumber

/**
 * Default [DatePickerFactory] backed by classic Android [DatePicker] widgets.
 */
public class SynolioDatePickerFactory(
    private val themeOverlay: Int = 0,
) : DatePickerFactory {

    /**
     * Keeps the selection callback on the holder so rebuilt pickers report to the same callback.
     */
    private class DatePickerHolder(
        context: Context,
        val onDateSelected: (LocalDate) -> Unit,
    ) : PickerHolder<DatePicker>(context)

    @Suppress("DEPRECATION")
    private fun applyBounds(picker: DatePicker, params: DatePickerParams) {
        // `null` keeps the platform's default; the week start is only set when it differs.
        params.firstDayOfWeek?.let { day ->
            val calendarInt = day.calendarNumber
            // Setting the week start only when it differs avoids work on unchanged params.
            if (picker.firstDayOfWeek != calendarInt) picker.firstDayOfWeek = calendarInt
        }
        /**
         * Unchanged bounds skip the min and max setters entirely.
         */
        if (picker.showsBoundsOf(params)) return
        val minMillis = params.minDate.atStartOfDayMillis()
        val maxMillis = params.maxDate.atStartOfDayMillis()
        // Raise the ceiling before the floor, or the floor may overtake it midway.
        if (maxMillis > picker.maxDate) picker.maxDate = maxMillis
        /**
         * Raising the ceiling first keeps min at or below max at every step when the range moves
         * later.
         */
        picker.minDate = minMillis
        /**
         * Set again in case the new ceiling is lower than the old one and was skipped above.
         */
        picker.maxDate = maxMillis
    }

    /**
     * Weak keys so discarded pickers are not kept alive by this map.
     */
    private val applyingPickers = WeakHashMap<DatePicker, Boolean>()

    /** Runs [block] without letting [onDateChanged] report the changes it triggers. */
    private fun applying(picker: DatePicker, block: () -> Unit) {
        // Changes made inside block reach onDateChanged while this flag is set and are not
        // reported.
        applyingPickers[picker] = true
        try {
            block()
        } finally {
            // Removing in finally clears the flag even if block throws.
            applyingPickers.remove(picker)
        }
    }

    override fun createDatePicker(
        context: Context,
        params: DatePickerParams,
        isDarkTheme: Boolean,
        onDateSelected: (LocalDate) -> Unit,
    ): View {
        // The holder's context carries the picker theme.
        val holder = DatePickerHolder(context.withDefaultPickerTheme(isDarkTheme, themeOverlay), onDateSelected)
        // Bounds and date are applied while the new picker is built, before it is returned.
        rebuildPicker(holder, params)
        return holder
    }

    private fun rebuildPicker(holder: DatePickerHolder, params: DatePickerParams) {
        holder.rebuild { context ->
            DatePicker(context).apply {
                // Bounds go in before init so the initial date is judged against the new range.
                applyBounds(this, params)
                // Without a selected date, the widget keeps the date it shows.
                val date = params.selectedDate
                init(
                    if (date != null) date.year else year,
                    if (date != null) date.widgetMonth else month,
                    if (date != null) date.dayOfMonth else dayOfMonth,
                ) { view, year, widgetMonth, dayOfMonth ->
                    onDateChanged(view, widgetDate(year, widgetMonth, dayOfMonth), holder.onDateSelected)
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    internal fun applyParams(picker: DatePicker, params: DatePickerParams) {
        // Updates made here do not echo back to the caller as user selections.
        applying(picker) {
            applyBounds(picker, params)
            val date = params.selectedDate
            // Only update when the widget shows another date, so an unchanged date does not reset it.
            if (date != null && picker.notShowing(date)) {
                picker.updateDate(date.year, date.widgetMonth, date.dayOfMonth)
            }
        }
    }

    internal fun onDateChanged(
        picker: DatePicker,
        selected: LocalDate,
        onDateSelected: (LocalDate) -> Unit,
    ) {
        // Changes made during applying are skipped so only user selections reach onDateSelected.
        if (applyingPickers[picker] == true) return
        onDateSelected(selected)
    }

    private fun DatePicker.notShowing(date: LocalDate): Boolean =
        year != date.year || month != date.widgetMonth || dayOfMonth != date.dayOfMonth

    override fun updateDatePicker(view: View, params: DatePickerParams) {
        // Views not created by this factory, or holders without a picker, are ignored.
        val holder = view as? DatePickerHolder ?: return
        val picker = holder.picker ?: return
        if (picker.showsBoundsOf(params)) {
            applyParams(picker, params)
        } else {
            // Changed bounds rebuild the picker, keeping the shown date when params carry no
            // selection.
            rebuildPicker(holder, params.showing(picker.shownDate))
        }
    }
}
