/*
 * Function object returning a fixed message for a required value found null.
 */
package ru.pelraro.cloud.gallery.v2

object NullValueMessage : () -> String {

    override fun invoke(): String = "Value must not be null"
}
