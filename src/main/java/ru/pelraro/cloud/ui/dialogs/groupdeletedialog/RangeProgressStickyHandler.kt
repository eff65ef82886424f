package ru.pelraro.cloud.ui.dialogs.groupdeletedialog

import kotlinx.coroutines.CoroutineScope
import ru.pelraro.cloud.service.events.RangeEvent

/** Block that hands a sticky [RangeEvent] to the presenter. */
fun RangeProgressStickyHandler(
    value: Any?,
    presenter: GroupDeleteDialogPresenter,
): suspend CoroutineScope.() -> Unit = {
    presenter.onProgressSticky(value as RangeEvent)
}
