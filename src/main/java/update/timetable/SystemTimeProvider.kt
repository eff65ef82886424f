/*
 * Supplies the present moment as a new Date on each read.
 */
package update.timetable

import java.util.Date

class SystemTimeProvider : TimeProvider2 {
    override val currentDate: Date
        get() {
            return Date()
        }
}
