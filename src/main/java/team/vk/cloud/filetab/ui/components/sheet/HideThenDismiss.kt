/*
 * Binds onDismiss to a SheetCloser, giving a no-argument callback that hides first.
 */
package team.vk.cloud.filetab.ui.components.sheet

internal class HideThenDismiss(
    private val closer: SheetCloser,
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        closer.hideAndThen(onDismiss)
    }
}
