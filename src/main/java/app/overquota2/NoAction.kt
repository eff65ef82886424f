/*
 * DialogAction that does nothing when applied and leaves the dialog fragment untouched.
 */
package app.overquota2

import ru.pelraro.cloud.overquota.dialog.OverQuotaDialog

class NoAction : DialogAction {
    override fun apply(fragment: OverQuotaDialog) {

    }
}
