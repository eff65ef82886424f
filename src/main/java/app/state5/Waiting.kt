/*
 * Waiting may move only back to Idle.
 */
package app.state5

object Waiting : State2(){
    override val nextStates: Set<State2> = setOf(Idle)
}
