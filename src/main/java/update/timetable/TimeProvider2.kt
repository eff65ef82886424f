/*
 * Source of the current date used when checking update expiry.
 */
package update.timetable

import java.util.Date

interface TimeProvider2 {
    val currentDate: Date
}
