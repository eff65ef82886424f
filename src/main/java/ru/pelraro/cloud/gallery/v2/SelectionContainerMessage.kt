/*
 * Function object returning a fixed message saying the selection container is inaccessible.
 */
package ru.pelraro.cloud.gallery.v2

object SelectionContainerMessage : () -> String {

    override fun invoke(): String = "Selection container is not accessible"
}
