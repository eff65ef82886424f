/*
 * Maps booleans to the push-state labels "allow" and "forbidden".
 */
package ru.pelraro.cloud.analytics

fun Boolean.toPushState() = toStateLabel(this)

private fun toStateLabel(value: Boolean): String {
    return when (value) {
        true -> "allow"
        false -> "forbidden"
    }
}
