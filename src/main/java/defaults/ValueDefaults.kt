/*
 * Replaces invalid ints with fallbacks: a negative timeout becomes 120, but 0 is kept, while a
 * count of 0 or less becomes 10.
 */
package defaults

fun timeoutOrDefault(value: Int): Int = if (value < 0) 120 else value

fun countOrDefault(value: Int): Int = if (value > 0) value else 10
