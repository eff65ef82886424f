/*
 * Adapts the date picker's props to the shared picker base. toParams reads the selected, min and
 * max date strings and the first-day-of-week number, and builds the params from them.
 * appliedSelection takes the parsed selected date from those params, and writeSelection formats a
 * picked date back into the selected-date prop.
 */
package ru.pelraro.synolio.runtime.evsanix

import kotlinx.datetime.LocalDate
import ru.pelraro.synolio.logger.SynolioLogger
import ru.pelraro.synolio.runtime.ui.picker.DatePickerParams
import ru.pelraro.synolio.runtime.ui.picker.datePickerParams
import ru.pelraro.synolio.runtime.ui.picker.pickerSelectionValue
import ru.pelraro.synolio.spec.BuiltInCustomViews

/**
 * The date picker: [DatePickerParams] adapted to a [PickerPolicy]. The picked date writes
 * back to the selected-date prop.
 */
internal class DatePickerPolicy(logger: Lazy<SynolioLogger>) :
    PickerPolicy<DatePickerParams, LocalDate>(logger, LOG_TAG) {

    /**
     * onIssue goes to datePickerParams unchanged, so any field problem is reported with its field
     * name and a lazily built message.
     */
    override fun toParams(
        props: CustomProps,
        onIssue: (field: String, message: () -> String) -> Unit,
    ): DatePickerParams {
        val p = BuiltInCustomViews.DatePicker
        return datePickerParams(
            props.string(p.SELECTED_DATE),
            props.string(p.MIN_DATE),
            props.string(p.MAX_DATE),
            props.int(p.FIRST_DAY_OF_WEEK),
            onIssue,
        )
    }

    override fun appliedSelection(params: DatePickerParams): LocalDate? = params.selectedDate

    /**
     * Writes under the same SELECTED_DATE key that toParams reads.
     */
    override fun writeSelection(writer: CustomPropsWriter, selection: LocalDate) =
        writer.writeString(
            BuiltInCustomViews.DatePicker.SELECTED_DATE,
            pickerSelectionValue(selection),
        )

    private companion object {
        internal const val LOG_TAG: String = "DatePickerProvider"
    }
}
