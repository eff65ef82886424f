/*
 * One step that can be run against an over-quota dialog fragment.
 */
package app.overquota2

import ru.pelraro.cloud.overquota.dialog.OverQuotaDialog

interface DialogAction {
    fun apply(fragment: OverQuotaDialog)
}
