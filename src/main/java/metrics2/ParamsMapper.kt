/*
 * Contract for converting a Measurable2 value into string key-value parameters.
 */
package metrics2

import metrics.Measurable2

interface ParamsMapper<T : Measurable2> {
    fun toParams(value: T): Map<String, String>
}
