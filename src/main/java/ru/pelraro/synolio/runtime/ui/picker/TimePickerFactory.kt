/*
 * Contract for building a time picker view that reports selections, and for pushing new params
 * into it.
 */
package ru.pelraro.synolio.runtime.ui.picker

import android.content.Context
import android.view.View
import kotlinx.datetime.LocalTime

/**
 * Factory for creating and updating time picker views.
 */
public interface TimePickerFactory {
    public fun createTimePicker(
        context: Context,
        params: TimePickerParams,
        isDarkTheme: Boolean,
        onTimeSelected: (LocalTime) -> Unit,
    ): View

    /**
     * Meant for views returned by createTimePicker.
     */
    public fun updateTimePicker(view: View, params: TimePickerParams)
}
