/*
 * Idle is the machine's starting state and may move only to Completed.
 */
package app.state5

object Idle : State2(){

    override val nextStates: Set<State2> = setOf(Completed)
}
