/*
 * Gives each caller a new provider that uses the system default time zone.
 */
package app.time.format

internal inline fun createCalendarFields(): CalendarFieldsProvider = SystemCalendarFields()
