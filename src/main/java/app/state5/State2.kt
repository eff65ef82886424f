package app.state5

/**
 * A state of StateMachine; nextStates are the states it may move to.
 */
sealed class State2 {
    abstract val nextStates: Set<State2>
}
