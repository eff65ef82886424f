/*
 * Holds a toast's message, an optional icon and an optional labelled action callback.
 */
package team.vk.cloud.core.ui.components

class Toast2(
    val message: String,
    val icon: ToastIcon? = null,
    val action: Pair<String, () -> Unit>? = null,
)
