/*
 * Holds the login to display and the handlers for the ok and restore actions.
 */
package app.phoneconfirm

class ConfirmPhoneCallbacks(
    val phone: String?,
    val onOkClick: (() -> Unit)?,
    val onRestoreClick: ((sid: String) -> Unit)
)
