/*
 * Base for formatters that turn a value into a string key, with helpers that bucket numbers into
 * fixed-width range labels.
 */
package metrics2

abstract class RangeKeyFormatter<in T> {
    abstract fun toKey(value: T): String

    protected fun formatRange(value: Long, step: Long, stepSuffix: String = ""): String {
        // For example, value 137 with step 50 gives floor 100 and the label "100_150". A step of 0
        // throws ArithmeticException, and a negative value such as -7 with step 5 gives "-5_0".
        val floor = value - value % step
        return "${floor}_${step + floor}$stepSuffix"
    }

    protected fun formatIntRange(value: Int, step: Int, stepSuffix: String): String =
        formatRange(value.toLong(), step.toLong(), stepSuffix)

    companion object
}
