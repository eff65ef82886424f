/*
 * Keeps the given state holder for subclasses and makes them a ViewState.
 */
package app.mvi

import app.paging2.StateHolder

abstract class StateMachineHolder<SM : StateHolder<*>>(
    mStateMachine: SM
) : ViewState {
    protected val stateMachine: SM = mStateMachine
}
