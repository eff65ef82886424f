/*
 * Gives measurable types a default metric that implementers can override.
 */
package metrics

import metrics2.Event2

interface Measurable2 {

    fun defaultMetric(): Event2
        = Event2("override me", null)
}
