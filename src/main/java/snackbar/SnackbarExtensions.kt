/*
 * Shows the snackbar through the controller when it implements SnackbarShower, otherwise through
 * the snackbar itself.
 */
package snackbar

import com.vk.core.view.components.snackbar.VkSnackbar

fun BottomSheetController.showSnackbar(snackbar: VkSnackbar) {
    (this as? SnackbarShower)?.show(snackbar) ?: snackbar.show()
}
