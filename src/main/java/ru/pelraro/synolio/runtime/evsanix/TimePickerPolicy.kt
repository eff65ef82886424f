package ru.pelraro.synolio.runtime.evsanix

import kotlinx.datetime.LocalTime
import ru.pelraro.synolio.logger.SynolioLogger
import ru.pelraro.synolio.runtime.ui.picker.TimePickerParams
import ru.pelraro.synolio.runtime.ui.picker.pickerSelectionValue
import ru.pelraro.synolio.runtime.ui.picker.timePickerParams
import ru.pelraro.synolio.spec.BuiltInCustomViews

// Policy for the TimePicker custom view: reads the selected time, the
// optional min/max time and the 24-hour flag from the props, and writes the
// selection back to the selected-time prop.
internal class TimePickerPolicy(
    logger: Lazy<SynolioLogger>
) : PickerPolicy<TimePickerParams, LocalTime>(
    logger = logger,
    LOG_TAG
) {
    /**
     * The policy owns no state of its own; the applied selection is whatever time the parsed
     * params hold.
     */
    override fun appliedSelection(params: TimePickerParams) = params.selectedTime

    override fun toParams(
        props: CustomProps,
        onIssue: (property: String, message: () -> String) -> Unit
    ): TimePickerParams {
        // Every prop read and written here comes from this one declaration, so the reader and the
        // writer always use the same selected-time key.
        val prop = BuiltInCustomViews.TimePicker
        // Parsing and validating the raw strings happens in timePickerParams; problems go through
        // onIssue and reach the once-per-property reporter in PickerPolicy.
        return timePickerParams(
            selectedTime = props.string(prop.SELECTED_TIME),
            minTime = props.string(prop.MIN_TIME),
            maxTime = props.string(prop.MAX_TIME),
            use24Hour = props.boolean(prop.USE_24_HOUR),
            onIssue = onIssue
        )
    }

    /**
     * The selection is written back as a string using the same picker format that SELECTED_TIME is
     * parsed from.
     */
    override fun writeSelection(
        writer: CustomPropsWriter,
        selection: LocalTime
    ) = writer.writeString(
        BuiltInCustomViews.TimePicker.SELECTED_TIME,
        pickerSelectionValue(selection)
    )

    private companion object {
        // This tag is part of the reporter's dedup key, so changing it also changes which issues
        // count as already reported.
        const val LOG_TAG = "TimePickerProvider"
    }
}
