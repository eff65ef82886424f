package app.time.format

/**
 * Holder for the date-time fields resolved from an epoch-seconds timestamp.
 */
internal class CalendarFields {
    var year: Int = 0
    var month: Int = 0
    var day: Int = 0
    var hour: Int = 0
    var minute: Int = 0
    var second: Int = 0
}
