/*
 * A callback interface with a single no-argument onDismiss notification.
 */
package auth.silent

interface AuthDismissListener {
    fun onDismiss()
}
