/*
 * Declares an empty final class; it has no fields or methods.
 */
package ru.pelraro.ui.datepicker;

public final class DatePickerConstants {
}
