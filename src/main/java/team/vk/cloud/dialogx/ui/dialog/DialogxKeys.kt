/*
 * Namespaces keys: "clear_trash" becomes "dialogx:clear_trash".
 */
package team.vk.cloud.dialogx.ui.dialog

fun withDialogxPrefix(prefix: String): String {
    return "dialogx:$prefix"
}
