/*
 * Keeps one current State2, starting at Idle, and changes it only along the current state's
 * nextStates. For example, Idle to Completed succeeds, and Completed to Idle then returns false.
 */
package app.state5

class StateMachine {
    private var currentState: State2 = Idle

    fun whenInState(testState: State2, onPassed: () -> Unit) {
        if (testState == currentState) onPassed()
    }

    /**
     * onTransformed runs only when the transition succeeds, after currentState is updated.
     */
    fun transitionTo(newState: State2, onTransformed: () -> Unit = {}): Boolean {
        if (newState in currentState.nextStates) {
            currentState = newState
            onTransformed()
            return true
        }
        return false
    }
}
