package ru.pelraro.synolio.runtime.ui.picker

import android.content.Context
import android.view.View
import kotlinx.datetime.LocalDate

/**
 * Creates and updates Android [DatePicker] instances for the runtime bridge.
 */
public interface DatePickerFactory {

    /**
     * Creates a native date picker view.
     *
     * @param context Android context used to create the view.
     * @param params parsed date picker parameters from Synolio.
     * @param isDarkTheme whether dark native date picker theme should be applied.
     * @param onDateSelected callback called when the user selects a date.
     * @return native Android view.
     */
    public fun createDatePicker(
        context: Context,
        params: DatePickerParams,
        isDarkTheme: Boolean,
        onDateSelected: (LocalDate) -> Unit,
    ): View

    /**
     * Updates an existing holder view previously created by [createDatePicker].
     *
     * @param view native holder view with a [DatePicker] inside it.
     * @param params parsed date picker parameters from Synolio.
     */
    public fun updateDatePicker(view: View, params: DatePickerParams)
}
