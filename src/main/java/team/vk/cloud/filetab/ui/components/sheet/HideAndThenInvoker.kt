/*
 * Wraps SheetCloser.hideAndThen as a function that takes the action to run after hiding.
 */
package team.vk.cloud.filetab.ui.components.sheet

internal class HideAndThenInvoker(
    private val closer: SheetCloser,
) : (() -> Unit) -> Unit {
    override fun invoke(action: () -> Unit) {
        closer.hideAndThen(action)
    }
}
