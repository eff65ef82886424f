/*
 * Builds Android TimePicker views inside a holder, applies parsed params to them, and clamps user
 * changes to the min/max bounds before reporting them. Each picker's params live in a weak map
 * keyed by the picker. applyParams must run before change events count, because onTimeChanged
 * ignores pickers that have no state. Writes made by code run inside PickerState.applying, so the
 * change listener skips them. A changed hour format, or the holder showing again after being
 * hidden, rebuilds the picker with the time it shows as the selection.
 */
package ru.pelraro.synolio.runtime.ui.picker

import android.content.Context
import android.text.format.DateFormat
import android.view.View
import android.widget.TimePicker
import kotlinx.datetime.LocalTime
import java.util.WeakHashMap

public class SynolioTimePickerFactory(
    private val themeOverlay: Int = NO_THEME_OVERLAY,
) : TimePickerFactory {
    /**
     * Weak keys let a picker's entry go once a rebuild discards that picker.
     */
    private val states = WeakHashMap<TimePicker, PickerState>()

    private fun TimePickerParams.is24Hour(context: Context): Boolean =
        use24Hour ?: DateFormat.is24HourFormat(context)

    private fun TimePickerHolder.rebuildPicker(params: TimePickerParams) {
        rebuild { context ->
            val picker = TimePicker(context)
            // This runs before the listener is set and before rebuild stores the picker in
            // holder.picker, so the state is registered and the first time write never reaches
            // onTimeChanged.
            applyParams(picker, params)
            picker.setOnTimeChangedListener { view, hour, minute ->
                onTimeChanged(view, LocalTime(hour, minute), onTimeSelected)
            }
            picker
        }
    }

    // Rebuilds the picker with the time it currently shows as the selection.
    private fun resetPicker(holder: TimePickerHolder) {
        val picker = holder.picker ?: return
        val state = states[picker] ?: return
        // state.params holds the last applied params, and selecting clamps the shown time to their
        // bounds.
        holder.rebuildPicker(state.params.selecting(LocalTime(picker.hour, picker.minute)))
    }

    private fun TimePicker.showTime(time: LocalTime) {
        // Only changed fields are written, because each write to hour or minute can fire the
        // change listener.
        if (hour != time.hour) hour = time.hour
        if (minute != time.minute) minute = time.minute
    }

    internal class PickerState(val params: TimePickerParams) {
        val min: LocalTime? get() = params.minTime
        val max: LocalTime? get() = params.maxTime

        var isApplying: Boolean = false
            private set

        /**
         * The flag is a plain boolean that finally always clears, even when block throws.
         */
        fun applying(block: () -> Unit) {
            isApplying = true
            try {
                block()
            } finally {
                isApplying = false
            }
        }
    }

    internal fun applyParams(picker: TimePicker, params: TimePickerParams) {
        val state = PickerState(params)
        // Replaces any earlier state for this picker, so later clamping uses these bounds.
        states[picker] = state

        val context = picker.context
        val use24 = params.is24Hour(context)
        state.applying {
            if (picker.is24HourView() != use24) picker.setIs24HourView(use24)
            picker.applyTime(params)
        }
    }

    private fun TimePicker.applyTime(params: TimePickerParams) {
        // With no selected time, the time already shown is kept and clamped: shown 07:00 with min
        // 08:00 displays 08:00.
        showTime(shownValue(params.selectedTime, LocalTime(hour, minute), params.minTime, params.maxTime))
    }

    internal fun onTimeChanged(
        picker: TimePicker,
        selected: LocalTime,
        onTimeSelected: (LocalTime) -> Unit,
    ) {
        val state = states[picker] ?: return
        // Skips changes caused by this factory's own writes.
        if (state.isApplying) return

        // With max 20:00, a user pick of 21:15 is written back as 20:00, and onTimeSelected
        // receives 20:00.
        val clamped = selected.coerceIn(state.min, state.max)
        if (clamped != selected) {
            // The write-back runs inside applying, so it does not re-enter this method.
            state.applying { picker.showTime(clamped) }
        }
        onTimeSelected(clamped)
    }

    override fun createTimePicker(
        context: Context,
        params: TimePickerParams,
        isDarkTheme: Boolean,
        onTimeSelected: (LocalTime) -> Unit,
    ): View = TimePickerHolder(
        context.withDefaultPickerTheme(isDarkTheme, themeOverlay),
        onTimeSelected,
        ::resetPicker,
    ).apply {
        rebuildPicker(params)
    }

    override fun updateTimePicker(view: View, params: TimePickerParams) {
        // Views this factory did not build, and holders without a picker, are ignored.
        val holder = view as? TimePickerHolder ?: return
        val inner = holder.picker ?: return

        val current = inner.is24HourView()
        val target = params.is24Hour(inner.context)
        // With the same hour format, the existing TimePicker is updated in place.
        if (current == target) {
            applyParams(inner, params)
        } else {
            // A changed hour format rebuilds the picker; without a selected time it keeps the shown one.
            holder.rebuildPicker(params.showing(LocalTime(inner.hour, inner.minute)))
        }
    }

    // Calls onShown when the holder becomes visible again after being hidden while its window was visible.
    private class TimePickerHolder(
        context: Context,
        val onTimeSelected: (LocalTime) -> Unit,
        private val onShown: (TimePickerHolder) -> Unit,
    ) : PickerHolder<TimePicker>(context) {
        private var hiddenWhileWindowVisible = false

        override fun onVisibilityAggregated(isVisible: Boolean) {
            super.onVisibilityAggregated(isVisible)
            if (!isVisible) {
                // Set when the holder is hidden while its window is visible. It stays set until
                // the next show, which then triggers resetPicker.
                hiddenWhileWindowVisible =
                    hiddenWhileWindowVisible || windowVisibility == View.VISIBLE
            } else if (hiddenWhileWindowVisible) {
                hiddenWhileWindowVisible = false
                onShown(this)
            }
        }
    }
}
