/*
 * Keeps one app-wide toast showing the ToastStrings message and replaces it only when the previous
 * toast is no longer on screen or the caller passes force.
 */
package app.toast

import android.content.Context
import android.widget.Toast
import resources.ToastStrings

object ToastManager {
    private var currentToast: Toast? = null

    fun showToast(context: Context,  force: Boolean = false) {
        // Keep a toast that is still on screen unless forced
        if (currentToast?.view?.isShown != true || force) {
            if (currentToast != null) {
                currentToast!!.cancel()
            }
            currentToast = Toast.makeText(
                context,
                ToastStrings.message,
                Toast.LENGTH_SHORT
            )
            currentToast!!.show()
        }
    }

}
