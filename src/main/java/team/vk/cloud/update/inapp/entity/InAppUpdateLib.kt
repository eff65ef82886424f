/*
 * Names the update library options, each with a short text label.
 */
package team.vk.cloud.update.inapp.entity

enum class InAppUpdateLib(val text: String) {
    GOOGLE_PLAY("gplay"),
    RUSTORE("rustore")
}
