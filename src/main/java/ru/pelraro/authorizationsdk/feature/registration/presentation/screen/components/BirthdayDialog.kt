/*
 * Shows a Material 3 date-picker dialog for choosing a birthday and reports the pick through two
 * callbacks. Each day and year is offered only when the DateUtils check returns true for it. The
 * chosen value is UTC milliseconds, or null when nothing is selected. Every confirm calls
 * onBirthdaySelected first and then onDismiss, so the caller should close the dialog in onDismiss.
 * Cancel and an outside tap call only onDismiss. All colours come from ThemeLocals.colorTheme,
 * read during composition.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation.screen.components

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import registration2.DateUtils2 as DateUtils
import app.ui.theme.ThemeLocals

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BirthdayDialog(onBirthdaySelected: (Long?) -> Unit, onDismiss: () -> Unit) {
    // The picker state is remembered, so a selection survives recomposition. The SelectableDates
    // object is built only on the first composition, and later changes to DateUtils results are
    // still seen because the calls run each time the picker asks.
    val datePickerState = rememberDatePickerState(
        selectableDates = object : SelectableDates {
            // The picker passes each day as UTC midnight milliseconds. A day for which
            // DateUtils.isBeforeNow returns false is drawn with the disabled colours and cannot be
            // tapped.
            override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                return DateUtils.isBeforeNow(utcTimeMillis)
            }

            // This filters the year list separately from the day filter. A year can still be
            // listed even though some of its days are blocked by isSelectableDate.
            override fun isSelectableYear(year: Int): Boolean {
                return DateUtils.isYearBeforeNow(year)
            }
        }
    )

    // No default selection is set, so confirming before the user taps a day hands null to
    // onBirthdaySelected.
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = {
                    onBirthdaySelected(datePickerState.selectedDateMillis)
                    onDismiss()
                },
                colors = ButtonDefaults.textButtonColors()
                    .copy(contentColor = ThemeLocals.colorTheme.current.accent)
            ) { Text(stringResource(android.R.string.ok)) }
        },
        dismissButton = {
            TextButton(
                onClick = onDismiss,
                colors = ButtonDefaults.textButtonColors()
                    .copy(contentColor = ThemeLocals.colorTheme.current.accent)
            ) { Text(stringResource(android.R.string.cancel)) }
        },
        colors = DatePickerDefaults.colors(containerColor = ThemeLocals.colorTheme.current.background),
    ) {
        // The colours fill every slot of the calendar and year grid: normal items use textPrimary,
        // disabled items use textSecondary, and the selected item and today use accent. The
        // dateTextFieldColors group styles the text-input mode that the picker can switch to, with
        // error states in the theme's error colour.
        DatePicker(
            state = datePickerState,
            colors = DatePickerDefaults.colors(
                containerColor = ThemeLocals.colorTheme.current.background,
                titleContentColor = ThemeLocals.colorTheme.current.textPrimary,
                headlineContentColor = ThemeLocals.colorTheme.current.textPrimary,
                weekdayContentColor = ThemeLocals.colorTheme.current.textPrimary,
                subheadContentColor = ThemeLocals.colorTheme.current.textPrimary,
                navigationContentColor = ThemeLocals.colorTheme.current.textPrimary,
                selectedDayContainerColor = ThemeLocals.colorTheme.current.accent,
                selectedDayContentColor = ThemeLocals.colorTheme.current.textContrast,
                selectedYearContentColor = ThemeLocals.colorTheme.current.textContrast,
                selectedYearContainerColor = ThemeLocals.colorTheme.current.accent,
                disabledSelectedDayContentColor = ThemeLocals.colorTheme.current.textSecondary,
                disabledDayContentColor = ThemeLocals.colorTheme.current.textSecondary,
                disabledSelectedYearContentColor = ThemeLocals.colorTheme.current.textSecondary,
                disabledSelectedYearContainerColor = ThemeLocals.colorTheme.current.textSecondary,
                disabledYearContentColor = ThemeLocals.colorTheme.current.textSecondary,
                currentYearContentColor = ThemeLocals.colorTheme.current.textPrimary,
                yearContentColor = ThemeLocals.colorTheme.current.textPrimary,
                dayContentColor = ThemeLocals.colorTheme.current.textPrimary,
                todayDateBorderColor = ThemeLocals.colorTheme.current.accent,
                todayContentColor = ThemeLocals.colorTheme.current.accent,
                dividerColor = ThemeLocals.colorTheme.current.textSecondary,
                dateTextFieldColors = TextFieldDefaults.colors(
                    focusedSupportingTextColor = ThemeLocals.colorTheme.current.textPrimary,
                    unfocusedSupportingTextColor = ThemeLocals.colorTheme.current.textPrimary,
                    disabledSupportingTextColor = ThemeLocals.colorTheme.current.textSecondary,
                    errorSupportingTextColor = ThemeLocals.colorTheme.current.error,
                    focusedTextColor = ThemeLocals.colorTheme.current.textPrimary,
                    errorTextColor = ThemeLocals.colorTheme.current.error,
                    disabledTextColor = ThemeLocals.colorTheme.current.textSecondary,
                    unfocusedTextColor = ThemeLocals.colorTheme.current.textSecondary,
                    focusedContainerColor = ThemeLocals.colorTheme.current.background,
                    errorContainerColor = ThemeLocals.colorTheme.current.background,
                    unfocusedContainerColor = ThemeLocals.colorTheme.current.background,
                    disabledContainerColor = ThemeLocals.colorTheme.current.background,
                    cursorColor = ThemeLocals.colorTheme.current.accent,
                    focusedIndicatorColor = ThemeLocals.colorTheme.current.accent,
                    focusedLabelColor = ThemeLocals.colorTheme.current.textPrimary,
                    unfocusedLabelColor = ThemeLocals.colorTheme.current.textPrimary,
                    disabledLabelColor = ThemeLocals.colorTheme.current.textPrimary,
                )
            )
        )
    }
}
