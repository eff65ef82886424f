/*
 * Empty final class with no members, so it currently provides no behaviour.
 */
package ru.pelraro.ui.datepicker;

public final class DatePickerUtils {
}
