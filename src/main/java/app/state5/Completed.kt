/*
 * Completed may move to Waiting or Loading, or stay Completed.
 */
package app.state5

object Completed : State2() {

    override val nextStates: Set<State2> = setOf(Waiting, Loading, Completed)
}
