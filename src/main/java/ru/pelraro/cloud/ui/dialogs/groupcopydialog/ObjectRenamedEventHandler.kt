/*
 * Holds one ObjectRenamed event; invoking the object passes it to the presenter's rename handler.
 */
package ru.pelraro.cloud.ui.dialogs.groupcopydialog

import ru.pelraro.cloud.service.events.ObjectRenamed

private class ObjectRenamedEventHandler(
    private val presenter: GroupCopyDialogPresenter,
    private val event: ObjectRenamed
) {

    suspend operator fun invoke() {
        presenter.handleObjectRenamed(event)
    }
}
