package lego.screen

/**
 * Adds ordering by priority and a tag to identify the hook.
 */
interface ExtendedViewHook : ViewLifecycleHook {
    fun getPriority(): Int
    fun getTag(): String
}
