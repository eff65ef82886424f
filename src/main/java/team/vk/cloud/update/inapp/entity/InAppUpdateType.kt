/*
 * Update types (flexible, immediate or silent), each with a text label.
 */
package team.vk.cloud.update.inapp.entity

enum class InAppUpdateType(val text: String) {
    TYPE_FLEXIBLE("flexible"),

    TYPE_IMMEDIATE("immediate"),

    TYPE_SILENT("silent")
}
