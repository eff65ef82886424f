/*
 * Exposes the page state machine's data and error as read-write properties that read and write the
 * machine directly, with no copy held here. It also offers empty request, data and error hooks
 * that subclasses override as needed.
 */
package app.mvi

import app.paging2.PageStateMachine
import app.deeplink4.PageData
import app.deeplink4.PageRequest

abstract class BaseStateHandler(
    stateMachine: PageStateMachine
) : StateMachineHolder<PageStateMachine>(stateMachine) {

    var currentData: PageData?
        get() = stateMachine.data
        set(value) {
            stateMachine.data = value
        }

    var currentError: Throwable?
        get() = stateMachine.error
        set(value) {
            stateMachine.error = value
        }

    /**
     * No-op by default, so a subclass overrides only the hooks it needs.
     */
    open fun onRequestStart(request: PageRequest) {}
    open fun onRequestFinish(request: PageRequest) {}
    open fun onData(data: PageData?) {}
    open fun onError(error: Throwable) {}
}
