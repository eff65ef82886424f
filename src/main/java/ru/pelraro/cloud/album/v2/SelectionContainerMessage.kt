/*
 * Supplies a fixed message saying the selection container is not accessible.
 */
package ru.pelraro.cloud.album.v2

object SelectionContainerMessage : () -> String {
    override fun invoke(): String {
        return "Selection container is not accessible"
    }
}
