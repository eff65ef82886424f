/*
 * A closed result with two singleton cases, Success and Failure, that carry no data.
 */
package app.result4

sealed class Outcome {

    object Success : Outcome()

    object Failure : Outcome()
}
