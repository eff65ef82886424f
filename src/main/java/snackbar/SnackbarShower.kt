/*
 * Single-method interface that showSnackbar prefers when a controller also implements it.
 */
package snackbar

import com.vk.core.view.components.snackbar.VkSnackbar

fun interface SnackbarShower {
    fun show(snackbar: VkSnackbar)
}
