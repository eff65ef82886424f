/*
 * Function object that returns the fixed text for a failed not-null requirement.
 */
package ru.pelraro.cloud.album.v2

object NullValueMessage : () -> String {
    override fun invoke(): String {
        return "Value must not be null"
    }
}
