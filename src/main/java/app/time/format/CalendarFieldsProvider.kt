/*
 * Contract for writing the calendar fields of an epoch-second instant into a holder the caller
 * supplies and reuses.
 */
package app.time.format

internal interface CalendarFieldsProvider {
    fun fillFields(epochSecond: Long, out: CalendarFields)
}
