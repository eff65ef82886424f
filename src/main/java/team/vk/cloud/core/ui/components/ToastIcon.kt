/*
 * Icon kinds a toast may show; each maps to a drawable.
 */
package team.vk.cloud.core.ui.components

enum class ToastIcon {
    ERROR,

    SUCCESS,
}
