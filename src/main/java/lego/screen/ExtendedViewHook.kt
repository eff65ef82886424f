/*
 * Extends the view lifecycle hook with a priority and an optional tag.
 */
package lego.screen

interface ExtendedViewHook : ViewLifecycleHook {
    val priority: Int
    fun getTag(): String?
}
