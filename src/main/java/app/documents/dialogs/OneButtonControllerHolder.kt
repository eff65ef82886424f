/*
 * Exposes the controller that a hosting dialog fragment drives.
 */
package app.documents.dialogs

import ru.pelraro.cloud.documents.ui.dialogs.base.OneButtonController

interface OneButtonControllerHolder {
    val controller: OneButtonController<*, *>
}
